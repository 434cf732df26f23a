package com.ixnevex.cloud.webtv.yunshang;

import android.os.Looper;

import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;

import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.Collection;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Starts the stand-in server in-process on a free port and points the app at it (api.server), and
 * waits for replies that arrive on the main looper.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /** One port for the whole test run, as singletons (the Qiniu uploader) keep the address. */
    private static int port;

    public static StubServer startServer() throws Exception {
        resetStatics();
        StubServer server = StubServer.start(port);
        port = server.port();
        System.setProperty("api.server", server.url());
        return server;
    }

    /**
     * Static state that outlives a test: a login check still waiting for its reply, and
     * ButterKnife's click debounce.
     */
    public static void resetStatics() throws Exception {
        Field checking = LoginUtils.class.getDeclaredField("checking");
        checking.setAccessible(true);
        checking.set(null, true);
        Field queue = LoginUtils.class.getDeclaredField("loginQueue");
        queue.setAccessible(true);
        ((Collection<?>) queue.get(null)).clear();
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    public static void stopServer(StubServer server) {
        if (server != null) {
            server.stop();
        }
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds; fails after 30 s. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 30 s");
            }
            Thread.sleep(20);
        }
    }
}
