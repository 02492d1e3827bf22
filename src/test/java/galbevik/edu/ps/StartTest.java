package galbevik.edu.ps;

import android.app.Activity;
import android.os.SystemClock;

import com.squareup.picasso.Picasso;

import galbevik.edu.ps.activity.Activity_welcome;
import galbevik.edu.ps.activity.MainActivity;
import galbevik.edu.ps.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppHarness {

    @Test
    public void firstLaunchOpensWelcomeAfterFiveSecondsAndLaterLaunchesOpenMain() throws Exception {
        assertSame(AppController.built, Picasso.with(RuntimeEnvironment.getApplication()));
        assertNotNull(AppController.db);
        File old = new File(AppController.EXTERNAL_STORGE, "old.jpg");
        old.getParentFile().mkdirs();
        assertTrue(old.createNewFile());

        long start = SystemClock.uptimeMillis();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertFalse(old.exists());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(start + 4900 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Activity_welcome.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Activity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
