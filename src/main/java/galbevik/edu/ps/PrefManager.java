/*
 * Wraps the "uni-welcome" shared preferences, which hold a first-launch flag and two font sizes,
 * one for news titles and one for news details. The constructor creates one editor, and every
 * setter reuses it and commits right away.
 */
package galbevik.edu.ps;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;

public class PrefManager {
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    
    // Shared pref file name
    private static final String PREF_NAME = "uni-welcome";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private final static String SIZE_TITLE_NEWS="size_title_news";
    private final static String SIZE_DET_NEWS="size_det_news";
    Context _context;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    float fontSize;
    
    // Constructor
    public PrefManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }
    
    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        editor.commit();
    }
    
    public boolean isFirstTimeLaunch() {
        // Defaults to true, so a fresh install counts as a first launch until
        // setFirstTimeLaunch(false) is stored.
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }
    public float get_size_title_news() {
        return pref.getFloat(SIZE_TITLE_NEWS, 21);
    }
    public void set_size_title_news(float size) {
        editor.putFloat(SIZE_TITLE_NEWS,size);
        editor.commit();
    }

    public float get_size_det_news() {

        // Java evaluates the default argument on every call, so get_res_size_det runs and
        // overwrites fontSize even when a stored size exists.
        return pref.getFloat(SIZE_DET_NEWS, get_res_size_det());
    }
    public void set_size_DET_news(float size) {
        editor.putFloat(SIZE_DET_NEWS,size);
        editor.commit();
    }

    private float get_res_size_det(){
        Resources res = _context.getResources();
        // JELLY_BEAN_MR2 is API 18, so devices on API 18 or lower read the lower dimension.
        // getDimension returns the value in pixels for the current display.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            fontSize = res.getDimension(R.dimen.txtSize_lower_sdk18);
        } else {
            fontSize = res.getDimension(R.dimen.txtSize_up_sdk18);
        }
        return fontSize;
    }
}
