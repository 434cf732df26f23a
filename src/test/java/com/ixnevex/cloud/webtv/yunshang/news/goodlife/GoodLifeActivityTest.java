/*
 * Checks the good-life news screen against a stub server. A normal load fills the list with three
 * news items and shows the banner and the category labels. A failed load hides the banner and
 * offers a retry on the list. Both tests build the activity in Robolectric and poll with waitUntil
 * until the asynchronous requests have answered.
 */
package com.ixnevex.cloud.webtv.yunshang.news.goodlife;

import android.view.View;
import android.widget.ListView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.news.NewsTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.ixnevex.cloud.webtv.yunshang.TestSupport.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class GoodLifeActivityTest {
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

    @Test
    public void showsBannerAndTheCategoriesNews() throws Exception {
        final GoodLifeActivity activity = Robolectric.buildActivity(GoodLifeActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.listview);
        // The adapter's items are NewsBean objects, so the first news title is read straight from
        // the data.
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("城市的声音地图", ((NewsBean) list.getAdapter().getItem(0)).getTitle());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner).getVisibility());
        View root = activity.getWindow().getDecorView();
        assertNotNull(shownText(root, "新趣汇"));
        assertNotNull(shownText(root, "趣物"));
    }

    @Test
    public void networkErrorHidesTheBannerAndShowsRetryOnTheList() throws Exception {
        // An unreachable base address makes the first load's requests fail.
        System.setProperty("api.server", "http://127.0.0.1:1");
        final GoodLifeActivity activity = Robolectric.buildActivity(GoodLifeActivity.class).setup().get();
        final View root = activity.getWindow().getDecorView();
        // Both conditions are awaited together: the banner turns GONE and the list shows the retry
        // text.
        TestSupport.waitUntil(() -> activity.findViewById(R.id.banner).getVisibility() == View.GONE
                && shownText(root, "点击重试~~") != null);
        System.setProperty("api.server", server.url());
        shownText(root, "点击重试~~").performClick();
        final ListView list = activity.findViewById(R.id.listview);
        // After the address is restored, the retry must refill the list with three items and make
        // it visible again.
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 3 && list.isShown());
    }
}
