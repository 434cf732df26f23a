/*
 * Drives the coupon shop screens in Robolectric against a stub server that is started before each
 * test and stopped after it. The screens covered are the home activity's tag pager and goods list,
 * the goods details screen, and the coupon page that screen opens. Each test builds an activity,
 * polls with waitUntil until the asynchronous load has filled a view, then checks adapters, shown
 * text or the next started intent. Failure cases either point the api.server property at an
 * unreachable address or edit the server's in-memory store lists, then restore them and tap the
 * retry text to show the screen reloads.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.detail.CouponDetailsActivity;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.detail.GoodsDetailsActivity;
import com.ixnevex.cloud.webtv.yunshang.news.luckydraw.LuckyViews;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The coupon shop (route coupon_home_activity): tag tabs, a tag's goods, goods details and the coupon link. */
@RunWith(RobolectricTestRunner.class)
public class CouponShopTest {
    /**
     * Assigned in setUp and stopped in tearDown; tests read and edit its store to shape what the
     * screens receive.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    @Test
    public void showsTagTabsAndATagsGoodsAndOpensAnItem() throws Exception {
        final CouponHomeActivity activity = Robolectric.buildActivity(CouponHomeActivity.class).setup().get();
        // The pager and its adapter appear only after the tag request answers, so both are polled
        // before use; reading the adapter earlier would throw on null.
        TestSupport.waitUntil(() -> activity.findViewById(R.id.coupon_vp) != null
                && ((ViewPager) activity.findViewById(R.id.coupon_vp)).getAdapter() != null);
        ViewPager pager = activity.findViewById(R.id.coupon_vp);
        // Three tag pages come from the store's lucky/tags list, and index 1 is the second tag's
        // title.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("服饰", pager.getAdapter().getPageTitle(1));
        final RecyclerView goods = activity.findViewById(R.id.album_recyclerview);
        // The goods list loads through its own request, so it is polled separately until its three
        // rows arrive.
        TestSupport.waitUntil(() -> goods.getAdapter().getItemCount() == 3);
        View root = activity.getWindow().getDecorView();
        // Lays out the decor view so the rows' text views can be found by shownText.
        TestSupport.laidOut(root, 4000);
        assertNotNull(TestSupport.shownText(root, "手工麻辣牛肉干 500g"));
        assertNotNull(TestSupport.shownText(root, "券后 ￥39"));

        // Clicking the first row must start the goods details screen with that item's id, 601, as
        // the itemId extra.
        goods.getChildAt(0).performClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("601", started.getStringExtra("itemId"));
    }

    @Test
    public void noTagsShowNoPages() throws Exception {
        // Empties the stored tag list in place before the activity starts, so its first request
        // already returns zero tags; index 0 is removed until the size reaches 0.
        JsonArray tags = server.store.list("lucky", "tags");
        while (tags.size() > 0) {
            tags.remove(0);
        }
        final CouponHomeActivity activity = Robolectric.buildActivity(CouponHomeActivity.class).setup().get();
        TestSupport.waitUntil(() -> ((ViewPager) activity.findViewById(R.id.coupon_vp)).getAdapter() != null);
        // An empty tag list still yields a non-null adapter, just with zero pages.
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.coupon_vp)).getAdapter().getCount());
    }

    @Test
    public void tagListErrorShowsTheErrorPageAndRetries() throws Exception {
        // Points requests at port 1 on the loopback address, where no connection is expected to
        // succeed, so the first tag request fails.
        System.setProperty("api.server", "http://127.0.0.1:1");
        final CouponHomeActivity activity = Robolectric.buildActivity(CouponHomeActivity.class).setup().get();
        final View root = activity.getWindow().getDecorView();
        TestSupport.waitUntil(() -> TestSupport.shownText(root, "获取失败") != null);
        // The address is restored before the retry tap, so the retry's request can reach the stub
        // server.
        System.setProperty("api.server", server.url());
        TestSupport.shownText(root, "点击重试").performClick();
        TestSupport.waitUntil(() -> ((ViewPager) activity.findViewById(R.id.coupon_vp)).getAdapter() != null);
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.coupon_vp)).getAdapter().getCount());
    }

    @Test
    public void goodsDetailsOfAnUnknownItemShowTheErrorPageAndRetry() throws Exception {
        // 699 has no entry in the store's goods list, so the first details request fails.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("itemId", "699");
        final GoodsDetailsActivity activity = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
        final View root = activity.getWindow().getDecorView();
        TestSupport.waitUntil(() -> TestSupport.shownText(root, "获取失败") != null);
        // Clones item 601 under id 699 and appends it to the live list, so the retry finds a
        // record whose title equals 601's; deepCopy leaves the stored 601 record untouched.
        JsonObject item = Store.find(server.store.list("lucky", "goods"), "item_id", "601").deepCopy();
        item.addProperty("item_id", "699");
        server.store.list("lucky", "goods").add(item);
        TestSupport.shownText(root, "点击重试").performClick();
        final TextView title = activity.findViewById(R.id.goods_title);
        // The title view exists before its data, so it is polled until it is both shown and
        // filled.
        TestSupport.waitUntil(() -> title.isShown() && title.getText().length() > 0);
        assertEquals("手工麻辣牛肉干 500g", title.getText().toString());
    }

    @Test
    public void goodsDetailsRefreshesAndOpensTheCoupon() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("itemId", "601");
        final GoodsDetailsActivity activity = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
        final TextView title = activity.findViewById(R.id.goods_title);
        TestSupport.waitUntil(() -> title.isShown() && title.getText().length() > 0);
        assertEquals("手工麻辣牛肉干 500g", title.getText().toString());
        assertEquals("20.0元券", ((TextView) activity.findViewById(R.id.quan_text)).getText().toString());
        assertEquals("销量1280", ((TextView) activity.findViewById(R.id.goods_volume_text)).getText().toString());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.today_buy_recycler)).getAdapter().getItemCount());
        // The details WebView is expected to have loaded the item's detail image address.
        assertEquals("http://img.example/goods/601-detail.jpg",
                Shadows.shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());

        // Changes the stored sales count of 601 from the 1280 just shown to 1300, so only a fresh
        // request after the pull refresh can show 1300.
        Store.find(server.store.list("lucky", "goods"), "item_id", "601").addProperty("volume", 1300);
        LuckyViews.pullRefresh((SmartRefreshLayout) activity.findViewById(R.id.goods_details_refresh));
        TestSupport.waitUntil(() -> "销量1300".equals(((TextView) activity.findViewById(R.id.goods_volume_text)).getText().toString()));

        // bug_btn opens the coupon page; the started intent is then used to build that activity so
        // its WebView load can be checked.
        activity.findViewById(R.id.bug_btn).performClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(CouponDetailsActivity.class.getName(), started.getComponent().getClassName());
        CouponDetailsActivity coupon = Robolectric.buildActivity(CouponDetailsActivity.class, started).setup().get();
        assertEquals("http://coupon.example/quan/601",
                Shadows.shadowOf((WebView) coupon.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
