package galbevik.edu.ps;

import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import galbevik.edu.ps.activity.Activity_welcome;
import galbevik.edu.ps.activity.MainActivity;
import galbevik.edu.ps.adapter.Adapter_events;
import galbevik.edu.ps.fragment.MainFrag;
import galbevik.edu.ps.fragment.news_ads_frag;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NavigationTest extends AppHarness {

    private static final int BROWN = 0xff744114, GREY = 0xff6b6b6b;

    /** The top screen's tag and its argument, or its class where it has none. */
    private static String onTop(MainActivity main) {
        Fragment fragment = top(main);
        String arg = fragment.getArguments().getString("category", fragment.getArguments().getString("college_no"));
        return topTag(main) + " " + (arg != null ? arg : fragment.getClass().getSimpleName());
    }

    private static void assertOpensWelcomeAndFinishes(MainActivity main) {
        assertEquals(Activity_welcome.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    private static int colour(MainActivity main, int text, int image) {
        int textColour = ((TextView) main.findViewById(text)).getCurrentTextColor();
        assertEquals(textColour, ((ColorDrawable) main.findViewById(image).getBackground()).getColor());
        return textColour;
    }

    @Test
    public void bottomMenuOpensEachTabOnceAndColoursIt() {
        MainActivity main = launchMain();
        assertEquals("main MainFrag", onTop(main));
        tap(main.findViewById(R.id.menu_ll_container_ads));
        assertEquals("ads 30", onTop(main));
        assertEquals(BROWN, colour(main, R.id.menu_tv_ads, R.id.menu_iv_ads));
        assertEquals(GREY, colour(main, R.id.menu_tv_home, R.id.menu_iv_home));
        int depth = main.getSupportFragmentManager().getBackStackEntryCount();
        tap(main.findViewById(R.id.menu_ll_container_ads));
        assertEquals(depth, main.getSupportFragmentManager().getBackStackEntryCount());

        tap(main.findViewById(R.id.menu_ll_container_last_news));
        assertEquals("news 1", onTop(main));
        assertEquals(BROWN, colour(main, R.id.menu_tv_last_news, R.id.menu_iv_last_news));
        assertEquals(GREY, colour(main, R.id.menu_tv_ads, R.id.menu_iv_ads));
        tap(main.findViewById(R.id.menu_ll_container_list));
        assertEquals("list FragmentList", onTop(main));
        assertEquals(BROWN, colour(main, R.id.menu_tv_list, R.id.menu_iv_list));
        tap(main.findViewById(R.id.menu_ll_container_home));
        assertEquals("main MainFrag", onTop(main));
        assertEquals(BROWN, colour(main, R.id.menu_tv_home, R.id.menu_iv_home));
        assertEquals(GREY, colour(main, R.id.menu_tv_list, R.id.menu_iv_list));
    }

    @Test
    public void homeGridOpensEachEntry() {
        MainActivity main = launchMain();
        RecyclerView grid = list(top(main), R.id.rv_main_menu);
        String[] expected = {"news 2", "about Fragment_about", "college Fragment_college_menu", "news 27", "news8 8",
                "news 4", "news 6", "news 5", "news 3"};
        for (int i = 0; i < expected.length; i++) {
            tapRow(grid, i);
            assertEquals(expected[i], onTop(main));
            main.onBackPressed();
            assertEquals("main MainFrag", onTop(main));
        }
        tapRow(grid, 9);
        assertOpensWelcomeAndFinishes(main);
    }

    @Test
    public void listScreenOpensEachEntry() {
        MainActivity main = launchMain();
        tap(main.findViewById(R.id.menu_ll_container_list));
        TextView learn = (TextView) main.findViewById(R.id.tv_learn);
        assertEquals("ZahraArabic-Bold.otf", shadowOf(learn.getTypeface()).getFontDescription().getFamilyName());
        int[] entries = {R.id.llevents, R.id.llabout, R.id.llcollege, R.id.lllearn, R.id.llstudent, R.id.llhandshake,
                R.id.llnewspaper, R.id.llscientific, R.id.llmeet};
        String[] expected = {"news 2", "about Fragment_about", "college Fragment_college_menu", "news8 8", "student 27",
                "student 4", "student 6", "student 5", "student 3"};
        for (int i = 0; i < entries.length; i++) {
            tap(main.findViewById(entries[i]));
            assertEquals(expected[i], onTop(main));
            main.onBackPressed();
            assertEquals("list FragmentList", onTop(main));
        }
        tap(main.findViewById(R.id.llhelp));
        assertOpensWelcomeAndFinishes(main);
    }

    @Test
    public void collegeMenuOpensEachCollegesDetails() {
        MainActivity main = launchMain();
        tap(main.findViewById(R.id.menu_ll_container_list));
        tap(main.findViewById(R.id.llcollege));
        int[] colleges = {R.id.ll_doc, R.id.llraw, R.id.llenginee, R.id.llmoney, R.id.llhuman, R.id.lldiploma, R.id.llisystem};
        for (int i = 0; i < colleges.length; i++) {
            tap(top(main).getView().findViewById(colleges[i]));
            assertEquals("news" + (i + 1) + " " + (i + 1), onTop(main));
            main.onBackPressed();
        }
    }

    @Test
    public void collegeDetailsShowActivitiesAndAnnouncementsOfTheCollege() throws Exception {
        MainActivity main = launchMain();
        main.callFrag(Fragment_college_det.newInstance("1"), "news1");
        TabLayout tabs = (TabLayout) top(main).getView().findViewById(R.id.tabs2);
        assertEquals(2, tabs.getTabCount());
        assertEquals("النشاطات", tabs.getTabAt(0).getText().toString());
        assertEquals("الإعلانات", tabs.getTabAt(1).getText().toString());
        PagerAdapter pages = ((ViewPager) top(main).getView().findViewById(R.id.viewpager2)).getAdapter();
        final Fragment activities = ((FragmentPagerAdapter) pages).getItem(0);
        assertEquals("21", activities.getArguments().getString("category"));
        assertEquals("12", ((FragmentPagerAdapter) pages).getItem(1).getArguments().getString("category"));
        waitFor(() -> activities.getView() != null && list(activities, R.id.rv_news_ads).getAdapter().getItemCount() == 1);
    }

    @Test
    public void aboutShowsTheAboutPage() {
        MainActivity main = launchMain();
        tapRow(list(top(main), R.id.rv_main_menu), 1);
        WebView page = (WebView) top(main).getView().findViewById(R.id.wv_about);
        assertEquals("file:///android_asset/about/", shadowOf(page).getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<h1>عن الجامعة</h1>"));
    }

    @Test
    public void welcomeButtonOpensMain() {
        Activity_welcome welcome = Robolectric.buildActivity(Activity_welcome.class).setup().get();
        tap(welcome.findViewById(R.id.btn_welcome_start));
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void backPopsTheTopScreenThenLeaves() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        tap(controller.get().findViewById(R.id.menu_ll_container_ads));
        MainActivity main = controller.recreate().get();
        assertEquals("ads 30", onTop(main));
        main.onBackPressed();
        assertEquals("main MainFrag", onTop(main));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertEquals("", topTag(main));
        assertTrue(main.isFinishing());
    }

    private static boolean press(MainActivity main, int key) {
        return main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
    }

    @Test
    public void volumeKeysResizeNewsTitlesAndDetailsOnly() throws Exception {
        MainActivity main = launchMain();
        PrefManager prefs = AppController.mPrefManager;
        float details = prefs.get_size_det_news();
        assertTrue(press(main, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(21, prefs.get_size_title_news(), 0);

        tap(main.findViewById(R.id.menu_ll_container_last_news));
        final RecyclerView rows = list(top(main), R.id.rv_news_ads);
        waitFor(() -> rows.getAdapter().getItemCount() == 7);
        assertTrue(press(main, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(press(main, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(press(main, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(22, prefs.get_size_title_news(), 0);
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null
                && ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rows_news_title)).getTextSize() == 22);

        tapRow(rows, 0);
        assertTrue(press(main, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(details + 1, prefs.get_size_det_news(), 0);
        assertEquals(22, prefs.get_size_title_news(), 0);
        WebView page = (WebView) top(main).getView().findViewById(R.id.html);
        assertEquals((int) (details + 1), page.getSettings().getDefaultFontSize());

        main.callFrag(news_ads_frag.newInstance("2"), "news");
        assertTrue(press(main, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(22, prefs.get_size_title_news(), 0);
    }

    @Test
    public void callFragAddsNothingForTheTopTagOrNoFragment() {
        MainActivity main = launchMain();
        main.callFrag(MainFrag.newInstance("", ""), "main");
        main.callFrag(null, "other");
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        main.getSupportFragmentManager().popBackStackImmediate();
        assertEquals("", topTag(main));
    }

    @Test
    public void getMonthMapsAbbreviationsInEitherCaseAndNothingElse() {
        Adapter_events events = new Adapter_events(new ArrayList<>());
        assertEquals("يناير", events.getMonth("jan"));
        assertEquals("ديسمبر", events.getMonth("DEC"));
        assertNull(events.getMonth("January"));
    }
}
