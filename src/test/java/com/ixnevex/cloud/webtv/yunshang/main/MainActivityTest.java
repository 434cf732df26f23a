/*
 * Runs the splash activity against a stub server and the Hawk cache. It covers a config taken from
 * the server or from the cache, the retry prompt when neither is available, and keeping or
 * clearing a stored login depending on the token check. It also covers skipping the advert
 * countdown that a second launch shows. A test finds where the splash leads by reading the next
 * started activity through waitForNext, which advances the main looper's clock so delayed posts
 * get to run.
 */
package com.ixnevex.cloud.webtv.yunshang.main;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash: config from the server or the cache, the token check, the advert countdown and the
 * way home.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    /**
     * setup() drives the activity through create, start and resume. The activity gets no intent of
     * its own.
     */
    private MainActivity start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /**
     * The one-element array carries the result out of the lambda, because a lambda can only
     * capture effectively final locals. Each poll advances the looper clock by 500 ms, so
     * countdown posts fire even though no real time passes. getNextStartedActivity takes the
     * intent off the shadow's queue, so a second call does not return it again.
     */
    private static Intent waitForNext(final MainActivity activity) throws Exception {
        final Intent[] next = new Intent[1];
        TestSupport.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next[0] = shadowOf(activity).getNextStartedActivity();
            return next[0] != null;
        });
        return next[0];
    }

    @Test
    public void configFromServerThenHome() throws Exception {
        MainActivity activity = start();
        Intent next = waitForNext(activity);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The splash stores the fetched config bean under the Hawk key "config", and this is the
        // same copy that the cache test seeds by hand.
        AppConfigBean cached = Hawk.get("config");
        assertEquals("云上", cached.getAppName());
        assertEquals("云上", AppContext.getApp().getConValue("appName"));
        assertEquals(true, AppContext.getApp().getConValue("globalStyle"));
        assertEquals("11", AppContext.getApp().getConValue("countrysideId"));
    }

    @Test
    public void serverDownUsesCachedConfig() throws Exception {
        AppConfigBean cached = new AppConfigBean();
        cached.setAppName("缓存");
        cached.setTagName("yunshang");
        Hawk.put("config", cached);
        // With no server and a seeded cache, reaching home proves that the cached bean's values
        // were loaded into the conf map.
        TestSupport.stopServer(server);
        // Cleared so that tearDown is not handed the server that was already stopped.
        server = null;
        MainActivity activity = start();
        Intent next = waitForNext(activity);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("缓存", AppContext.getApp().getConValue("appName"));
    }

    @Test
    public void serverDownWithoutCacheShowsRetryThenRetries() throws Exception {
        TestSupport.stopServer(server);
        final MainActivity activity = start();
        TestSupport.waitUntil(() -> activity.findViewById(R.id.loading_mask) != null
                && TestSupport.shown(activity, "配置信息获取失败，点击重新获取..."));
        // While the retry prompt is showing, the splash must not have moved on.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A new server must be running before the click, or the retry would fail the same way.
        server = TestSupport.startServer();
        View retry = TestSupport.shownText(activity.getWindow().getDecorView(), "配置信息获取失败，点击重新获取...");
        // The found view is the prompt's text. The click is sent to the nearest clickable
        // ancestor, where the retry handler sits.
        while (!retry.isClickable()) {
            retry = (View) retry.getParent();
        }
        retry.performClick();
        Intent next = waitForNext(activity);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void validTokenKeepsLogin() throws Exception {
        UserInfoBean user = new UserInfoBean();
        user.setUsername("13800000001");
        user.setNickName("云上用户");
        // The stored token for this user is the one the server accepts as valid. The expired token
        // in the next test is refused.
        Hawk.put("token", "token-13800000001");
        Hawk.put("login", user);
        start();
        // Polls because the token check is a server round trip. The user name appears in the conf
        // map only after the reply is back.
        TestSupport.waitUntil(() -> "13800000001".equals(AppContext.getApp().getConValue("userName")));
        assertTrue(Hawk.contains("token"));
        assertEquals("云上用户", AppContext.getApp().getConValue("nickName"));
    }

    @Test
    public void invalidTokenClearsLogin() throws Exception {
        UserInfoBean user = new UserInfoBean();
        user.setUsername("13800000009");
        Hawk.put("token", "token-expired");
        Hawk.put("login", user);
        // The conf user name is set beforehand so the test can see it reset to the empty string
        // once the refused token clears the login.
        AppContext.getApp().getConfData().put("userName", "13800000009");
        start();
        TestSupport.waitUntil(() -> !Hawk.contains("token"));
        assertFalse(Hawk.contains("login"));
        assertEquals("", AppContext.getApp().getConValue("userName"));
    }

    @Test
    public void skipEndsTheAdvertCountdown() throws Exception {
        // The first launch caches the advert and its image; the second shows it.
        MainActivity first = start();
        waitForNext(first);
        // The cache folder is fixed when the class loads (an earlier test's storage in a full run).
        java.lang.reflect.Field path = MainActivity.class.getDeclaredField("PATH");
        path.setAccessible(true);
        final java.io.File dir = new java.io.File((String) path.get(null));
        // Waits until the folder holds exactly one file, the cached image, before the second
        // launch that reads it.
        TestSupport.waitUntil(() -> {
            java.io.File[] files = dir.listFiles();
            return files != null && files.length == 1;
        });

        final MainActivity activity = start();
        TestSupport.waitUntil(() -> activity.findViewById(R.id.skip_btn).getVisibility() == View.VISIBLE);
        TextView skip = activity.findViewById(R.id.skip_btn);
        assertTrue(skip.isEnabled());
        skip.performClick();
        // This is read without idling, so the skip click must start home and finish the activity
        // before it returns.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
