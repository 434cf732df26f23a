package com.ixnevex.cloud.webtv.yunshang;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import stubserver.StubServer;

/**
 * Starts the stand-in server in-process on a free port and points the app at it (api.server),
 * waits for replies that arrive on the main looper, and finds what the screens show.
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
        settle();
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Waits (5 s at most) for the requests that a test started, so that their replies are posted
     * while the test still owns the main looper, not into the next test's start.
     */
    private static void settle() {
        long end = System.currentTimeMillis() + 5000;
        try {
            while (calls().runningCallsCount() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's requests (and Glide's image fetches, which share the client). */
    private static Dispatcher calls() {
        return OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
    }

    /**
     * Pulls a list down to refresh, once the replies in flight have landed (a late one may end
     * the pull before it asks for anything) and the layout is ready to start one.
     */
    public static void pullRefresh(SmartRefreshLayout refresh) throws Exception {
        waitUntil(() -> calls().runningCallsCount() == 0);
        waitUntil(refresh::autoRefresh);
    }

    /** Pulls a list up to load more, the same way. */
    public static void pullLoadMore(SmartRefreshLayout refresh) throws Exception {
        waitUntil(() -> calls().runningCallsCount() == 0);
        waitUntil(refresh::autoLoadMore);
    }

    /** Idles the main looper until no request runs, including those that replies start in turn. */
    public static void waitForRequests() throws Exception {
        do {
            waitUntil(() -> calls().runningCallsCount() == 0);
            idle();
        } while (calls().runningCallsCount() > 0);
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

    /** Logged in as a user of account.json: the conf a login leaves (nick name 云上用户, no avatar). */
    public static Map<String, Object> login(String user) {
        return login(user, "");
    }

    /** The same with an avatar; returns the conf for further values. */
    public static Map<String, Object> login(String user, String headicon) {
        Map<String, Object> conf = AppContext.getApp().getConfData();
        conf.put("loginToken", "token-" + user);
        conf.put("userName", user);
        conf.put("nickName", "云上用户");
        conf.put("headicon", headicon);
        return conf;
    }

    /** The first shown TextView under root (root included) whose text is text, or null. */
    public static TextView shownText(View root, String text) {
        if (root == null || !root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = shownText(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    public static boolean shown(View root, String text) {
        return shownText(root, text) != null;
    }

    public static boolean shown(Activity activity, String text) {
        return shown(activity.getWindow().getDecorView(), text);
    }

    /** Lays a view out 1080 px wide and height px high, so that lists bind their rows. */
    public static <T extends View> T laidOut(T view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
        return view;
    }

    /** The row view at an adapter position, after a layout pass. */
    public static View row(RecyclerView rv, int position) {
        return laidOut(rv, 20000).findViewHolderForAdapterPosition(position).itemView;
    }
}
