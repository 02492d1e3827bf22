package galbevik.edu.ps;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;

import galbevik.edu.ps.activity.MainActivity;
import galbevik.edu.ps.fragment.MainFrag;
import galbevik.edu.ps.fragment.news_ads_frag;
import galbevik.edu.ps.objects.News;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsTest extends AppHarness {

    private static long requestThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher && t.isAlive()).count();
    }

    @Test
    public void homeShowsNewestItemOfCategoryOneAndOpensItsDetails() throws Exception {
        MainActivity main = launchMain();
        final View home = ((MainFrag) top(main)).getView();
        waitFor(() -> home.findViewById(R.id.llSplit).getVisibility() == View.VISIBLE);
        TextView title = (TextView) home.findViewById(R.id.tv_main_news);
        assertEquals("نتائج الامتحانات النهائية", title.getText().toString());
        waitFor(() -> ((ImageView) home.findViewById(R.id.iv_main_news)).getDrawable() != null);

        tap(title);
        assertEquals("det", topTag(main));
        WebView details = (WebView) top(main).getView().findViewById(R.id.html);
        String html = shadowOf(details).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<link rel=\"stylesheet\" href=\"file:///android_asset/about/example.css\" />"));
        assertTrue(html.contains("<body><p>صدرت نتائج الامتحانات النهائية للفصل الأول.</p></body>"));
    }

    @Test
    public void newsListShowsSevenRowsLoadsTheNextPageAtTheEndAndOpensDetails() throws Exception {
        MainActivity main = launchMain();
        long threads = requestThreads();
        tap(main.findViewById(R.id.menu_ll_container_last_news));
        final RecyclerView rows = list(top(main), R.id.rv_news_ads);
        waitFor(() -> rows.getAdapter().getItemCount() == 7);
        assertEquals(threads, requestThreads());
        assertEquals(7, AppController.db.getNews("", "1").size());
        final View row = rows.findViewHolderForAdapterPosition(0).itemView;
        TextView title = (TextView) row.findViewById(R.id.rows_news_title);
        assertEquals("نتائج الامتحانات النهائية", title.getText().toString());
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 21, main.getResources().getDisplayMetrics()), title.getTextSize(), 0.01);
        assertEquals("٠٥ مارس ٢٠٢٦", ((TextView) row.findViewById(R.id.row_news_date)).getText().toString());
        waitFor(() -> ((ImageView) row.findViewById(R.id.row_news_img)).getDrawable() != null);

        String port = System.getProperty("http.proxyPort");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        rows.scrollBy(0, 100000);
        final news_ads_frag news = (news_ads_frag) top(main);
        waitFor(() -> ReflectionHelpers.getField(news, "loading"));
        System.setProperty("http.proxyPort", port);
        rows.scrollBy(0, -10);
        rows.scrollBy(0, 100000);
        waitFor(() -> rows.getAdapter().getItemCount() == 9);

        tapRow(rows, 8);
        assertEquals("det", topTag(main));
        assertEquals("101", ((News) top(main).getArguments().getSerializable("news")).getId());
    }

    @Test
    public void eventsListShowsArabicMonthTimeAndTitle() throws Exception {
        MainActivity main = launchMain();
        tapRow(list(top(main), R.id.rv_main_menu), 0);
        assertEquals("news", topTag(main));
        final RecyclerView rows = list(top(main), R.id.rv_news_ads);
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("يوليو ", ((TextView) row.findViewById(R.id.row_events_month)).getText().toString());
        assertEquals("18:00", ((TextView) row.findViewById(R.id.row_events_day)).getText().toString());
        assertEquals("حفل التخرج", ((TextView) row.findViewById(R.id.row_events_title)).getText().toString());
    }

    @Test
    public void offlineListShowsTheItemsStoredForItsCategoryOnly() throws Exception {
        MainActivity main = launchMain();
        tap(main.findViewById(R.id.menu_ll_container_last_news));
        final RecyclerView online = list(top(main), R.id.rv_news_ads);
        waitFor(() -> online.getAdapter().getItemCount() == 7);

        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(main.findViewById(R.id.menu_ll_container_ads));
        assertEquals(0, list(top(main), R.id.rv_news_ads).getAdapter().getItemCount());
        tap(main.findViewById(R.id.menu_ll_container_last_news));
        RecyclerView offline = list(top(main), R.id.rv_news_ads);
        assertTrue(offline != online);
        assertEquals(7, offline.getAdapter().getItemCount());
    }

    @Test
    public void shareIconOffersTheItemsDetailsLinkToTextApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "org.example.mail";
        mail.activityInfo.name = "org.example.mail.Compose";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), mail);
        MainActivity main = launchMain();
        tap(main.findViewById(R.id.menu_ll_container_last_news));
        final RecyclerView rows = list(top(main), R.id.rv_news_ads);
        waitFor(() -> rows.getAdapter().getItemCount() == 7);

        tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.row_news_share));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("org.example.mail", send.getPackage());
        assertEquals("http://university.example/new/details.aspx?id=109", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
