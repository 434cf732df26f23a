package com.ixnevex.cloud.webtv.yunshang.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.ixnevex.cloud.webtv.yunshang.TestSupport;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/**
 * What the campaign tests share: a logged-in user of the stand-in server, a plain host for a
 * fragment, and the pulls of a refresh layout.
 */
public final class CampaignTests {
    public static final String USER = "13800000001";

    private CampaignTests() {
    }

    /** The conf a login leaves behind, for the user whose token the server knows. */
    public static void login() {
        TestSupport.login(USER, "http://img.example/avatar/1.png").put("phoneNum", USER);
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
}
