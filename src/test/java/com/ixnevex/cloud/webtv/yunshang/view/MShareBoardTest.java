/*
 * Opens a normal news article against the stub server, waits for its page, then opens the share
 * popup from the more menu. One test copies the article link, built from the configured ip and the
 * article id, and sees a platform share logged; the other shows that collecting stores nothing
 * while logged out, and that after login the collect is stored and the edit bar's collect button
 * turns selected.
 */
package com.ixnevex.cloud.webtv.yunshang.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.news.NewsTests;
import com.ixnevex.cloud.webtv.yunshang.news.normal.NormalNewsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The share popup, opened from an article's "more" menu: share targets and the login-gated
 * collect. (Text size and the error report are shown in CatchNewsActivityTest and
 * PictureNewsActivityTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class MShareBoardTest {
    private StubServer server;
    private NormalNewsActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        NewsTests.config();
        // The shared link is this value followed by share/1/ and the article id.
        AppContext.getApp().getConfData().put("ip", "http://share.example/yunshang/");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalNewsActivity.class).putExtra("id", "1001");
        activity = Robolectric.buildActivity(NormalNewsActivity.class, intent).setup().get();
        // The article page is treated as loaded before any test opens the menu.
        NewsTests.pageLoaded(activity.findViewById(R.id.webview));
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    /**
     * Each call clicks more again and returns the newest popup, so a new board is obtained after
     * the previous one has closed.
     */
    private PopupWindow board() {
        shadowOf(activity).clickMenuItem(R.id.more);
        TestSupport.idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void shareTargetsCopyTheLinkOrHandTheArticleToThePlatform() throws Exception {
        PopupWindow board = board();
        board.getContentView().findViewById(R.id.share_link).performClick();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://share.example/yunshang/share/1/1001", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
        // Copying the link dismisses the board, and the test waits for that rather than expecting
        // it at once.
        TestSupport.waitUntil(() -> !board.isShowing());

        board().getContentView().findViewById(R.id.share_wechat).performClick();
        // Only the 17-character platform prefix of the first ShareAction log entry is compared.
        assertEquals("share to WEIXIN: ", ShadowLog.getLogsForTag("ShareAction").get(0).msg.substring(0, 17));
    }

    @Test
    public void collectNeedsLoginThenStoresTheCollect() throws Exception {
        board().getContentView().findViewById(R.id.share_collect).performClick();
        TestSupport.idle();
        // While logged out, the collect leaves no record for the article.
        assertNull(Store.find(server.store.list("news", "collects"), "articleID", "1001"));

        // Logging in between the two popups lets the second click store the collect.
        TestSupport.login(NewsTests.USER);
        board().getContentView().findViewById(R.id.share_collect).performClick();
        TestSupport.waitUntil(() -> Store.find(server.store.list("news", "collects"), "articleID", "1001") != null);
        // The edit bar's collect button turns selected once the collect has been stored.
        TestSupport.waitUntil(() -> activity.findViewById(R.id.editbar_collect).isSelected());
    }
}
