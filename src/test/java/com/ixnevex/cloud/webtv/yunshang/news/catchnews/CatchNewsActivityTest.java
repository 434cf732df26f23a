/*
 * Runs the article page against a stub server, with the conf values that the start would normally
 * write seeded by NewsTests.config. open builds the activity for an article id and then fakes the
 * page load that Robolectric's WebView never reports. The tests read an article and page through
 * its comments, and post comments under each article's own comment rule. They also open the share
 * board and the text-size dialog and follow outside links, and check the empty page shown for an
 * unknown id.
 */
package com.ixnevex.cloud.webtv.yunshang.news.catchnews;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.news.NewsTests;
import com.ixnevex.cloud.webtv.yunshang.utils.cache.SpfManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Store;
import stubserver.StubServer;

import static com.ixnevex.cloud.webtv.yunshang.TestSupport.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CatchNewsActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // These tests skip the splash, so the conf values that it would write from the server
        // config are put in by hand.
        NewsTests.config();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    /**
     * pageLoaded waits until the html reaches the WebView and then calls onPageFinished itself, so
     * any step that waits for the page can run.
     */
    private CatchNewsActivity open(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CatchNewsActivity.class).putExtra("id", id);
        CatchNewsActivity activity = Robolectric.buildActivity(CatchNewsActivity.class, intent).setup().get();
        NewsTests.pageLoaded(activity.findViewById(R.id.webview));
        return activity;
    }

    /**
     * Taps the edit bar's text, fills its input and taps send, in the same order a user would.
     */
    private void send(CatchNewsActivity activity, String text) {
        activity.findViewById(R.id.editbar_edit_tv).performClick();
        ((EditText) activity.findViewById(R.id.editbar_edittext)).setText(text);
        activity.findViewById(R.id.editbar_send).performClick();
    }

    @Test
    public void readsArticleAndPagesThroughComments() throws Exception {
        final CatchNewsActivity activity = open("3001");
        final ListView list = activity.findViewById(R.id.listview);
        assertNotNull(shownText(activity.getWindow().getDecorView(), "老街里的手艺人"));
        // The first page of comments for this article holds 10 entries.
        assertEquals(10, list.getAdapter().getCount());
        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh);
        // The private listener is read out of the refresh layout and called directly in place of a
        // swipe.
        OnLoadMoreListener more = ReflectionHelpers.getField(refresh, "mLoadMoreListener");
        more.onLoadMore(refresh);
        // The second page adds one comment, so the count goes from 10 to 11.
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 11);
        more.onLoadMore(refresh);
        // A third load returns nothing, and the page shows its no-more-comments toast.
        TestSupport.waitUntil(() -> "没有更多评论了！".equals(ShadowToast.getTextOfLatestToast()));
        // the view count comes by a request of its own (count)
        TestSupport.waitUntil(() -> 89 == Store.find(server.store.list("news", "catchNews"), "commentRule", "1")
                .getAsJsonObject("newsDetail").get("clickCount").getAsInt());
    }

    @Test
    public void commentIsShownAtOnceOrWaitsForReviewByTheArticleRule() throws Exception {
        CatchNewsActivity activity = open("3001");
        // Sending before any login gives the not-logged-in toast and posts nothing.
        send(activity, "没登录");
        TestSupport.waitUntil(() -> "尚未登录或登录已失效！".equals(ShadowToast.getTextOfLatestToast()));

        TestSupport.login(NewsTests.USER);
        // Once logged in, an empty comment is still refused with its own toast.
        send(activity, "");
        TestSupport.waitUntil(() -> "评论不能为空！".equals(ShadowToast.getTextOfLatestToast()));
        send(activity, "刻刀真漂亮");
        final ListView list = activity.findViewById(R.id.listview);
        // The new comment raises the count from 10 to 11 and is placed at position 0, above the
        // older ones.
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 11);
        assertEquals("刻刀真漂亮", ((com.ixnevex.cloud.webtv.yunshang.entity.CatchSmallBean.Comments) list.getAdapter().getItem(0)).getContent());
        // Article 3001 stores the comment with status 2, which is the case where it shows at once.
        // Article 3002 below stores status 1 and tells the user the comment awaits review.
        assertEquals(2, Store.find(server.store.list("news", "catchComments"), "content", "刻刀真漂亮").get("status").getAsInt());

        CatchNewsActivity other = open("3002");
        send(other, "周末见");
        TestSupport.waitUntil(() -> "评论成功，等待审核！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, Store.find(server.store.list("news", "catchComments"), "content", "周末见").get("status").getAsInt());
    }

    @Test
    public void shareBoardAndTextSizeFromTheMoreMenuAndLinksOpenOutside() throws Exception {
        CatchNewsActivity activity = open("3002");
        activity.findViewById(R.id.editbar_share).performClick();
        // Sharing asks for permissions first. The test grants the requested ones and then reports
        // the result back with request code 1 and a grant for each.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        TestSupport.idle();
        // Once the permissions are granted, the share board opens as a popup window.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.more));
        TestSupport.idle();
        // In the more menu's popup, the share_text entry opens the text-size dialog.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textsize_lv5).performClick();
        WebView webView = activity.findViewById(R.id.webview);
        // The fifth size gives a text zoom of 200 and stores fontSize 4. The 2 passed to getInt is
        // only the fallback used when no value is stored.
        assertEquals(200, webView.getSettings().getTextZoom());
        assertEquals(4, SpfManager.getInstance(activity).getInt("fontSize", 2));

        // Returning true means the page does not load the link itself. It starts an ACTION_VIEW
        // intent for it instead.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://www.example/a"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void unknownArticleShowsEmpty() throws Exception {
        // Id 999 is not in the store, so the page gets no article.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CatchNewsActivity.class).putExtra("id", "999");
        final CatchNewsActivity activity = Robolectric.buildActivity(CatchNewsActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> shownText(activity.getWindow().getDecorView(), "暂无任何内容！") != null);
        // The empty text replaces the content and the refresh layout is hidden. The more menu
        // selected next must not throw on an empty page.
        assertEquals(View.GONE, activity.findViewById(R.id.refresh).getVisibility());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.more));
    }
}
