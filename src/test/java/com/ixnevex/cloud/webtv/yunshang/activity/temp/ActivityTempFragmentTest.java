/*
 * Tests the campaign list screens against a StubServer that starts before each test and stops,
 * after in-flight requests settle, after it. One test pages the list, refreshes it after removing
 * stored data, and opens a row. The other makes the first page fail, then retries against the live
 * server. Both tests host the fragment in a bare activity and use waitUntil to idle the looper
 * until replies are drawn.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.activity.ActivityListFragment;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.ActivityNewDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.ixnevex.cloud.webtv.yunshang.TestSupport.laidOut;
import static com.ixnevex.cloud.webtv.yunshang.TestSupport.shownText;
import static com.ixnevex.cloud.webtv.yunshang.activity.CampaignTests.host;
import static com.ixnevex.cloud.webtv.yunshang.activity.CampaignTests.loadMore;
import static com.ixnevex.cloud.webtv.yunshang.activity.CampaignTests.refresh;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityTempFragmentTest {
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
    public void listLoadsMoreRefreshesAndOpensAnActivity() throws Exception {
        // The null argument to newInstance is left as it stands.
        FragmentActivity activity = host(ActivityListFragment.newInstance(null));
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The first page is expected to fill 10 rows from the server's stored campaigns.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        View root = activity.getWindow().getDecorView();
        assertNotNull(shownText(root, "文明城市随手拍第7期"));

        SmartRefreshLayout refresh = activity.findViewById(R.id.act_refresh);
        // Calling the load-more listener directly adds the second page, 10 to 12 rows. A third
        // pull finds nothing and only shows the toast.
        loadMore(refresh);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 12);
        loadMore(refresh);
        TestSupport.waitUntil(() -> "没有更多啦！".equals(ShadowToast.getTextOfLatestToast()));

        // Removing the first stored campaign and refreshing brings the list back to 10 rows and
        // drops that title. This shows a refresh replaces the rows rather than appending to them.
        server.store.list("campaign", "activities").remove(0);
        refresh(refresh);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 10 && shownText(root, "寻找最美乡村教师") == null);

        // The list is laid out 4000 px high so its rows exist as children. After the refresh, the
        // first row is expected to carry actId 112.
        laidOut(list, 4000).getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityNewDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(112, next.getIntExtra("actId", 0));
    }

    @Test
    public void firstPageErrorShowsRetryWhichReloads() throws Exception {
        // The address points where the first page is expected to fail, so the error row appears.
        System.setProperty("api.server", "http://127.0.0.1:1");
        FragmentActivity activity = host(ActivityTempFragment.newInstance("全部活动", true, ActivityTempPresenter.DATA_TYPE_NORMAL));
        View root = activity.getWindow().getDecorView();
        assertNotNull(shownText(root, "全部活动"));
        TestSupport.waitUntil(() -> shownText(root, "网络繁忙，请稍后再试") != null);

        // The real address is restored before the retry tap. The tap goes to the parent of the
        // error text, and the reload is expected to give 10 rows.
        System.setProperty("api.server", server.url());
        ((View) shownText(root, "网络繁忙，请稍后再试").getParent()).performClick();
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 10);
    }
}
