/*
 * Checks the news section list screen, opened with a section id and a title, against the stub
 * server set up by NewsTests.config. Section 11 should show its banner and list rows mixed with
 * adverts. It pages twice, ending in the no-more toast, and then opens an article. Section 12
 * should show the empty page.
 */
package com.ixnevex.cloud.webtv.yunshang.news.newslist;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.news.NewsTests;
import com.ixnevex.cloud.webtv.yunshang.news.normal.NormalNewsActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

import static com.ixnevex.cloud.webtv.yunshang.TestSupport.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsListActivityTest {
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

    private NewsListActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class)
                .putExtra("id", id).putExtra("title", "本地新闻");
        return Robolectric.buildActivity(NewsListActivity.class, intent).setup().get();
    }

    @Test
    public void sectionShowsBannerNewsWithAdvertsPagesAndOpensAnItem() throws Exception {
        final NewsListActivity activity = open("11");
        final RecyclerView list = activity.findViewById(R.id.listview);
        // header + 8 news (the first 2 of 10 go to the banner) + an advert after every 4th
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 11);
        assertNotNull(shownText(activity.getWindow().getDecorView(), "本地新闻"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.infomation_banner).getVisibility());

        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh);
        // The load-more listener is read from SmartRefreshLayout's private field and called
        // directly, so paging runs without a pull gesture or its animation.
        OnLoadMoreListener more = ReflectionHelpers.getField(refresh, "mLoadMoreListener");
        more.onLoadMore(refresh);
        // The second page adds two rows (11 to 13). The following load ends in the no-more toast.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 13);
        more.onLoadMore(refresh);
        TestSupport.waitUntil(() -> "没有更多了！".equals(ShadowToast.getTextOfLatestToast()));

        // Laying the list out creates its view holders. Position 1 is the first row after the
        // header, article 1010.
        TestSupport.laidOut(list, 6000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NormalNewsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1010", next.getStringExtra("id"));
    }

    @Test
    public void emptySectionShowsEmpty() throws Exception {
        // Section 12 yields the empty page's text.
        final NewsListActivity activity = open("12");
        TestSupport.waitUntil(() -> shownText(activity.getWindow().getDecorView(), "暂无任何内容！") != null);
    }
}
