/*
 * Drives PlayerDetailActivity under Robolectric against a StubServer that starts before each test
 * and stops after it. Tests assert on the activity's views, the picture browser dialog, started
 * intents, toasts, the clipboard and the result code. The test instance registers itself on the
 * default EventBus, so each PlayerMessageEvent posted during a vote is recorded in delivery order
 * as a "message:playerId" string. Each test must open the activity through open(), because
 * tearDown tears down the controller that open() stored.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.detail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.event.PlayerMessageEvent;
import com.ixnevex.cloud.webtv.yunshang.view.video.onlyprogressvideo.OnlyProgressVideoActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static com.ixnevex.cloud.webtv.yunshang.TestSupport.shownText;
import static com.ixnevex.cloud.webtv.yunshang.activity.CampaignTests.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerDetailActivityTest {
    private StubServer server;
    private ActivityController<PlayerDetailActivity> controller;
    /**
     * Filled only by onEvent. JUnit builds a new test instance for each test, so the list starts
     * empty every time and the exact-order assertion after a vote sees only that test's events.
     */
    private final List<String> posted = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // EventBus rejects a subscriber that has no @Subscribe method, so onEvent is what makes
        // this registration legal. tearDown unregisters it again so events from one test never
        // reach an earlier instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Assumes open() has run. The field holds only the most recent controller, so a test that
        // opens twice must destroy the first one itself.
        controller.pause().stop().destroy();
        TestSupport.stopServer(server);
    }

    @Subscribe
    public void onEvent(PlayerMessageEvent event) {
        // A vote for player 501 is expected to record "updateAct:501" followed by
        // "updatePlayerList:501".
        posted.add(event.getMessage() + ":" + event.getPlayerId());
    }

    /** The extras PlayerListFragment passes. */
    private PlayerDetailActivity open(int playerId, int voteStatus, int actStatus) throws Exception {
        // Only playerId, voteStatus and actStatus vary between tests. actId stays 101 and the
        // image URL is built from the id, so 501 gives ".../player/501.png".
        Bundle b = new Bundle();
        b.putInt("playerId", playerId);
        b.putInt("actId", 101);
        b.putInt("voteStatus", voteStatus);
        b.putInt("actStatus", actStatus);
        b.putInt("width", 600);
        b.putInt("height", 800);
        b.putString("applyImage", "http://img.campaign.example/player/" + playerId + ".png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerDetailActivity.class).putExtras(b);
        // setup() takes the activity through create, start and resume. The result overwrites the
        // controller field on every call.
        controller = Robolectric.buildActivity(PlayerDetailActivity.class, intent).setup();
        PlayerDetailActivity activity = controller.get();
        // Advances the main looper by 600 ms of simulated time so delayed UI work has run before
        // the caller asserts.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        return activity;
    }

    @Test
    public void detailShowsResultsAndWorksAndVotesInStepWithTheList() throws Exception {
        PlayerDetailActivity activity = open(501, 1, 1);
        View root = activity.getWindow().getDecorView();
        // The vote count turning "30" shows the detail request has answered. The ranking, name and
        // title assertions below rely on that.
        TestSupport.waitUntil(() -> "30".equals(activity.votenum.getText().toString()));
        assertEquals("1", activity.ranking.getText().toString());
        assertNotNull(shownText(root, "姓名:  李老师"));
        assertEquals("李老师的公开课", activity.mWorksVideoTitle.getText().toString());

        RecyclerView pictures = activity.imgRecyclerView;
        // The pictures list needs a layout pass before getChildAt(1), the second image, exists.
        // Tapping it opens a browser dialog expected to read "2/2".
        TestSupport.laidOut(pictures, 800);
        pictures.getChildAt(1).findViewById(R.id.player_img).performClick();
        Dialog browser = ShadowDialog.getLatestDialog();
        assertNotNull(shownText(browser.getWindow().getDecorView(), "2/2"));
        browser.dismiss();

        activity.mPlayerVideoGo.performClick();
        // getNextStartedActivity removes the intent it returns, so a second call would not see
        // this video launch again.
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnlyProgressVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://video.campaign.example/work/501.mp4", video.getStringExtra("IntentKey_VideoUrl"));

        // The user must be logged in before voting. The first vote moves the count from 30 to 31
        // and posts updateAct before updatePlayerList.
        login();
        activity.player_vote.performClick();
        TestSupport.waitUntil(() -> "31".equals(activity.votenum.getText().toString()));
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[updateAct:501, updatePlayerList:501]", posted.toString());
        // A second vote for the same player is refused with the one-vote-per-player toast, and the
        // count stays at 31.
        activity.player_vote.performClick();
        TestSupport.waitUntil(() -> "对同一选手只能投一票".equals(ShadowToast.getTextOfLatestToast()));

        activity.onBackPressed();
        // Backing out sets result code 555.
        assertEquals(555, shadowOf(activity).getResultCode());
    }

    @Test
    public void voteOutsideTheVotingTimeAndUnknownPlayer() throws Exception {
        login();
        // Logs in before opening. voteStatus 0 with actStatus 1 makes the vote click end in the
        // "not started" toast instead of a vote.
        PlayerDetailActivity early = open(501, 0, 1);
        TestSupport.waitUntil(() -> "30".equals(early.votenum.getText().toString()));
        early.player_vote.performClick();
        TestSupport.waitUntil(() -> "投票未开始".equals(ShadowToast.getTextOfLatestToast()));
        // Destroys the first activity here because the next open() overwrites the controller, and
        // tearDown would then destroy only the second one.
        controller.pause().stop().destroy();

        PlayerDetailActivity missing = open(999, 1, 1);
        // Player id 999 is expected to end in the generic error_str toast instead of a filled
        // detail.
        TestSupport.waitUntil(() -> missing.getString(R.string.error_str).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareChooserCopiesThePlayerLink() throws Exception {
        // The share base must be in the config before open(). The copied link is this base
        // followed by "share/20/501", where 501 is the player id.
        AppContext.getApp().getConfData().put("ip", "http://share.example/yunshang/");
        PlayerDetailActivity activity = open(501, 1, 1);
        TestSupport.waitUntil(() -> "30".equals(activity.votenum.getText().toString()));
        activity.findViewById(R.id.share).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3); // 复制链接
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://share.example/yunshang/share/20/501", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
