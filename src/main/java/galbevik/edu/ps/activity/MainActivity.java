/*
 * Hosts every screen of the app as fragments in one container and drives them from a bottom menu
 * of four tabs. Screens here are opened through callFrag, which names each back-stack entry after
 * the fragment's tag, so getCurrentTagFragment can tell what is on top from the back stack alone.
 * The volume keys use that name to resize news titles or news details in the top screen, and
 * onBackPressed uses it to skip entries whose fragments are already being removed. onClick keeps
 * the tab colors by resetting every tab through bg_menu_btn before it highlights the chosen one.
 */
package galbevik.edu.ps.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import galbevik.edu.ps.AppController;
import galbevik.edu.ps.R;
import galbevik.edu.ps.fragment.FragmentList;
import galbevik.edu.ps.fragment.MainFrag;
import galbevik.edu.ps.fragment.news_ads_frag;
import galbevik.edu.ps.fragment.news_details_frag;

import java.io.File;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    
    FragmentManager manager;
    
    FragmentTransaction trans;
    Vibrator vibe;
    Animation vibrate;
    /**
     * Shared by dispatchKeyEvent and callFrag, and each of them overwrites it with the top
     * back-stack name before reading it.
     */
    String tagFragment;
    Fragment currentFragment;
    String TAG;
    
    TextView menu_tv_home, menu_tv_ads, menu_tv_last_news, menu_tv_list, menu_tv_search;
    ImageView menu_iv_home, menu_iv_ads, menu_iv_last_news, menu_iv_list, menu_iv_search;
    
    LinearLayout menu_ll_container_home, menu_ll_container_ads, menu_ll_container_last_news, menu_ll_container_list, menu_ll_container_search;
    FragmentList mFragmentList;
    news_ads_frag mfragment_news_ads;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Log.e("ERROR", "TEST");
        // init runs before the first screen is added, so the menu views and the vibrate animation
        // exist before any tab can be tapped.
        init();
        
        vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // The first screen also goes through callFrag, so "main" becomes the first back-stack
        // entry. This matches the home tab being highlighted in init. A recreated activity keeps
        // its restored back stack.
        if (savedInstanceState == null) {
            callFrag(MainFrag.newInstance("", ""), "main");
        }
        
        
    }
    
    /**
     * Wires the four tab containers to this activity's onClick. The home tab starts highlighted,
     * to match the "main" screen that onCreate adds.
     */
    public void init() {
        menu_ll_container_ads = findViewById(R.id.menu_ll_container_ads);
        menu_ll_container_ads.setOnClickListener(this);
        menu_ll_container_home = findViewById(R.id.menu_ll_container_home);
        menu_ll_container_home.setOnClickListener(this);
        menu_ll_container_list = findViewById(R.id.menu_ll_container_list);
        menu_ll_container_list.setOnClickListener(this);
        menu_ll_container_last_news = findViewById(R.id.menu_ll_container_last_news);
        menu_ll_container_last_news.setOnClickListener(this);
        
        
        menu_tv_home = findViewById(R.id.menu_tv_home);
        AppController.font(this, menu_tv_home);
        menu_tv_home.setTextColor(Color.parseColor("#744114"));
        menu_tv_ads = findViewById(R.id.menu_tv_ads);
        AppController.font(this, menu_tv_ads);
        menu_tv_last_news = findViewById(R.id.menu_tv_last_news);
        AppController.font(this, menu_tv_last_news);
        menu_tv_list = findViewById(R.id.menu_tv_list);
        AppController.font(this, menu_tv_list);
        
        menu_iv_home = findViewById(R.id.menu_iv_home);
        menu_iv_home.setBackgroundColor(Color.parseColor("#744114"));
        menu_iv_last_news = findViewById(R.id.menu_iv_last_news);
        menu_iv_ads = findViewById(R.id.menu_iv_ads);
        menu_iv_list = findViewById(R.id.menu_iv_list);
        // Once the layout appears, the last-news tab slides in from above and the ads and list
        // tabs slide in from below. vibrate is kept in a field for onClick.
        final Animation animationDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down_menu);
        final Animation animationUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_menu_up);
        vibrate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.vibrate);
        
        menu_ll_container_last_news.startAnimation(animationDown);
        menu_ll_container_ads.startAnimation(animationUp);
        menu_ll_container_list.startAnimation(animationUp);
    }
    
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both volume keys are consumed for down and up events alike, so the system volume never
        // changes while this activity has focus. Sizes change only on ACTION_UP, which gives one
        // step per press.
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        switch (keyCode) {
          
            
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (action == KeyEvent.ACTION_UP) {
                    
                    // An empty back stack gives "", and then nothing is resized.
                    tagFragment = getCurrentTagFragment(getSupportFragmentManager());
                    if (!tagFragment.equals(""))
                    {
                        currentFragment = getSupportFragmentManager().findFragmentByTag(tagFragment);
                        // The events list is opened under "news" too, but has no news adapter.
                        if (tagFragment.equals("news") && ((news_ads_frag) currentFragment).mAdapter_news_ads != null)
                        {
                            
                            // One press lowers the title size by exactly 1, so the default 21
                            // becomes 20. notifyDataSetChanged then binds the visible rows again.
                            // No bound is checked here.
                            AppController.mPrefManager.set_size_title_news(AppController.mPrefManager.get_size_title_news() - 1.0F);
                            ((news_ads_frag) currentFragment).mAdapter_news_ads.notifyDataSetChanged();
                        }
                        else if (tagFragment.equals("det"))
                        {
                            // Detail text is lowered the same way, and then the details screen
                            // applies the stored size again. Any other top tag, such as "main",
                            // "ads" or "list", leaves the sizes alone while the key is still
                            // consumed.
                            AppController.mPrefManager.set_size_DET_news(AppController.mPrefManager.get_size_det_news()- 1.0F);
                            ((news_details_frag) currentFragment).set_size_det_news();
                        }
                    }
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (action == KeyEvent.ACTION_UP) {
                    Log.e("TTTT", "UP");
                    tagFragment = getCurrentTagFragment(getSupportFragmentManager());
                    Log.e("TTTT", tagFragment);
                    if (!tagFragment.equals(""))
                    {
                        Log.e("TTTT", "UP1");
                        currentFragment = getSupportFragmentManager().findFragmentByTag(tagFragment);
                        Log.e("TTTT", "UP2");
                        // Routing is the same as in the volume-down case, except that each press
                        // adds 1.
                        if (tagFragment.equals("news") && ((news_ads_frag) currentFragment).mAdapter_news_ads != null)
                        {
                            AppController.mPrefManager.set_size_title_news(AppController.mPrefManager.get_size_title_news() + 1.0F);
                            ((news_ads_frag) currentFragment).mAdapter_news_ads.notifyDataSetChanged();
                        }
                        else if (tagFragment.equals("det"))
                        {
                            AppController.mPrefManager.set_size_DET_news(AppController.mPrefManager.get_size_det_news() + 1.0F);
                            ((news_details_frag) currentFragment).set_size_det_news();
                        }
                    }
                }
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }
    
    /**
     * Returns the name of the newest back-stack entry. Because callFrag passes the tag as that
     * name, this equals the tag of the fragment now on top.
     */
    public String getCurrentTagFragment(FragmentManager fm) {
        int backStackIndex = fm.getBackStackEntryCount();
        Log.e("TTTT", "getBackStackEntryCount=" + fm.getBackStackEntryCount());
        if (backStackIndex > 0) {
            FragmentManager.BackStackEntry backStackEntry = fm.getBackStackEntryAt(backStackIndex - 1);
            return backStackEntry.getName();
        }
        return "";
    }
    
    @Override
    public void onClick(View view) {
        
        
        // Every tab goes back to the idle color first, so only the tapped tab ends up highlighted.
        // clearAnimation lets the shake restart even when an earlier one is still running.
        bg_menu_btn();
        view.clearAnimation();
        view.startAnimation(vibrate);
        switch (view.getId()) {
            case R.id.menu_ll_container_ads:
                // The ads and last-news tabs both open news_ads_frag, with "30" and "1" as
                // arguments and with different tags. Only the "news" tag reacts to the volume
                // keys.
                mfragment_news_ads = news_ads_frag.newInstance("30");
                callFrag(mfragment_news_ads, "ads");
                menu_tv_ads.setTextColor(Color.parseColor("#744114"));
                menu_iv_ads.setBackgroundColor(Color.parseColor("#744114"));
                break;
            case R.id.menu_ll_container_home:
                callFrag(MainFrag.newInstance("", ""), "main");
                menu_tv_home.setTextColor(Color.parseColor("#744114"));
                menu_iv_home.setBackgroundColor(Color.parseColor("#744114"));
                
                break;
            
            case R.id.menu_ll_container_last_news:
                mfragment_news_ads = news_ads_frag.newInstance("1");
                callFrag(mfragment_news_ads, "news");
                menu_tv_last_news.setTextColor(Color.parseColor("#744114"));
                menu_iv_last_news.setBackgroundColor(Color.parseColor("#744114"));
                break;
            
            case R.id.menu_ll_container_list:
                mFragmentList = FragmentList.newInstance();
                callFrag(mFragmentList, "list");
                menu_tv_list.setTextColor(Color.parseColor("#744114"));
                menu_iv_list.setBackgroundColor(Color.parseColor("#744114"));
                break;
        }
    }
    
    /**
     * Adds a screen on top and records it on the back stack under its tag. When the top entry
     * already has this tag, nothing happens and the passed fragment is dropped, so tapping the
     * home tab while "main" is on top keeps the existing screen. A null fragment is ignored as
     * well.
     */
    public void callFrag(Fragment fragment, String tag) {
        Log.e("ERROR", "callFrag " + tag);
        manager = getSupportFragmentManager();
        trans = manager.beginTransaction();
        trans.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_in_left);
    
        tagFragment = getCurrentTagFragment(getSupportFragmentManager());
        if (!tagFragment.equals(tag)) {
            if (fragment != null) {
                // A fragment that already holds this tag is only hidden, not removed, so it stays
                // in the manager beneath the new one and shows again once this entry is popped.
                if (getSupportFragmentManager().findFragmentByTag(tag) != null) {
                    trans.hide(getSupportFragmentManager().findFragmentByTag(tag));
                }
                // add, not replace, leaves earlier screens attached in fragmentHolder under the
                // new one.
                trans.add(R.id.fragmentHolder, fragment, tag);
                trans.addToBackStack(tag);
                trans.commit();
                // Running the commit at once updates the back stack before callFrag returns, so
                // the next getCurrentTagFragment already sees this tag.
                manager.executePendingTransactions();
            }
        }
        
        
    }
    
    @SuppressWarnings("unused")
    private Fragment getCurrentFragment() {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentManager.BackStackEntry mBackstackEntry = mFragmentManager.getBackStackEntryAt(mFragmentManager.getBackStackEntryCount() - 1);
        String tag = mBackstackEntry.getName();
        return mFragmentManager.findFragmentByTag(tag);
    }
    
    public void bg_menu_btn() {
        
        
        menu_tv_last_news.setTextColor(Color.parseColor("#6b6b6b"));
        menu_iv_last_news.setBackgroundColor(Color.parseColor("#6b6b6b"));
        
        menu_tv_ads.setTextColor(Color.parseColor("#6b6b6b"));
        menu_iv_ads.setBackgroundColor(Color.parseColor("#6b6b6b"));
        
        menu_tv_list.setTextColor(Color.parseColor("#6b6b6b"));
        menu_iv_list.setBackgroundColor(Color.parseColor("#6b6b6b"));
        
        menu_tv_home.setTextColor(Color.parseColor("#6b6b6b"));
        menu_iv_home.setBackgroundColor(Color.parseColor("#6b6b6b"));
        
        
    }
    
    /**
     * Deletes the app cache directory and everything in it. Any exception is swallowed, so the
     * caller gets no sign of failure.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }
    
    /**
     * Deletes depth-first. Children go first because a directory must be empty before it can be
     * deleted. The first child that fails stops the walk and returns false, leaving the rest in
     * place. A null or nonexistent path also returns false.
     */
    public boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                Log.e("ERROR", children[i]);
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }
    
    @Override
    public void onBackPressed() {
        // When the back stack has entries, the default handling pops the top one. The rest of this
        // method cleans up after that pop.
        super.onBackPressed();
        FragmentManager mFragmentManagers = getSupportFragmentManager();
        if (mFragmentManagers.getBackStackEntryCount() > 0) {
            // Walks from the newest entry down and pops again while the entry's fragment is being
            // removed. It stops at the first entry whose fragment is present and staying, or whose
            // tag finds no fragment.
            for (int i = mFragmentManagers.getBackStackEntryCount() - 1; i >= 0; i--) {
                FragmentManager.BackStackEntry mBackstackEntry = mFragmentManagers.getBackStackEntryAt(i);
                String tag = mBackstackEntry.getName();
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
                if (fragment != null) {
                    if (fragment.isRemoving())
                        getSupportFragmentManager().popBackStackImmediate();
                    else
                        break;
                } else {
                    break;
                }
            }
            // If the pops emptied the stack, a second default back finishes the activity, so the
            // user never sees an empty container. For example, with only "main" on the stack, one
            // press pops it and this call then closes the activity.
            if (mFragmentManagers.getBackStackEntryCount() == 0) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
    
    
}
