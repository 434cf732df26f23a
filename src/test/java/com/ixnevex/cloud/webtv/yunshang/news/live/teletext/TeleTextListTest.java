/*
 * Tests the all-media live list screen, opened with a title extra. It checks the eight rows, which
 * rows start the video live screen, and the empty, network-error and retry states. open builds a
 * fresh activity on each call, so a test can change the server's scene list or base address first
 * and see that change in the new screen's first load.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.TeleTextVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static com.ixnevex.cloud.webtv.yunshang.TestSupport.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeleTextListTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    private TeleTextListActivity open() {
        // The title extra is the text the screen is expected to show in its bar.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeleTextListActivity.class).putExtra("title", "全媒体直播");
        return Robolectric.buildActivity(TeleTextListActivity.class, intent).setup().get();
    }

    @Test
    public void listShowsTheSiteLivesAndOpensTheVideoLive() throws Exception {
        final TeleTextListActivity activity = open();
        final ListView list = activity.findViewById(R.id.listview);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 8);
        assertNotNull(shownText(activity.getWindow().getDecorView(), "全媒体直播"));

        shadowOf(list).performItemClick(0); // 301: type 1, live
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeleTextVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("301", next.getStringExtra("id"));

        shadowOf(list).performItemClick(3); // 304: status 6 goes to teletext_detail, not in the tree
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyListShowsEmptyAndNetworkErrorReloads() throws Exception {
        // Keeps a deep copy of the stored scenes so the in-place clear below can be undone; a
        // plain reference would be emptied along with the list.
        JsonArray scenes = server.store.list("live", "scenes");
        JsonArray saved = scenes.deepCopy();
        while (scenes.size() > 0) {
            scenes.remove(0);
        }
        final TeleTextListActivity empty = open();
        // With no scenes, the list shows the empty-content text instead of rows.
        TestSupport.waitUntil(() -> shownText(empty.getWindow().getDecorView(), "暂无任何内容！") != null);

        // Restores the eight scenes before the second screen opens, so its retry has data to show.
        scenes.addAll(saved);
        // The unreachable address makes this second screen's first load fail with the
        // network-error text.
        System.setProperty("api.server", "http://127.0.0.1:1");
        final TeleTextListActivity activity = open();
        TestSupport.waitUntil(() -> shownText(activity.getWindow().getDecorView(), "网络异常，加载失败！") != null);

        System.setProperty("api.server", server.url());
        // Once the address is restored, tapping the retry text reloads all eight rows.
        shownText(activity.getWindow().getDecorView(), "点击重试~~").performClick();
        final ListView list = activity.findViewById(R.id.listview);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 8);
    }
}
