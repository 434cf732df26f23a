/*
 * Opens the my-posts screen for a logged-in user against the stub server and checks its two tabs:
 * the public tab lists the user's posts a page at a time and grows on a load-more pull, while the
 * private tab lists the private post. A second test switches to a user with no posts and waits for
 * the empty-state text. Lists fill asynchronously, so every check waits on the adapter's item
 * count.
 */
package com.ixnevex.cloud.webtv.yunshang.user.scoop.mine;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.ixnevex.cloud.webtv.yunshang.TestSupport.row;
import static com.ixnevex.cloud.webtv.yunshang.TestSupport.shownText;
import static org.junit.Assert.assertNotNull;

/** Route scoop_mine (from the user centre, logged in): my public and private posts. */
@RunWith(RobolectricTestRunner.class)
public class ScoopMineActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // The phone number decides whose posts the screen asks the stub server for.
        TestSupport.login("13800000001", "http://img.example/avatar/1.png");
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    @Test
    public void publicAndPrivateTabsPageThroughMyPosts() throws Exception {
        ScoopMineActivity activity = Robolectric.buildActivity(ScoopMineActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        assertNotNull(shownText(root, "我的问答"));
        assertNotNull(shownText(root, "公开问答"));
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Fragment 0 is the public tab; the pager's pages are fragments held by the activity's
        // fragment manager, so its view is taken from there.
        final View page0 = ((ScoopMineActivity.class.cast(activity))).getSupportFragmentManager().getFragments().get(0).getView();
        final RecyclerView list = page0.findViewById(R.id.listview);
        // mine, public, any review state: 10 (waiting), 8, 4, then 1
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Row 0 shows the post still waiting for review.
        assertNotNull(shownText(row(list, 0), "等待审核的内容"));
        TestSupport.pullLoadMore((SmartRefreshLayout) page0.findViewById(R.id.refresh));
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 4);

        // Selecting the second tab and idling the looper lets the private fragment attach before
        // its view is read.
        pager.setCurrentItem(1);
        TestSupport.idle();
        final View page1 = activity.getSupportFragmentManager().getFragments().get(1).getView();
        final RecyclerView priv = page1.findViewById(R.id.listview);
        TestSupport.waitUntil(() -> priv.getAdapter() != null && priv.getAdapter().getItemCount() == 1);
        assertNotNull(shownText(row(priv, 0), "只给自己看的记录"));
    }

    @Test
    public void nothingPostedShowsTheEmptyMask() throws Exception {
        // Changing the stored user name before the activity is built makes it request the posts of
        // an account that has none.
        com.ixnevex.cloud.webtv.yunshang.common.AppContext.getApp().getConfData().put("userName", "13800000002");
        View root = Robolectric.buildActivity(ScoopMineActivity.class).setup().get().getWindow().getDecorView();
        TestSupport.waitUntil(() -> shownText(root, "您还没有发布任何内容！") != null);
    }
}
