package com.ixnevex.cloud.webtv.yunshang.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.main.MainActivity;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program's start up to the home screen, and the look-ups the home tests share. */
public final class HomeTests {
    private HomeTests() {
    }

    /** Runs the splash (config from the server, countdown) and returns the intent it opens home with. */
    public static Intent splash() throws Exception {
        final MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        final Intent[] next = new Intent[1];
        TestSupport.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next[0] = shadowOf(splash).getNextStartedActivity();
            return next[0] != null;
        });
        return next[0];
    }

    public static HomeActivity home(Intent intent) {
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    /** From the start to the home screen. */
    public static HomeActivity start() throws Exception {
        return home(splash());
    }

    /** Checks that a tap started this screen, and builds it. */
    public static <T extends Activity> T opened(Intent started, Class<T> screen) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /**
     * Opens the list screen that a tap started, waits until it shows its title and a row of its
     * list, then taps its back button; returns whether that finished the screen.
     */
    public static boolean listShownThenBack(Intent started, Class<? extends Activity> screen, String title, String row, int backId) throws Exception {
        final Activity host = opened(started, screen);
        TestSupport.waitUntil(() -> TestSupport.shown(TestSupport.laidOut(host.getWindow().getDecorView(), 4000), row));
        assertTrue(TestSupport.shown(host, title));
        host.findViewById(backId).performClick();
        TestSupport.idle();
        return host.isFinishing();
    }

    /** The first fragment of the given kind in the activity or in its fragments. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The most rows that a list under root holds (0 when it holds none). */
    public static int rows(View root) {
        int n = 0;
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null) {
            n = ((RecyclerView) root).getAdapter().getItemCount();
        } else if (root instanceof AdapterView && ((AdapterView<?>) root).getAdapter() != null) {
            n = ((AdapterView<?>) root).getAdapter().getCount();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                n = Math.max(n, rows(((ViewGroup) root).getChildAt(i)));
            }
        }
        return n;
    }

    /** The page a ViewPager (directly under root) shows now. */
    public static View currentPage(ViewGroup root) throws Exception {
        ViewPager pager = null;
        for (int i = 0; i < root.getChildCount() && pager == null; i++) {
            if (root.getChildAt(i) instanceof ViewPager) {
                pager = (ViewPager) root.getChildAt(i);
            }
        }
        if (pager == null) {
            pager = (ViewPager) root;
        }
        Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
        position.setAccessible(true);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (!((ViewPager.LayoutParams) child.getLayoutParams()).isDecor
                    && position.getInt(child.getLayoutParams()) == pager.getCurrentItem()) {
                return child;
            }
        }
        return null;
    }

    /** Turns the ViewPager directly under root on by one page. */
    public static void nextPage(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof ViewPager) {
                ViewPager pager = (ViewPager) root.getChildAt(i);
                pager.setCurrentItem(pager.getCurrentItem() + 1, false);
                return;
            }
        }
    }
}
