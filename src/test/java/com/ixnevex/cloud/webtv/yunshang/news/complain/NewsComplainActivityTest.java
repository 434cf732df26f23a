/*
 * Runs the report page against a stub server as a logged-in user. It checks that a report is
 * refused without a chosen reason, that a report with reasons and text is sent to the server and
 * closes the page, and that a failed send leaves the page open. The stored report is read back
 * from the server's "complaints" list under "news".
 */
package com.ixnevex.cloud.webtv.yunshang.news.complain;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.news.NewsTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewsComplainActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        NewsTests.config();
        // Logging in before each test gives the stored report the userPhone checked below.
        TestSupport.login(NewsTests.USER);
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    @Test
    public void reportNeedsAReasonAndIsStored() throws Exception {
        // Type 2 is stored with the image-news label as its source. The id is sent as the
        // sourceId.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsComplainActivity.class)
                .putExtra("type", 2).putExtra("title", "春日花海").putExtra("id", "2001");
        final NewsComplainActivity activity = Robolectric.buildActivity(NewsComplainActivity.class, intent).setup().get();
        // With no box checked, the commit is refused with a toast and the page stays open.
        activity.findViewById(R.id.commit).performClick();
        assertEquals("请选择举报类型！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((CheckBox) activity.findViewById(R.id.btn_pornographic)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.btn_advertisement)).setChecked(true);
        ((EditText) activity.findViewById(R.id.content)).setText("图片与标题不符");
        // With two boxes checked and text entered, the stored content joins the pornographic
        // label, the advertisement label and the free text with "|", in that order.
        activity.findViewById(R.id.commit).performClick();
        // The page finishes only after the server has accepted the report, so the test polls for
        // it.
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        JsonObject stored = server.store.list("news", "complaints").get(0).getAsJsonObject();
        assertEquals("低俗色情|广告|图片与标题不符", stored.get("content").getAsString());
        assertEquals("图片新闻", stored.get("source").getAsString());
        assertEquals("2001", stored.get("sourceId").getAsString());
        assertEquals(NewsTests.USER, stored.get("userPhone").getAsString());
    }

    @Test
    public void failedReportKeepsThePageOpen() throws Exception {
        // Set before the activity is built, this points the API at loopback port 1, where nothing
        // listens, so the report's request fails.
        System.setProperty("api.server", "http://127.0.0.1:1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsComplainActivity.class)
                .putExtra("type", 8).putExtra("title", "t").putExtra("id", "1004");
        final NewsComplainActivity activity = Robolectric.buildActivity(NewsComplainActivity.class, intent).setup().get();
        ((CheckBox) activity.findViewById(R.id.btn_other)).setChecked(true);
        activity.findViewById(R.id.commit).performClick();
        TestSupport.waitUntil(() -> "提交失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // The running stub server never received the report, so its list stays empty.
        assertTrue(server.store.list("news", "complaints").size() == 0);
    }
}
