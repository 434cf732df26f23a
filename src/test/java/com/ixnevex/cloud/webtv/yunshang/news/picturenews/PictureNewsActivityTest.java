package com.ixnevex.cloud.webtv.yunshang.news.picturenews;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.news.NewsTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

import static com.ixnevex.cloud.webtv.yunshang.news.NewsTests.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PictureNewsActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        NewsTests.config();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    private PictureNewsActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureNewsActivity.class)
                .putExtra("id", id).putExtra("section", "11");
        return Robolectric.buildActivity(PictureNewsActivity.class, intent).setup().get();
    }

    @Test
    public void swipesThroughThePhotosAndCountsTheView() throws Exception {
        final PictureNewsActivity activity = open("2001");
        final View root = activity.getWindow().getDecorView();
        TestSupport.waitUntil(() -> shownText(root, "1/3") != null);
        assertNotNull(shownText(root, "春日花海"));
        assertNotNull(shownText(root, "油菜花田一望无际。"));
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        TestSupport.idle();
        assertNotNull(shownText(root, "3/3"));
        assertNotNull(shownText(root, "傍晚的花海。"));
        assertEquals("301", Store.find(server.store.list("news", "pictures"), "newsId", "2001").get("hitCount").getAsString());
    }

    @Test
    public void collectsAndUncollectsWhenLoggedIn() throws Exception {
        NewsTests.login();
        final PictureNewsActivity activity = open("2001");
        TestSupport.waitUntil(() -> shownText(activity.getWindow().getDecorView(), "1/3") != null);
        final View collect = activity.findViewById(R.id.editbar_collect);
        collect.performClick();
        TestSupport.waitUntil(collect::isSelected);
        assertNotNull(Store.find(server.store.list("news", "collects"), "articleID", "2001"));
        collect.performClick();
        TestSupport.waitUntil(() -> !collect.isSelected());
        assertNull(Store.find(server.store.list("news", "collects"), "articleID", "2001"));
    }

    @Test
    public void emptyGalleryShowsEmptyAndNetworkErrorOffersRetry() throws Exception {
        final PictureNewsActivity empty = open("2002");
        TestSupport.waitUntil(() -> shownText(empty.getWindow().getDecorView(), "暂无任何内容！") != null);

        System.setProperty("api.server", "http://127.0.0.1:1");
        final PictureNewsActivity activity = open("2001");
        final View root = activity.getWindow().getDecorView();
        TestSupport.waitUntil(() -> shownText(root, "网络异常，加载失败！") != null);
        System.setProperty("api.server", server.url());
        shownText(root, "点击重试~~").performClick();
        TestSupport.waitUntil(() -> shownText(root, "1/3") != null);
    }
}
