/*
 * Tests the voting list inside its host ActivityNewDetailActivity: paging, sorting, search,
 * opening a player's detail, and the voting rules checked against the StubServer's "campaign"
 * store. Every controller opened is kept in a list so tearDown can destroy each one, since some
 * tests open several hosts. Several tests edit the store in the middle of a run, for example
 * moving a player to another actId or changing vote limits, so that the next request sees the
 * change without a restart.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.list;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.ActivityNewDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.detail.PlayerDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static com.ixnevex.cloud.webtv.yunshang.TestSupport.shownText;
import static com.ixnevex.cloud.webtv.yunshang.activity.CampaignTests.loadMore;
import static com.ixnevex.cloud.webtv.yunshang.activity.CampaignTests.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** The voting tab, in its host: the first tab of the activity detail. */
@RunWith(RobolectricTestRunner.class)
public class PlayerListFragmentTest {
    private StubServer server;
    /**
     * Holds every host opened by the current test, in opening order, for tearDown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        TestSupport.stopServer(server);
    }

    /**
     * Waits until the list's adapter holds exactly `players` rows. A count of 0 is allowed, as
     * used for an activity with no players. The null checks cover the time before the fragment's
     * view and adapter exist.
     */
    private ActivityNewDetailActivity open(int actId, int players) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityNewDetailActivity.class).putExtra("actId", actId);
        ActivityController<ActivityNewDetailActivity> c = Robolectric.buildActivity(ActivityNewDetailActivity.class, intent).setup();
        opened.add(c);
        ActivityNewDetailActivity activity = c.get();
        TestSupport.waitUntil(() -> {
            RecyclerView list = activity.findViewById(R.id.player_list_recyle);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == players;
        });
        return activity;
    }

    private static RecyclerView laidOut(ActivityNewDetailActivity activity) {
        // Lays the list out 6000 px tall so that every row position the tests touch has a bound
        // view holder.
        return TestSupport.laidOut((RecyclerView) activity.findViewById(R.id.player_list_recyle), 6000);
    }

    /** The row of the player at an adapter position, as now bound. */
    private static View row(ActivityNewDetailActivity activity, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // would throw here. Each call lays the list out again, which can rebind rows.
        return laidOut(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void playersPageSortSearchAndOpenTheDetail() throws Exception {
        ActivityNewDetailActivity activity = open(101, 10);
        // The participant count reads 12 while the first page holds 10 rows. Loading more brings
        // the adapter to 12.
        assertEquals("12", ((TextView) activity.findViewById(R.id.participant)).getText().toString());
        SmartRefreshLayout refresh = activity.findViewById(R.id.player_list_refresh);
        RecyclerView list = activity.findViewById(R.id.player_list_recyle);
        loadMore(refresh);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 12);

        // Sorting reloads from the first page, so the count drops back to 10. The wait also
        // requires a specific player to be visible in the new order.
        activity.findViewById(R.id.sorttext).performClick();
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 10 && shownText(laidOut(activity), "孙老师") != null);

        ((EditText) activity.findViewById(R.id.edit_search)).setText("徐");
        // A one-character search narrows the list to a single row. The unknown name below produces
        // the no-results message instead.
        activity.findViewById(R.id.search).performClick();
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        ((EditText) activity.findViewById(R.id.edit_search)).setText("无此人");
        activity.findViewById(R.id.search).performClick();
        View root = activity.getWindow().getDecorView();
        TestSupport.waitUntil(() -> shownText(root, "没有查询到相关信息") != null);
        activity.findViewById(R.id.search_clear).performClick();
        // Clearing the search restores the 10 rows at once, so this assertion has no wait.
        assertEquals(10, list.getAdapter().getItemCount());

        row(activity, 0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerDetailActivity.class.getName(), next.getComponent().getClassName());
        // After the clear, row 0 is player 512, and that id travels to the detail as the playerId
        // extra.
        assertEquals(512, next.getIntExtra("playerId", 0));
    }

    @Test
    public void voteNeedsLoginCountsOnceAndKeepsTheLimits() throws Exception {
        ActivityNewDetailActivity activity = open(101, 10);
        // Before login, a vote click only produces the not-logged-in toast.
        row(activity, 0).findViewById(R.id.player_vote).performClick();
        TestSupport.waitUntil(() -> "尚未登录或登录已失效".equals(ShadowToast.getTextOfLatestToast()));

        login();
        row(activity, 0).findViewById(R.id.player_vote).performClick();
        TestSupport.waitUntil(() -> "投票成功".equals(ShadowToast.getTextOfLatestToast()));
        // Row 0's votes go from 30 to 31 and the host's total becomes 156. Store player 0 also
        // reads 31, so row 0 corresponds to the first stored player.
        assertEquals("31", ((TextView) row(activity, 0).findViewById(R.id.player_votes)).getText().toString());
        assertEquals("156", ((TextView) activity.findViewById(R.id.votenum)).getText().toString());
        JsonObject stored = server.store.list("campaign", "players").get(0).getAsJsonObject();
        assertEquals(31, stored.get("voteNumber").getAsInt());

        row(activity, 0).findViewById(R.id.player_vote).performClick();
        TestSupport.waitUntil(() -> "对同一选手只能投一票".equals(ShadowToast.getTextOfLatestToast()));
        // Votes for rows 1 and 2. With row 0 that makes three successful votes, after which the
        // fourth, on row 3, is refused with the daily-limit toast.
        for (int i = 1; i < 3; i++) {
            String before = ((TextView) row(activity, i).findViewById(R.id.player_votes)).getText().toString();
            row(activity, i).findViewById(R.id.player_vote).performClick();
            // the vote takes its player from the button once the login check answers, so the rows
            // are not laid out again (which rebinds them) until the vote has answered
            final int toasts = ShadowToast.shownToastCount();
            TestSupport.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
            // Checks only that the vote count changed, not its new value.
            assertNotEquals(before, ((TextView) row(activity, i).findViewById(R.id.player_votes)).getText().toString());
        }
        row(activity, 3).findViewById(R.id.player_vote).performClick();
        TestSupport.waitUntil(() -> "您已用完今日票数".equals(ShadowToast.getTextOfLatestToast()));
        // Sets the first activity's limits to total 3 and perDay 9. With three votes already used,
        // the same click now gets the whole-campaign message instead of the daily one.
        server.store.area("campaign").getAsJsonArray("activities").get(0).getAsJsonObject()
                .getAsJsonObject("voteLimit").addProperty("total", 3);
        server.store.area("campaign").getAsJsonArray("activities").get(0).getAsJsonObject()
                .getAsJsonObject("voteLimit").addProperty("perDay", 9);
        row(activity, 3).findViewById(R.id.player_vote).performClick();
        TestSupport.waitUntil(() -> "本次活动您的票数已用完".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void votingNotStartedOrEndedIsRefused() throws Exception {
        login();
        // Activity 103 opens with no rows and shows the empty message.
        ActivityNewDetailActivity ended = open(103, 0);
        TestSupport.waitUntil(() -> shownText(ended.getWindow().getDecorView(), "暂无内容") != null);

        // Moving store player 12 to actId 102 gives that activity exactly one row, whose vote is
        // refused as not started.
        server.store.list("campaign", "players").get(12).getAsJsonObject().addProperty("actId", 102);
        ActivityNewDetailActivity notStarted = open(102, 1);
        row(notStarted, 0).findViewById(R.id.player_vote).performClick();
        TestSupport.waitUntil(() -> "投票未开始".equals(ShadowToast.getTextOfLatestToast()));

        // Moved to 103, the same player's button reads "投票结束" and is disabled, so no click is
        // attempted.
        server.store.list("campaign", "players").get(12).getAsJsonObject().addProperty("actId", 103);
        ActivityNewDetailActivity over = open(103, 1);
        Button vote = row(over, 0).findViewById(R.id.player_vote);
        assertEquals("投票结束", vote.getText().toString());
        assertFalse(vote.isEnabled());
    }
}
