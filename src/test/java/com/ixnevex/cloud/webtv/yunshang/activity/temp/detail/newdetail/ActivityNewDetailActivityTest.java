/*
 * Drives the campaign detail screen against a StubServer started per test. open() builds the
 * screen for an actId, records its controller in OPENED, and idles until the pager has an adapter,
 * which the tests take as the detail having loaded. Each test then acts on the tabs, buttons, bus
 * events and dialogs. It checks toasts, texts, started intents or the server's stored lists.
 * tearDown destroys every opened screen before stopping the server, so none stays on the event bus
 * into the next test.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.signup.SignUpActActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;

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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static com.ixnevex.cloud.webtv.yunshang.TestSupport.laidOut;
import static com.ixnevex.cloud.webtv.yunshang.TestSupport.shownText;
import static com.ixnevex.cloud.webtv.yunshang.activity.CampaignTests.USER;
import static com.ixnevex.cloud.webtv.yunshang.activity.CampaignTests.loadMore;
import static com.ixnevex.cloud.webtv.yunshang.activity.CampaignTests.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityNewDetailActivityTest {
    private StubServer server;
    /** Destroyed after each test, so no screen stays registered on the event buses. */
    static final List<ActivityController<?>> OPENED = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Screens go through pause, stop and destroy in lifecycle order. The list is cleared
        // afterwards so the next test starts with none.
        for (ActivityController<?> c : OPENED) {
            c.pause().stop().destroy();
        }
        OPENED.clear();
        TestSupport.stopServer(server);
    }

    static ActivityNewDetailActivity open(int actId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityNewDetailActivity.class).putExtra("actId", actId);
        ActivityController<ActivityNewDetailActivity> controller = Robolectric.buildActivity(ActivityNewDetailActivity.class, intent).setup();
        OPENED.add(controller);
        final ActivityNewDetailActivity activity = controller.get();
        // The page adapter is set only after the detail reply has been handled, so waiting for it
        // waits for the load.
        TestSupport.waitUntil(() -> activity.viewPager.getAdapter() != null);
        return activity;
    }

    /**
     * Tab titles are joined by spaces and the trailing space is trimmed, for example "活动介绍 活动评论".
     */
    private static String titles(ViewPager pager) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            b.append(pager.getAdapter().getPageTitle(i)).append(' ');
        }
        return b.toString().trim();
    }

    @Test
    public void detailShowsTheTabsItsFlagsChooseAndOpensTheLinkedColumn() throws Exception {
        ActivityNewDetailActivity activity = open(101);
        // Campaign 101's flags give five tabs; campaign 106 further down gets two tabs and a
        // hidden apply layout.
        assertEquals("活动投票 活动介绍 活动相册 活动评论 结果公布", titles(activity.viewPager));
        assertEquals("寻找最美乡村教师", activity.act_name.getText().toString().trim());
        assertEquals("2人收藏", activity.collection_num.getText().toString());
        assertEquals("尚有38", activity.vote_status.getText().toString());
        Button signUp = activity.findViewById(R.id.input_singup);
        // The sign-up label is set by a later check, so the test waits for it instead of asserting
        // at once.
        TestSupport.waitUntil(() -> "立即报名".equals(signUp.getText().toString()));

        assertEquals("乡村教师专题", activity.tidbittext.getText().toString());
        activity.tidbit.performClick();
        // getNextStartedActivity consumes the intent; the column screen receives the column id as
        // a string extra.
        Intent column = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.ixnevex.cloud.webtv.yunshang.news.newslist.NewsListActivity", column.getComponent().getClassName());
        assertEquals("3301", column.getStringExtra("id"));

        ActivityNewDetailActivity plain = open(106);
        assertEquals("活动介绍 活动评论", titles(plain.viewPager));
        assertEquals(View.GONE, plain.applylayout.getVisibility());
    }

    @Test
    public void collectAndUncollectNeedLoginAndChangeTheCount() throws Exception {
        ActivityNewDetailActivity activity = open(101);
        // Without login values in the conf, the tap only shows the toast and the count stays at 2.
        activity.colleciton.performClick();
        TestSupport.waitUntil(() -> "尚未登录或登录已失效！".equals(ShadowToast.getTextOfLatestToast()));

        login();
        activity.colleciton.performClick();
        // The same button toggles: the first tap after login raises the count from 2 to 3, and the
        // next lowers it back to 2.
        TestSupport.waitUntil(() -> "3人收藏".equals(activity.collection_num.getText().toString()));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        activity.colleciton.performClick();
        TestSupport.waitUntil(() -> "2人收藏".equals(activity.collection_num.getText().toString()));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signUpButtonFollowsTheReplyCodeAndOpensTheForm() throws Exception {
        login();
        // Campaigns 102, 104 and 103 give the not-yet-started, full and ended states. Only the
        // full one disables the button and also changes the vote status text.
        ActivityNewDetailActivity notStarted = open(102);
        Button button = notStarted.findViewById(R.id.input_singup);
        assertTrue(button.getText().toString().contains("开始"));
        button.performClick();
        assertEquals("报名将于2099-06-01 09:30:00分开始，敬请期待", ShadowToast.getTextOfLatestToast());

        ActivityNewDetailActivity full = open(104);
        Button fullButton = full.findViewById(R.id.input_singup);
        TestSupport.waitUntil(() -> "名额已满".equals(fullButton.getText().toString()));
        assertFalse(fullButton.isEnabled());
        assertEquals("名额已满", full.vote_status.getText().toString());

        ActivityNewDetailActivity ended = open(103);
        assertEquals("报名已结束", ((Button) ended.findViewById(R.id.input_singup)).getText().toString());

        ActivityNewDetailActivity open = open(101);
        Button signUp = open.findViewById(R.id.input_singup);
        TestSupport.waitUntil(() -> "立即报名".equals(signUp.getText().toString()));
        signUp.performClick();
        TestSupport.waitUntil(() -> shadowOf(open).peekNextStartedActivity() != null);
        Intent next = shadowOf(open).getNextStartedActivity();
        assertEquals(SignUpActActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("actId", 0));

        // Feeding the form's result back with code 666 turns the label to 已报名 at once, with no
        // further idling.
        shadowOf(open).receiveResult(next, 666, null);
        assertEquals("已报名", signUp.getText().toString());
    }

    @Test
    public void refusedSignUpTapOpensNoFormOnTheNextReload() throws Exception {
        login();
        ActivityNewDetailActivity open = open(101);
        TestSupport.waitForRequests(); // the detail, the login check, then the page's own sign-up check
        // The sign-up code is -1 while no player entry for this user exists. Once one is stored,
        // the tap's check moves it to 213.
        assertEquals(-1, open.inputlayout.getSingUpCode());
        JsonObject mine = new JsonObject();
        mine.addProperty("actId", 101);
        mine.addProperty("userName", USER);
        server.store.list("campaign", "players").add(mine);
        open.findViewById(R.id.input_singup).performClick();
        TestSupport.waitUntil(() -> open.inputlayout.getSingUpCode() == 213);
        assertEquals("已报名", ((Button) open.findViewById(R.id.input_singup)).getText().toString());

        server.store.list("campaign", "players").remove(mine);
        // A login event makes the screen reload. With the entry removed, the code returns to -1,
        // and the earlier refused tap must not open the form.
        BusFactory.getBus().post(new Event.LoginMessage(true));
        TestSupport.waitUntil(() -> open.inputlayout.getSingUpCode() == -1);
        assertNull(shadowOf(open).getNextStartedActivity());
    }

    @Test
    public void failedLoadShowsRetryAndLoginReloads() throws Exception {
        // The address is expected to fail, so the screen shows its error text with a retry button.
        System.setProperty("api.server", "http://127.0.0.1:1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityNewDetailActivity.class).putExtra("actId", 101);
        ActivityController<ActivityNewDetailActivity> controller = Robolectric.buildActivity(ActivityNewDetailActivity.class, intent).setup();
        OPENED.add(controller);
        ActivityNewDetailActivity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        TestSupport.waitUntil(() -> shownText(root, "网络繁忙，请稍后再试") != null);

        System.setProperty("api.server", server.url());
        // The retry tap is made after the real address is restored, so the reload reaches the
        // server.
        shownText(root, "点击重试").performClick();
        TestSupport.waitUntil(() -> activity.viewPager.getAdapter() != null);

        // The third stored collection is moved to campaign 101. The reload that the login event
        // triggers then counts it, taking the count from 2 to 3.
        server.store.list("campaign", "collections").get(2).getAsJsonObject().addProperty("actId", 101);
        login();
        BusFactory.getBus().post(new Event.LoginMessage(true));
        TestSupport.waitUntil(() -> "3人收藏".equals(activity.collection_num.getText().toString()));
    }

    @Test
    public void commentsLoadMoreAndPostFromTheInputBar() throws Exception {
        login();
        ActivityNewDetailActivity activity = open(101);
        // Index 3 is the comment tab in campaign 101's order: vote, intro, album, comments,
        // results.
        activity.viewPager.setCurrentItem(3, false);
        TestSupport.idle();
        RecyclerView list = activity.findViewById(R.id.act_comments_list_rec);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // Loading more on the comment list grows it from 10 to 12 rows.
        loadMore(activity.findViewById(R.id.act_comment_refresh));
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 12);

        activity.findViewById(R.id.input_text).performClick();
        TestSupport.waitUntil(() -> activity.findViewById(R.id.input_edittext).isShown());
        activity.findViewById(R.id.send_text).performClick();
        // Sending with an empty box is refused with a toast, and nothing is posted.
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

        TestSupport.idle();
        activity.inputlayout.changeSendStatus();
        ((EditText) activity.findViewById(R.id.input_edittext)).setText("老师辛苦了");
        activity.findViewById(R.id.send_text).performClick();
        TestSupport.waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // The list is laid out again, 3000 px high, so the new row is bound before its text is
        // looked for.
        TestSupport.waitUntil(() -> shownText(laidOut(list, 3000), "老师辛苦了") != null);
        // The last stored comment carries the user's phone, so the post reached the server as
        // USER.
        JsonElement last = server.store.list("campaign", "comments").get(server.store.list("campaign", "comments").size() - 1);
        assertEquals(USER, last.getAsJsonObject().get("phone").getAsString());

        // The first screen is destroyed early so that only the second one is on the bus while it
        // runs.
        OPENED.remove(0).pause().stop().destroy();
        ActivityNewDetailActivity review = open(102);
        // For campaign 102 the comment page is the last tab; its reply asks the user to wait for
        // review.
        review.viewPager.setCurrentItem(review.viewPager.getAdapter().getCount() - 1, false);
        TestSupport.idle();
        review.inputlayout.changeSendStatus();
        ((EditText) review.findViewById(R.id.input_edittext)).setText("期待");
        review.findViewById(R.id.send_text).performClick();
        TestSupport.waitUntil(() -> "评论成功,请等待审核".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void albumOpensTheImageBrowserAndIntroShowsTheHtml() throws Exception {
        ActivityNewDetailActivity activity = open(101);
        activity.viewPager.setCurrentItem(2, false);
        TestSupport.idle();
        RecyclerView album = activity.findViewById(R.id.album_recyclerView);
        // The album holds 5 images. Tapping the second (child 1) opens the browser dialog at
        // "2/5", a one-based position out of the total.
        TestSupport.waitUntil(() -> album.getAdapter() != null && album.getAdapter().getItemCount() == 5);
        laidOut(album, 4000).getChildAt(1).performClick();
        Dialog browser = ShadowDialog.getLatestDialog();
        assertTrue(browser.isShowing());
        assertNotNull(shownText(browser.getWindow().getDecorView(), "2/5"));

        activity.viewPager.setCurrentItem(1, false);
        TestSupport.idle();
        View web = activity.findViewById(R.id.webview);
        // The intro tab loads the activity's HTML into the web view as data with a base URL.
        assertTrue(shadowOf((android.webkit.WebView) web).getLastLoadDataWithBaseURL().data.contains("寻找最美乡村教师活动介绍"));
        // dragging the page up collapses the header; at the page's top, dragging down opens it
        View bar = activity.findViewById(R.id.app_bar);
        // Dragging up from 300 to 100 collapses the header. Dragging down from 100 to 300 opens it
        // again, and a second drag up returns it to the same collapsed bottom.
        drag(web, 300, 100);
        int collapsed = bar.getBottom();
        drag(web, 100, 300);
        assertTrue(bar.getBottom() > collapsed);
        drag(web, 300, 100);
        assertEquals(collapsed, bar.getBottom());
    }

    /**
     * Sends a down event, 10 evenly spaced moves 10 ms apart, and an up event at 110 ms. From 300
     * to 100, each move goes 20 px: 280, 260 and so on down to 100. The looper then idles so the
     * scroll is applied.
     */
    private static void drag(View view, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 50, toY, 0));
        TestSupport.idle();
    }

    @Test
    public void shareChooserCopiesTheActivityLink() throws Exception {
        // The conf's ip value is the base of the shared link, so it is set before the screen
        // opens.
        AppContext.getApp().getConfData().put("ip", "http://share.example/yunshang/");
        ActivityNewDetailActivity activity = open(101);
        activity.findViewById(R.id.share).performClick();
        // The chooser's item at index 3 is the copy-link entry.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3); // 复制链接
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the ip base followed by "share/19/" and the actId.
        assertEquals("http://share.example/yunshang/share/19/101", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
