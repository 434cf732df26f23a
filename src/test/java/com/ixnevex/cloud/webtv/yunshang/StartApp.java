/*
 * Runs the app under Robolectric against an in-process StubServer whose address is put in the
 * api.server property. It boots MainActivity and polls until that screen starts another activity.
 * It then builds that activity from the recorded intent and taps each tab-bar child in turn. After
 * each stage, show() saves a numbered PNG of the window and prints its path. run() lets timers and
 * network replies progress between steps.
 */
package com.ixnevex.cloud.webtv.yunshang;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test): starts the stand-in server, boots the launcher under Robolectric, the
 * host here, and lets the app run its own flow: splash, countdown, home and its tabs. Each screen
 * reached is printed and drawn to target/screens/. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {
    /**
     * The counter is pre-incremented in show(), so file numbers start at 01 and follow the order
     * the screens were reached.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        // The api.port property chooses the port; without it, 0 is passed.
        StubServer server = StubServer.start(Integer.getInteger("api.port", 0));
        // The property has to be set before the first activity is built, because that activity's
        // requests read it.
        System.setProperty("api.server", server.url());
        System.out.println("stand-in server: " + server.url());
        try {
            // setup() takes the activity through create, start, resume and visible.
            Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
            run(2000);
            show(splash, "splash");
            Intent next = null;
            // The loop polls at most 40 times at 500 ms each, about 20 s in all.
            // getNextStartedActivity consumes the intent it returns.
            for (int i = 0; i < 40 && next == null; i++) {
                run(500);
                next = shadowOf(splash).getNextStartedActivity();
            }
            if (next == null) {
                show(splash, "splash");
                System.out.println("the splash opened no next screen");
                return;
            }
            // Robolectric only records the started intent, so the next screen is built here from
            // that intent, which keeps its extras.
            Activity home = Robolectric.buildActivity(activityClass(next), next).setup().get();
            ViewGroup tabbar = home.findViewById(R.id.home_tabbar);
            // Each tab child is cast to TextView at the show call, so its label names the file.
            for (int i = 0; i < tabbar.getChildCount(); i++) {
                tabbar.getChildAt(i).performClick();
                run(3000);
                show(home, ((TextView) tabbar.getChildAt(i)).getText().toString());
            }
        } finally {
            // The server is stopped even if a step above throws.
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // The target class comes from the intent's explicit component name.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** Lets the app's requests and timers run for the given time. */
    private static void run(long millis) throws InterruptedException {
        // Each pass advances the paused looper clock by 100 ms and sleeps 50 ms of real time so
        // background replies can be posted. run(2000) makes about 40 passes, moving the looper up
        // to about 4 s ahead.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; with the configured w360dp at xxhdpi,
        // the width is 1080 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The file name is the counter, the activity class and the name, for example
        // 01-MainActivity-splash.png.
        File file = new File(dir, String.format("%02d-%s-%s.png", ++shots, activity.getClass().getSimpleName(), name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + shots + ": " + activity.getClass().getName() + " (" + name + ") -> " + file.getPath());
    }
}
