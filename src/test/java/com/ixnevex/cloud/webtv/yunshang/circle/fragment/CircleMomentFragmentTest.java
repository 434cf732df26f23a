/*
 * Opens HomeActivity through HomeTabs with two tabs and taps the second to reach the circle
 * fragment. Tests then cover its feed, comments, replies, likes, follows, deletion, error and
 * empty states, and its reaction to bus events. Helpers find a row by its post text after a layout
 * pass, and read the "circle" area of the StubServer store to confirm what requests saved. Tests
 * that need a user log in with TestSupport.login before opening. One test logs in afterwards and
 * posts a LoginMessage to trigger the reload.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.home.HomeTabs;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.orhanobut.hawk.Hawk;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The circle tab (typeId 17) of the home screen and its feed against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CircleMomentFragmentTest {
    private StubServer server;
    private HomeActivity activity;
    /**
     * The circle fragment's root view, reached by tapping tab index 1, the "17:圈子" tab.
     */
    private View circle;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        HomeTabs.closeAll();
        TestSupport.stopServer(server);
    }

    private void open() {
        activity = HomeTabs.open("12:互动直播", "17:圈子");
        circle = HomeTabs.tap(activity, 1).getView();
        list = circle.findViewById(R.id.recyclerView);
    }

    private void openAndWait(final int rows) throws Exception {
        open();
        // Waits for an exact row count: 4 from the server, or 5 when a local post is stored first.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == rows);
    }

    /** The row of the post with this text, laid out. */
    private View row(String content) {
        // Lays the list out 1920 px tall, then searches only the attached children. A post outside
        // that height is reported as missing even if the adapter holds it.
        TestSupport.laidOut(list, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (content.equals(((TextView) row.findViewById(R.id.circle_content)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + content);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private JsonArray stored(String key) {
        return server.store.list("circle", key);
    }

    private boolean storedWith(String key, String field, String value) {
        for (JsonElement e : stored(key)) {
            JsonObject o = e.getAsJsonObject();
            // Compares the field's string form, so numeric fields match their decimal text, such
            // as topicId "105".
            if (o.has(field) && value.equals(o.get(field).getAsString())) {
                return true;
            }
        }
        return false;
    }

    private void send(String text) {
        EditBar bar = circle.findViewById(R.id.editbar);
        // Sets the text first and then taps send, so the fragment reads the full text.
        bar.getEditText().setText(text);
        bar.findViewById(R.id.editbar_send).performClick();
    }

    private void toast(final String text) throws Exception {
        TestSupport.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void feedShowsLocalPostsFirstPagesAndOpensPosts() throws Exception {
        TestSupport.login("13800000001");
        CircleHomeBean local = new CircleHomeBean();
        local.setId(900);
        local.setType(1);
        local.setContent("本地帖子");
        local.isLocal = true;
        List<CircleHomeBean> locals = new ArrayList<>();
        locals.add(local);
        // A local post saved in Hawk under "circle_local" before opening appears as the first row,
        // making 5 rows. Loading more then brings the count to 7.
        Hawk.put("circle_local", locals);

        openAndWait(5);
        assertEquals("本地帖子", text(TestSupport.laidOut(list, 1920).getChildAt(0), R.id.circle_content));
        View night = row("晚上的夜市小吃推荐：豆花、烤串、冰粉。");
        assertEquals("山城老李", text(night, R.id.circle_nick));
        assertEquals("2", text(night, R.id.circle_comment));
        assertEquals("1", text(night, R.id.circle_love));
        assertEquals(View.VISIBLE, night.findViewById(R.id.circle_follow).getVisibility());

        TestSupport.pullLoadMore((SmartRefreshLayout) circle.findViewById(R.id.refresh));
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 7);

        night.performClick();
        // Tapping a row body starts no activity.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void commentAndReplyAreStoredAndCounted() throws Exception {
        TestSupport.login("13800000001");
        openAndWait(4);
        // Tapping a comment count shows the edit bar with the "评论" hint and hides the home tab
        // bar.
        row("晚上的夜市小吃推荐：豆花、烤串、冰粉。").findViewById(R.id.circle_comment).performClick();
        TestSupport.idle();
        EditBar bar = circle.findViewById(R.id.editbar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.home_tabbar).getVisibility());
        assertEquals("评论", bar.getEditText().getHint().toString());
        // The + and & characters check that the text reaches the store unchanged. The comment
        // count goes from 2 to 3.
        send("豆花+冰粉&烤串，想去尝尝");
        toast("评论成功！");
        View night = row("晚上的夜市小吃推荐：豆花、烤串、冰粉。");
        assertEquals("3", text(night, R.id.circle_comment));
        assertTrue(storedWith("posts", "content", "豆花+冰粉&烤串，想去尝尝"));

        ViewGroupLines lines = new ViewGroupLines(night);
        assertEquals("云上用户：豆花+冰粉&烤串，想去尝尝", lines.text(0));
        lines.click(1);
        TestSupport.idle();
        assertEquals("回复:山城老李", bar.getEditText().getHint().toString());
        send("谢谢推荐");
        TestSupport.waitUntil(() -> storedWith("posts", "content", "谢谢推荐"));
        // The stored reply names its target by the author's phone number, 13800000002.
        assertTrue(storedWith("posts", "reply", "13800000002"));
        // the reply's answer reaches the feed (left in flight, it lands in the next test)
        TestSupport.waitUntil(() -> "4".equals(text(row("晚上的夜市小吃推荐：豆花、烤串、冰粉。"), R.id.circle_comment)));
    }

    @Test
    public void commentChecksLoginTextAndMute() throws Exception {
        TestSupport.login("13800000001");
        openAndWait(4);
        row("周末有一起去爬山的吗？").findViewById(R.id.circle_comment).performClick();
        TestSupport.idle();
        // Text made only of spaces counts as empty.
        send("   ");
        toast("评论不能为空！");

        // Setting gag on the first stored user refuses the comment with the muted message, and
        // nothing is saved.
        stored("users").get(0).getAsJsonObject().addProperty("gag", true);
        send("你好");
        toast("您已经被管理员限制言论！");
        assertFalse(storedWith("posts", "content", "你好"));

        // The gag flag is still set here, yet the login message is expected, so an expired token
        // is reported ahead of the mute.
        AppContext.getApp().getConfData().put("loginToken", "expired");
        send("你好");
        toast("尚未登录或登录已失效！");
    }

    @Test
    public void likeFollowAndDeleteReachServerAndFeed() throws Exception {
        TestSupport.login("13800000001");
        openAndWait(4);
        View books = row("新开的书店环境不错。");
        books.findViewById(R.id.circle_love).performClick();
        // A like moves the count from 0 to 1, selects the heart, and stores a love for topic 105.
        TestSupport.waitUntil(() -> "1".equals(text(row("新开的书店环境不错。"), R.id.circle_love)));
        assertTrue(row("新开的书店环境不错。").findViewById(R.id.circle_love).isSelected());
        assertTrue(storedWith("loves", "topicId", "105"));

        row("晚上的夜市小吃推荐：豆花、烤串、冰粉。").findViewById(R.id.circle_follow).performClick();
        toast("关注成功！");
        assertTrue(storedWith("follows", "dst", "13800000002"));

        View mine = row("周末有一起去爬山的吗？");
        // The user's own post hides its follow button. Deleting it drops the feed from 4 rows to 3
        // and removes topic 104 from the store.
        assertEquals(View.GONE, mine.findViewById(R.id.circle_follow).getVisibility());
        mine.findViewById(R.id.circle_delete).performClick();
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertFalse(storedWith("topics", "id", "104"));
    }

    @Test
    public void emptyAndNetworkErrorsThenRetry() throws Exception {
        // Saves the API address, then points it at port 9 on localhost so the first load fails
        // with the network error.
        String url = System.getProperty("api.server");
        System.setProperty("api.server", "http://127.0.0.1:9");
        open();
        TestSupport.waitUntil(() -> TestSupport.shown(circle, "网络异常，加载失败！"));

        // Restores the address before retrying. With one topic removed, the retry is expected to
        // fill 4 rows.
        System.setProperty("api.server", url);
        stored("topics").remove(0);
        TestSupport.shownText(circle.findViewById(R.id.load_mask), "点击重试~~").performClick();
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 4);

        // Empties every topic so the pull-to-refresh ends in the no-content message.
        while (stored("topics").size() > 0) {
            stored("topics").remove(0);
        }
        TestSupport.pullRefresh((SmartRefreshLayout) circle.findViewById(R.id.refresh));
        TestSupport.waitUntil(() -> TestSupport.shown(circle, "暂无任何内容！"));
    }

    @Test
    public void loginEventReloadsTheFeedForTheUser() throws Exception {
        openAndWait(4);
        assertEquals(View.VISIBLE, row("新开的书店环境不错。").findViewById(R.id.circle_follow).getVisibility());
        // Logging in alone does not touch the open feed. Posting LoginMessage(true) reloads it,
        // after which both the followed author's post and the user's own post hide their follow
        // buttons.
        TestSupport.login("13800000001"); // follows the bookshop's author
        BusFactory.getBus().post(new Event.LoginMessage(true));
        TestSupport.waitUntil(() -> row("新开的书店环境不错。").findViewById(R.id.circle_follow).getVisibility() == View.GONE);
        assertEquals(View.GONE, row("周末有一起去爬山的吗？").findViewById(R.id.circle_follow).getVisibility());
    }

    @Test
    public void backToTopEventScrollsTheFeedUp() throws Exception {
        openAndWait(4);
        TestSupport.pullLoadMore((SmartRefreshLayout) circle.findViewById(R.id.refresh));
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 6);
        LinearLayoutManager manager = (LinearLayoutManager) list.getLayoutManager();
        // Six rows in a 300 px list leave the first visible position above 0. The backToTopEvent
        // must bring it back to 0.
        list.scrollToPosition(5);
        layOutShort();
        assertTrue(manager.findFirstVisibleItemPosition() > 0);
        BusFactory.getBus().post(new Event.backToTopEvent(1));
        layOutShort();
        assertEquals(0, manager.findFirstVisibleItemPosition());
    }

    /** A screen shorter than the six rows. */
    private void layOutShort() {
        TestSupport.laidOut(list, 300);
    }

    /** The preview comment lines of a feed row. */
    private static class ViewGroupLines {
        private final android.view.ViewGroup group;

        ViewGroupLines(View row) {
            // The row's container of comment preview lines, indexed in display order.
            group = (android.view.ViewGroup) row.findViewById(R.id.circle_comments);
        }

        String text(int i) {
            return ((TextView) group.getChildAt(i)).getText().toString();
        }

        void click(int i) {
            group.getChildAt(i).performClick();
        }
    }
}
