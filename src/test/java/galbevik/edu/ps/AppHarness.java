package galbevik.edu.ps;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.squareup.picasso.Picasso;

import galbevik.edu.ps.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubs.NewsServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test on the host with the stand-in news server, as the app runs there. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    @Before
    public void startServer() throws Exception {
        NewsServer.start();
    }

    /** AppController.onCreate sets Picasso's singleton, which may be set once per JVM. */
    @After
    public void clearPicasso() {
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.call());
    }

    protected static MainActivity launchMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected static String topTag(MainActivity activity) {
        return activity.getCurrentTagFragment(activity.getSupportFragmentManager());
    }

    protected static Fragment top(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag(topTag(activity));
    }

    /** Taps the view that a user taps, then lets the posted work run. */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Taps the row at position, scrolled into view first. */
    protected static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    protected static RecyclerView list(Fragment fragment, int id) {
        return (RecyclerView) fragment.getView().findViewById(id);
    }
}
