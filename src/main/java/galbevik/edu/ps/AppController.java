/*
 * Sets up process-wide shared state when the application starts and hands it out through static
 * fields and helpers. onCreate stores the instance, fetches the connectivity service, swaps the
 * SERIF system typeface, opens the "MyPref" preferences, installs a configured Picasso singleton
 * and creates the database helper. Static helpers such as getRequestQueue and IsConnected go
 * through mInstance, so they only work after onCreate has run. Volley requests enter through
 * addToRequestQueue, which lazily creates one queue and tags each request so cancelPendingRequests
 * can cancel them by tag. Other helpers share text, copy to the clipboard and store key/value
 * strings.
 */
package galbevik.edu.ps;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppController extends Application {
    public static final String TAG = AppController.class.getSimpleName();

    /**
     * Null until getRequestQueue first creates it, which is why cancelPendingRequests checks for
     * null before using it.
     */
    private RequestQueue mRequestQueue;

    public static final String CUSTOM_ACTION = "com.sms.example.sms.sync";

    public static final String BASE_URL = "http://api.university.example/app/";
    public static final String BASE_IMG_URL = "http://www.university.example/Uploads/images";
    public static final String SYNC_SMS = BASE_URL + "syncSms";
    public static final String SYNC_EVENT_SMS = BASE_URL + "syncEventSms";
    public static final String SYNC_GROUP_SMS = BASE_URL + "syncGroupSms";
    public static final String GET_SMS_BY_GROUP = BASE_URL + "getSmsByGroup";
    public static final String SYNC_TRANS = BASE_URL + "syncTrans";
    public static final String SYNC_STAT = BASE_URL + "syncStat";
    public static final String GET_CATEGORY_NEWS = BASE_URL + "categorynews";
    /**
     * Same endpoint as GET_CATEGORY_NEWS with the id query parameter fixed to 20.
     */
    public static final String GET_ADS = BASE_URL + "categorynews?id=20";
    public static final String SHARE_SMS = BASE_URL + "shareSms/";
    public static final String ADD_SUGG = BASE_URL + "addSugg/";
    public static final String GET_PHONES = "http://apps.moh.gov.ps/webemp/AndroidAPI/PhoneAPI.php?type=GET_PHONES";
    public static final String GET_ALL_MAIN_CATEGORIES = "http://dev.example:2020/get_all_main_categories";
    public static final String FACE_APP = "http://sms.example/face/app.php";
    public static final String GET_EVENT_SMS = BASE_URL + "getEventSms";
    public static final String GET_GROUP_SMS = BASE_URL + "getGroupSms";
    public static final String SYNC_NOTI = BASE_URL + "syncNoti";
    public Activity cx;
    private static AppController mInstance;
    public static boolean done;
    public static LruCache picassoLruCache;
    public static PrefManager mPrefManager;
    /**
     * Evaluated once when the class loads: the external storage root plus a "University" folder,
     * ending in a separator so a file name can be appended directly.
     */
    public static final String EXTERNAL_STORGE = Environment.getExternalStorageDirectory().getPath() + File.separator + "University" + File.separator;
    public static ConnectivityManager connectivityManager;
    /**
     * getDataSh reads through this field, and saveDataSh reassigns it and editor from whatever
     * context it is given.
     */
    public static SharedPreferences pref;
    public static SharedPreferences.Editor editor;
    public static Picasso built;
    public static DatabaseHelper db;
    private static Animation animation;

    public static ArrayList<HashMap<String, String>> requests = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so the static helpers that read mInstance work for the rest of startup.
        mInstance = this;
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any failure inside overrideFont is swallowed, so startup continues with the system font
        // unchanged.
        overrideFont(getApplicationContext(), "SERIF", "aga-kayrawan-regular.ttf");
        mPrefManager = new PrefManager(getApplicationContext());
        // "MyPref" is the same file that saveDataSh and getDataSh use.
        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.commit();
        Log.e("ERORR", "APPLICATION");
        // Runs at application start so the custom instance is installed before any code asks
        // Picasso for its default; setSingletonInstance throws if a singleton already exists.
        config_picasso();
        config_database();
    }

    public void config_database() {
        db = new DatabaseHelper(getApplicationContext());
    }

    public void config_picasso() {
        final Picasso.Builder builder = new Picasso.Builder(AppController.this);

        // Caps the HTTP disk cache at Integer.MAX_VALUE bytes, about 2 GB.
        builder.downloader(new OkHttp3Downloader(this, Integer.MAX_VALUE));
        built = builder.build();
        // Draws a colored corner marker on each loaded image showing whether it came from memory,
        // disk or network.
        built.setIndicatorsEnabled(true);
        built.setLoggingEnabled(true);
        Picasso.setSingletonInstance(built);
    }

    /**
     * Logs the message at error level, then an empty entry under the same tag.
     */
    public static void logHistory(String tag, String msg) {
        Log.e(tag, msg);
        Log.e(tag, "");
    }

    /**
     * Rebinds the shared pref and editor to this context's "MyPref" file, then removes the key and
     * writes the new value; each commit blocks until that change is written.
     */
    public static void saveDataSh(Context context, String key, String data) {
        pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        editor = pref.edit();

        editor.remove(key);
        editor.commit();
        editor.putString(key, data);
        editor.commit();


    }

    /**
     * Depends on pref having been set in onCreate. A missing key and a stored empty string both
     * return "", so callers cannot tell the two apart.
     */
    public static String getDataSh(String keyText) {
        if (pref.contains(keyText))
            return pref.getString(keyText, "");
        else return "";
    }

    /**
     * A separate "userProfile" file, not the "MyPref" file used by saveDataSh and getDataSh.
     */
    public static SharedPreferences getUserPreferences(Context cx) {
        return cx.getSharedPreferences("userProfile", Context.MODE_PRIVATE);
    }

    public static void font(Context mcontext, TextView mfont) {
        Typeface typeface;
        // Loads the typeface from assets again on every call; nothing is cached.
        typeface = Typeface.createFromAsset(mcontext.getAssets(), "ZahraArabic-Bold.otf");
        mfont.setTypeface(typeface);
    }

    /**
     * Builds one explicit ACTION_SEND intent for each app that accepts plain text and shows them
     * in a chooser. One specific package gets a subject and the link SHARE_SMS + value, and every
     * other target gets message as EXTRA_TEXT. For value "15", that one target receives SHARE_SMS
     * followed by "15". When no app matches, remove(0) on the empty list throws
     * IndexOutOfBoundsException.
     */
    public static void shareTxt(Context cx, String value, String message) {
        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String shareLink = SHARE_SMS + value;
        List<ResolveInfo> resInfos = cx.getPackageManager().queryIntentActivities(shareIntent, 0);
        for (ResolveInfo info : resInfos) {
            String name = info.activityInfo.packageName;
            Intent targetedShareIntent = new Intent(android.content.Intent.ACTION_SEND);
            targetedShareIntent.setType("text/plain");
            if (!TextUtils.equals(name, "com.facebook.katana")) {
                targetedShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
            } else {
                targetedShareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "مسجاتي");
                targetedShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareLink);
            }
            targetedShareIntent.setPackage(name);
            targetedShareIntents.add(targetedShareIntent);
            // Pins the intent to the exact activity found. The list holds the same object, so this
            // change still applies even though it comes after the add.
            targetedShareIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        // The first intent becomes the chooser's main target, and the rest are passed as extra
        // initial choices.
        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "المشاركة عبر");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
        cx.startActivity(chooserIntent);

    }

    public static void copyTxt(Context cx, String message) {
        ClipboardManager clipboard = (ClipboardManager) cx.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", message);
        clipboard.setPrimaryClip(clip);

    }

    public static int getTimerCount(String date) {
        return 0;
    }

    public static String getTimerText(int mSecondsRemaining) {
        return "";
    }

    private static TextView msg;
    private static ImageView img;
    private static Dialog pDialog;

    public static void showpDialog(String text) {
        msg.setText(text);
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    public static void hidepDialog() {
        if (pDialog.isShowing()) {
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();
                }
            }, 2500);
        }
    }


    public ConnectivityManager getConnectionManager() {
        return (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Fetches the service again through mInstance on every call, overwriting the static field set
     * in onCreate. Returns false when there is no active network, and otherwise whether that
     * network is connected.
     */
    public static boolean IsConnected() {
        connectivityManager = mInstance.getConnectionManager();
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null) {
            return info.isConnected();
        } else {
            return false;
        }
    }


    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * Creates the queue on the first call and returns the same queue afterwards. It is built from
     * the application context, so it is not tied to any activity.
     */
    public static RequestQueue getRequestQueue() {
        if (mInstance.mRequestQueue == null) {
            mInstance.mRequestQueue = Volley.newRequestQueue(getInstance().getApplicationContext());
        }
        return mInstance.mRequestQueue;
    }

    /**
     * A null or empty tag falls back to TAG, so every request added here carries a tag that
     * cancelPendingRequests can match.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    /**
     * Enqueues only when IsConnected reports a connection; otherwise the request is dropped and a
     * short toast is shown. ms is the initial timeout, combined with Volley's default retry count
     * (1) and backoff multiplier (1). For ms = 5000, the single retry waits 5000 + 5000 × 1 =
     * 10000 ms.
     */
    public <T> void addToRequestQueue(Request<T> req, int ms) {
        if (IsConnected()) {
            req.setRetryPolicy(new DefaultRetryPolicy(ms, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            req.setTag(TAG);
            getRequestQueue().add(req);
        } else {
            Toast.makeText(AppController.getInstance(), "خطأ الإتصال بالشبكة", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Cancels only queued requests whose tag equals tag. Requests added through the ms overload
     * always carry TAG.
     */
    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    // Replaces one of the default system typefaces with a font from assets via reflection
    public static void overrideFont(Context context, String defaultFontNameToOverride, String customFontFileNameInAssets) {
        // defaultFontNameToOverride must name a static Typeface field such as "SERIF". A missing
        // asset, a missing field or denied access raises an exception that is ignored, and the
        // call then changes nothing.
        try {
            final Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFontFileNameInAssets);
            final Field defaultFontTypefaceField = Typeface.class.getDeclaredField(defaultFontNameToOverride);
            defaultFontTypefaceField.setAccessible(true);
            defaultFontTypefaceField.set(null, customFontTypeface);
        } catch (Exception e) {
        }
    }

}
