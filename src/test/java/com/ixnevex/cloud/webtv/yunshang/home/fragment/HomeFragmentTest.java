package com.ixnevex.cloud.webtv.yunshang.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.scoop.detail.ScoopDetailActivity;
import com.orhanobut.hawk.Hawk;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubserver.StubServer;

/** The classic home: feed, paging by cursor, opening an item, and the error / retry path. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private StubServer server;
    private FragmentActivity activity;
    private HomeFragment fragment;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        AppContext.getApp().getConfData().put("bannerNum", 3);
        AppContext.getApp().getConfData().put("minPlay", 1);
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    private void open() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = HomeFragment.newInstance(false, null);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private RecyclerView list() {
        return fragment.getView().findViewById(R.id.listview);
    }

    @Test
    public void loadsFeedBannerAndNextPageByCursor() throws Exception {
        open();
        TestSupport.waitUntil(() -> list().getAdapter().getItemCount() == 7);
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.banner).getVisibility());
        assertTrue(Hawk.contains("gather"));
        ((SmartRefreshLayout) fragment.getView().findViewById(R.id.refresh)).autoLoadMore();
        TestSupport.waitUntil(() -> list().getAdapter().getItemCount() == 13);
    }

    @Test
    public void tapOnScoopRowOpensScoopDetail() throws Exception {
        open();
        TestSupport.waitUntil(() -> list().getAdapter().getItemCount() == 7);
        ((SmartRefreshLayout) fragment.getView().findViewById(R.id.refresh)).autoLoadMore();
        TestSupport.waitUntil(() -> list().getAdapter().getItemCount() == 13);
        RecyclerView rv = list();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        rv.findViewHolderForAdapterPosition(12).itemView.performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ScoopDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(71, next.getIntExtra("id", -1));
    }

    @Test
    public void serverDownShowsRetryThenReloads() throws Exception {
        TestSupport.stopServer(server);
        System.setProperty("api.server", "http://127.0.0.1:1");
        Hawk.deleteAll();
        open();
        final View mask = fragment.getView().findViewById(R.id.loading_mask);
        TestSupport.waitUntil(() -> retryButton(mask) != null);
        server = TestSupport.startServer();
        retryButton(mask).performClick();
        TestSupport.waitUntil(() -> list().getAdapter().getItemCount() == 7);
        assertEquals(View.VISIBLE, list().getVisibility());
    }

    /** The shown retry button of the loading mask, or null. */
    private static View retryButton(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof android.widget.TextView && "点击重试~~".contentEquals(((android.widget.TextView) v).getText())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = retryButton(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
