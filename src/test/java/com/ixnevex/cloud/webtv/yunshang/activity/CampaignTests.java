package com.ixnevex.cloud.webtv.yunshang.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;

import java.util.List;
import java.util.Map;

/**
 * What the campaign tests share: a logged-in user of the stand-in server, a plain host for a
 * fragment, and finding the shown views by their text or class.
 */
public final class CampaignTests {
    public static final String USER = "13800000001";

    private CampaignTests() {
    }

    /**
     * Clears what an earlier test can leave in static state when its server stopped before a reply
     * reached the (then reset) main looper: a login check still marked as running, and ButterKnife's
     * click debounce still waiting for its re-enable post.
     */
    public static void reset() throws Exception {
        TestSupport.resetStatics();
    }

    /** The conf a login leaves behind, for the user whose token the server knows. */
    public static void login() {
        Map<String, Object> conf = AppContext.getApp().getConfData();
        conf.put("loginToken", "token-" + USER);
        conf.put("userName", USER);
        conf.put("phoneNum", USER);
        conf.put("nickName", "云上用户");
        conf.put("headicon", "http://img.example/avatar/1.png");
    }

    /** Lays a view out at 480 px wide and the given height, so a list binds its rows. */
    public static <T extends View> T laidOut(T view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, height);
        return view;
    }

    /** Runs the pull-up (load more) of a refresh layout as the user's gesture ends it. */
    public static void loadMore(SmartRefreshLayout layout) throws Exception {
        Field f = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        f.setAccessible(true);
        ((OnLoadMoreListener) f.get(layout)).onLoadMore(layout);
    }

    /** Runs the pull-down (refresh) of a refresh layout as the user's gesture ends it. */
    public static void refresh(SmartRefreshLayout layout) throws Exception {
        Field f = SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
        f.setAccessible(true);
        ((OnRefreshListener) f.get(layout)).onRefresh(layout);
    }

    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** The first shown TextView (or subclass) whose text is text, or null. */
    public static TextView text(View root, String text) {
        for (TextView v : all(root, TextView.class)) {
            if (v.isShown() && text.contentEquals(v.getText())) {
                return v;
            }
        }
        return null;
    }

    public static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(root, type, out);
        return out;
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }
}
