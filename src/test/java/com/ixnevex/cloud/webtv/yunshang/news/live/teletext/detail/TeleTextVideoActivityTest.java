/*
 * Tests the live scene page for several scene ids against the stub server's live store. It covers
 * praise counts, the timeline's video entry, sharing, the start reminder, the chat room and the
 * vote tab. open builds each page through an ActivityController kept in opened, so tearDown can
 * take every page through pause, stop and destroy before the server stops. Tests poll with
 * waitUntil, or with waitToast on the latest toast text, then check both the screen and the store
 * records the page's requests changed. Login comes from TestSupport.login and, for pages already
 * open, from posting a LoginMessage on the event bus.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.ixnevex.cloud.webtv.yunshang.view.video.emptyvideo.EmptyControlVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

import static com.ixnevex.cloud.webtv.yunshang.TestSupport.row;
import static com.ixnevex.cloud.webtv.yunshang.TestSupport.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeleTextVideoActivityTest {
    private StubServer server;
    /**
     * Holds every controller open creates, so tearDown can end each page even when a test opens
     * two.
     */
    private final List<ActivityController<TeleTextVideoActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // closes the chat clients and bus registrations of this test's pages
        for (ActivityController<TeleTextVideoActivity> c : opened) {
            // Calls pause, stop and destroy in the order the activity lifecycle requires, starting
            // from the resumed state setup left the page in.
            c.pause().stop().destroy();
        }
        TestSupport.stopServer(server);
    }

    private TeleTextVideoActivity open(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeleTextVideoActivity.class).putExtra("id", id);
        ActivityController<TeleTextVideoActivity> controller = Robolectric.buildActivity(TeleTextVideoActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static void waitToast(final String text) throws Exception {
        // Only the most recent toast is compared, so the wait succeeds once that toast carries the
        // text.
        TestSupport.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void liveShowsTabsAndPraiseCounts() throws Exception {
        final TeleTextVideoActivity activity = open("301");
        final TextView praise = activity.findViewById(R.id.praise_num);
        // Scene 301's praise count of 15 is awaited as the sign that the page's load finished.
        TestSupport.waitUntil(() -> "15".equals(praise.getText().toString()));
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabCount());
        assertEquals(View.GONE, activity.findViewById(R.id.video_tips).getVisibility());

        activity.findViewById(R.id.member_send_good).performClick();
        // The like request raises the count from 15 to 16, both on screen and in the scene's
        // stored likeCount.
        TestSupport.waitUntil(() -> "16".equals(praise.getText().toString()));
        assertEquals(16, Store.find(server.store.list("live", "scenes"), "id", "301").get("likeCount").getAsInt());

        // a video entry of the timeline tab opens the plain video player
        ViewPager pager = activity.findViewById(R.id.teletext_vp);
        RecyclerView timeline = null;
        // Scans the pager's children for the timeline list; if several are RecyclerViews, the last
        // one found is kept.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof RecyclerView) {
                timeline = (RecyclerView) pager.getChildAt(i);
            }
        }
        // Row 1 is the timeline's video entry; its video layout opens EmptyControlVideoActivity
        // with the clip address under IntentKey_VideoUrl.
        row(timeline, 1).findViewById(R.id.video_layout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EmptyControlVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://video.example/vod/301-2.mp4", next.getStringExtra("IntentKey_VideoUrl"));
    }

    @Test
    public void shareOffersPlatformsAndCopiesTheLink() throws Exception {
        // The copied link expected below is this ip value followed by share/14/301 for scene 301.
        AppContext.getApp().getConfData().put("ip", "http://share.example/yunshang/");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final TeleTextVideoActivity activity = open("301");
        final TextView praise = activity.findViewById(R.id.praise_num);
        TestSupport.waitUntil(() -> "15".equals(praise.getText().toString()));
        activity.findViewById(R.id.share_btn).performClick();
        TestSupport.idle();
        ShadowAlertDialog dialog = shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
        dialog.clickOnItem(3); // 复制链接
        waitToast("链接已复制");
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://share.example/yunshang/share/14/301", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void unknownSceneShowsEmpty() throws Exception {
        // 999 matches no stored scene, so the page shows the empty-content text.
        final TeleTextVideoActivity activity = open("999");
        TestSupport.waitUntil(() -> shownText(activity.getWindow().getDecorView(), "暂无任何内容！") != null);
    }

    @Test
    public void startReminderNeedsLoginThenTurnsOnAndOff() throws Exception {
        // With the token removed, the first page is a guest page, so tapping the reminder only
        // shows the not-logged-in toast.
        AppContext.getApp().getConfData().remove("loginToken");
        TeleTextVideoActivity guest = open("302");
        final TextView tips = guest.findViewById(R.id.tips);
        TestSupport.waitUntil(() -> tips.getVisibility() == View.VISIBLE);
        // Scene 302 has not started, so the tips view shows and the video tip says the live has
        // not begun.
        assertEquals("直播尚未开始", ((TextView) guest.findViewById(R.id.video_tips)).getText().toString());
        tips.performClick();
        waitToast("尚未登录或登录已失效！");

        TestSupport.login("13800000001");
        // A second page is opened after login so that its first load sees the token.
        final TeleTextVideoActivity activity = open("302");
        final TextView tips2 = activity.findViewById(R.id.tips);
        TestSupport.waitUntil(() -> "开启开播提醒".equals(tips2.getText().toString()));
        tips2.performClick();
        waitToast("已开启开播提醒！");
        // The store already holds one attention for 302, so turning the reminder on gives 2 and
        // turning it off brings the count back to 1.
        assertEquals(2, Store.where(server.store.list("live", "attentions"), "sceneId", "302").size());
        tips2.performClick();
        waitToast("已关闭开播提醒！");
        assertEquals(1, Store.where(server.store.list("live", "attentions"), "sceneId", "302").size());
    }

    @Test
    public void chatRoomTakesComments() throws Exception {
        TestSupport.login("13800000001");
        final TeleTextVideoActivity activity = open("301");
        final ViewPager pager = activity.findViewById(R.id.teletext_vp);
        TestSupport.waitUntil(() -> pager.getAdapter() != null);
        final EditBar bar = activity.findViewById(R.id.editbar);
        // Sending with an empty edit text is refused with a toast.
        bar.findViewById(R.id.editbar_send).performClick();
        waitToast("评论内容不能为空！");

        bar.getEditText().setText("加油！");
        bar.findViewById(R.id.editbar_send).performClick();
        final RecyclerView chat = activity.findViewById(R.id.chat_room);
        TestSupport.waitUntil(() -> chat.getAdapter().getItemCount() == 1);
        assertNotNull(shownText(row(chat, 0), "加油！"));
        // After the comment is sent, the pager is on page 1.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void voteOncePerItemAndEndedVoteRefuses() throws Exception {
        TestSupport.login("13800000001");
        final RecyclerView votes = votes(open("301"), 2);
        // Approving row 1 stores one vote by this voter for entry 4012, and the row then shows
        // 100%.
        row(votes, 1).findViewById(R.id.approve_button).performClick();
        TestSupport.waitUntil(() -> Store.where(server.store.list("live", "votes"), "voter", "13800000001").size() == 1);
        JsonElement vote = Store.where(server.store.list("live", "votes"), "voter", "13800000001").get(0);
        assertEquals("4012", vote.getAsJsonObject().get("entId").getAsString());
        TestSupport.waitUntil(() -> shownText(row(votes, 1), "100%") != null);
        // A second vote on the same row, even the opposite choice, is refused with a toast.
        row(votes, 1).findViewById(R.id.oppose_button).performClick();
        waitToast("您已投票");

        // Scene 303 has one vote item whose vote has ended, so approving it is refused.
        row(votes(open("303"), 1), 0).findViewById(R.id.approve_button).performClick();
        waitToast("活动已结束");
    }

    /** Shows the vote tab once the page has loaded; waits for rows vote items (-1: don't wait). */
    private static RecyclerView votes(TeleTextVideoActivity activity, int rows) throws Exception {
        final ViewPager pager = activity.findViewById(R.id.teletext_vp);
        TestSupport.waitUntil(() -> pager.getAdapter() != null);
        // Index 2 is the vote tab, whose list is then looked up by id.
        pager.setCurrentItem(2);
        final RecyclerView votes = activity.findViewById(R.id.recyclerView);
        // A negative row count skips the wait, for error cases where the list never fills.
        if (rows >= 0) {
            TestSupport.waitUntil(() -> votes.getAdapter() != null && votes.getAdapter().getItemCount() == rows);
        }
        return votes;
    }

    @Test
    public void voteListShowsTheUsersVotesAfterLogin() throws Exception {
        // Seeds a stored vote by this user for entry 4011 of act 401 before opening, so only the
        // login state decides whether the first row shows its figure.
        JsonObject mine = new JsonObject();
        mine.addProperty("actId", "401");
        mine.addProperty("entId", "4011");
        mine.addProperty("voter", "13800000001");
        mine.addProperty("isSupport", "1");
        server.store.list("live", "votes").add(mine);
        final RecyclerView votes = votes(open("301"), 2);
        // Before login the first row shows no 75% figure; after login and the posted LoginMessage,
        // it does.
        assertNull(shownText(row(votes, 0), "75%"));
        TestSupport.login("13800000001");
        BusFactory.getBus().post(new Event.LoginMessage(true));
        TestSupport.waitUntil(() -> shownText(row(votes, 0), "75%") != null);
    }

    @Test
    public void loginBeforeTheVoteTabIsShownThenTheTabLoads() throws Exception {
        TeleTextVideoActivity activity = open("301");
        TestSupport.waitUntil(() -> ((ViewPager) activity.findViewById(R.id.teletext_vp)).getAdapter() != null);
        TestSupport.login("13800000001");
        BusFactory.getBus().post(new Event.LoginMessage(true));
        TestSupport.waitForRequests(); // the reload the login started has answered
        // Fails unless the vote tab reaches its two rows after the reload the login started.
        votes(activity, 2);
    }

    @Test
    public void voteLoadErrorThenRetry() throws Exception {
        JsonArray acts = server.store.list("live", "voteActs");
        // Removes the first vote act so the vote tab's load fails, and keeps it to add back before
        // the retry.
        JsonElement act = acts.remove(0);
        TeleTextVideoActivity activity = open("301");
        final RecyclerView votes = votes(activity, -1);
        final View root = activity.getWindow().getDecorView();
        TestSupport.waitUntil(() -> shownText(root, "获取失败!") != null);
        acts.add(act);
        ((View) shownText(root, "获取失败!").getParent()).performClick();
        // With the act restored, the retry fills both vote rows.
        TestSupport.waitUntil(() -> votes.getAdapter().getItemCount() == 2);
    }
}
