/*
 * Checks the article screen against the stub server. It covers reading an article with its related
 * list, comments, advert and view count, and liking, collecting and commenting when logged in. It
 * also covers the refusals when logged out, the reload after a login event, and the empty and
 * network-error pages. openLoaded also waits for the web view to finish loading through
 * NewsTests.pageLoaded. Effects on the server are checked by reading the stub store's news lists.
 */
package com.ixnevex.cloud.webtv.yunshang.news.normal;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.news.NewsTests;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

import static com.ixnevex.cloud.webtv.yunshang.TestSupport.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NormalNewsActivityTest {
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

    private NormalNewsActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalNewsActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(NormalNewsActivity.class, intent).setup().get();
    }

    /**
     * Waiting for the web view's load ensures the content and bars are bound before the test reads
     * them.
     */
    private NormalNewsActivity openLoaded(String id) throws Exception {
        NormalNewsActivity activity = open(id);
        NewsTests.pageLoaded(activity.findViewById(R.id.webview));
        return activity;
    }

    private JsonObject article(String id) {
        return Store.find(server.store.list("news", "articles"), "ID", id);
    }

    @Test
    public void readsArticleWithRelatedNewsAndCommentsAndCountsTheView() throws Exception {
        final NormalNewsActivity activity = openLoaded("1001");
        final View root = activity.getWindow().getDecorView();
        final RecyclerView comments = activity.findViewById(R.id.comment_lv);
        // Two comments in comment_lv show that the comment request is done. The title, body, like
        // count and three related items are then checked.
        TestSupport.waitUntil(() -> comments.getAdapter().getItemCount() == 2);
        assertNotNull(shownText(root, "城区新建三座口袋公园"));
        assertNotNull(shownText(root, "三座口袋公园本月向市民开放。"));
        assertNotNull(shownText(root, "5人喜欢"));
        assertEquals(3, ((ListView) activity.findViewById(R.id.extend_lv)).getAdapter().getCount());
        // the advert and the view count come by requests of their own (getAdv, count)
        TestSupport.waitUntil(() -> activity.findViewById(R.id.top_adv).getVisibility() == View.VISIBLE);
        // hitCount reaching 121 in the store shows that the screen's count request reached the
        // server.
        TestSupport.waitUntil(() -> "121".equals(article("1001").get("hitCount").getAsString()));
    }

    @Test
    public void likeCollectAndCommentWhenLoggedIn() throws Exception {
        TestSupport.login(NewsTests.USER);
        final NormalNewsActivity activity = openLoaded("1001");
        final View root = activity.getWindow().getDecorView();
        TestSupport.waitUntil(() -> shownText(root, "5人喜欢") != null);

        // A click on praise_layout raises the like count to 6, on screen and in the store. A
        // second click brings it back to 5.
        activity.findViewById(R.id.praise_layout).performClick();
        TestSupport.waitUntil(() -> shownText(root, "6人喜欢") != null);
        assertEquals("6", article("1001").get("goodViewCount").getAsString());
        activity.findViewById(R.id.praise_layout).performClick();
        TestSupport.waitUntil(() -> shownText(root, "5人喜欢") != null);

        final View collect = activity.findViewById(R.id.editbar_collect);
        collect.performClick();
        // The collect control becomes selected only after the server replies, and a collects row
        // for article 1001 is then in the store.
        TestSupport.waitUntil(collect::isSelected);
        assertEquals("成功收藏", ShadowToast.getTextOfLatestToast());
        assertNotNull(Store.find(server.store.list("news", "collects"), "articleID", "1001"));

        // The edit bar is opened first. Sending empty text is refused with a toast. The real
        // comment is stored under the name 云上用户 with approved set to false, matching the toast's
        // note that it awaits review.
        activity.findViewById(R.id.editbar_edit_tv).performClick();
        activity.findViewById(R.id.editbar_send).performClick();
        TestSupport.waitUntil(() -> "评论内容不能为空！".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.editbar_edittext)).setText("公园什么时候开门？");
        activity.findViewById(R.id.editbar_send).performClick();
        TestSupport.waitUntil(() -> "评论成功，等待审核！".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject stored = Store.find(server.store.list("news", "comments"), "content", "公园什么时候开门？");
        assertEquals("云上用户", stored.get("commentuser").getAsString());
        assertFalse(stored.get("approved").getAsBoolean());
    }

    @Test
    public void collectAndCommentNeedLogin() throws Exception {
        final NormalNewsActivity activity = openLoaded("1001");
        final View root = activity.getWindow().getDecorView();
        TestSupport.waitUntil(() -> shownText(root, "5人喜欢") != null);
        final View collect = activity.findViewById(R.id.editbar_collect);
        collect.performClick();
        activity.findViewById(R.id.editbar_edit_tv).performClick();
        ((EditText) activity.findViewById(R.id.editbar_edittext)).setText("未登录评论");
        activity.findViewById(R.id.editbar_send).performClick();
        TestSupport.waitUntil(() -> "尚未登录或登录已失效！".equals(ShadowToast.getTextOfLatestToast()));
        // Logged out, neither action reaches the store: collects stays at 1 row and comments at 3.
        assertFalse(collect.isSelected());
        assertEquals(1, server.store.list("news", "collects").size());
        assertEquals(3, server.store.list("news", "comments").size());
    }

    @Test
    public void loginReloadsTheArticleWithTheUsersCollectState() throws Exception {
        final NormalNewsActivity activity = openLoaded("1002");
        final View collect = activity.findViewById(R.id.editbar_collect);
        assertFalse(collect.isSelected());
        // Logging in and then posting LoginMessage(true) on the bus makes the screen reload
        // article 1002, which comes back with the collect control selected.
        TestSupport.login(NewsTests.USER);
        BusFactory.getBus().post(new Event.LoginMessage(true));
        TestSupport.waitUntil(collect::isSelected);
    }

    @Test
    public void unknownArticleShowsEmptyAndNetworkErrorOffersRetry() throws Exception {
        final NormalNewsActivity missing = open("999");
        TestSupport.waitUntil(() -> shownText(missing.getWindow().getDecorView(), "暂无任何数据！") != null);
        // Choosing the more menu item on the empty page must not throw.
        missing.onOptionsItemSelected(new RoboMenuItem(R.id.more));

        // Requests to port 1 on the loopback address fail, so the load ends on the network-error
        // page. The server URL is restored before retry is pressed. Article 1002 then loads with
        // its title and a visible extend_layout.
        System.setProperty("api.server", "http://127.0.0.1:1");
        final NormalNewsActivity activity = open("1002");
        final View root = activity.getWindow().getDecorView();
        TestSupport.waitUntil(() -> shownText(root, "网络异常，加载出错！") != null);
        System.setProperty("api.server", server.url());
        shownText(root, "点击重试~~").performClick();
        NewsTests.pageLoaded(activity.findViewById(R.id.webview));
        assertNotNull(shownText(root, "春季招聘会下周举行"));
        assertTrue(activity.findViewById(R.id.extend_layout).getVisibility() == View.VISIBLE);
    }
}
