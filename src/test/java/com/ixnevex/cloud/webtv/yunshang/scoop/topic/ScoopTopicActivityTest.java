/*
 * Drives the scoop topic screen against the stub server through Robolectric. The tests open the
 * screen with a topic id and title and wait for the posts the server returns. They then pull for
 * the next page, tap a row to check the detail intent, and check the empty and failed loads. Each
 * test starts its own stub server in setUp and stops it in tearDown, so store changes do not carry
 * over between tests.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.topic;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.scoop.detail.ScoopDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static com.ixnevex.cloud.webtv.yunshang.TestSupport.row;
import static com.ixnevex.cloud.webtv.yunshang.TestSupport.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Route scoop_topic with the String extras "id" and "title". */
@RunWith(RobolectricTestRunner.class)
public class ScoopTopicActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    /**
     * Builds the screen from create through visible, with both extras as Strings; the list fills
     * only after setup() returns, hence the waits in the tests.
     */
    private ScoopTopicActivity open(String id, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoopTopicActivity.class)
                .putExtra("id", id).putExtra("title", title);
        return Robolectric.buildActivity(ScoopTopicActivity.class, intent).setup().get();
    }

    @Test
    public void topicPostsPageAndOpen() throws Exception {
        ScoopTopicActivity activity = open("62", "随手拍");
        View root = activity.getWindow().getDecorView();
        final RecyclerView rv = activity.findViewById(R.id.listview);
        // The first page holds three posts; the count is awaited because the load finishes after
        // setup().
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        assertNotNull(shownText(root, "随手拍"));
        assertNotNull(shownText(row(rv, 0), "早高峰的桥"));
        TestSupport.pullLoadMore((SmartRefreshLayout) activity.findViewById(R.id.refresh));
        // Loading more appends one post, so the count goes from 3 to 4 and the new post sits at
        // position 3.
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 4);
        assertNotNull(shownText(row(rv, 3), "雨后彩虹"));
        row(rv, 0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScoopDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the post id as an int extra, 9 for the first post, while the
        // topic screen took its id as a String.
        assertEquals(9, detail.getIntExtra("id", -1));
        activity.findViewById(R.id.back).performClick();
        // The back button finishes the topic screen rather than starting another one.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyTopicAndNetworkError() throws Exception {
        View empty = open("999", "空话题").getWindow().getDecorView();
        TestSupport.waitUntil(() -> shownText(empty, "暂无任何相关内容！") != null);
        // Points later requests at a local port, so the next screen's load fails and shows the
        // network error text.
        System.setProperty("api.server", "http://127.0.0.1:1");
        View down = open("62", "随手拍").getWindow().getDecorView();
        TestSupport.waitUntil(() -> shownText(down, "网络异常，加载失败！") != null);
    }
}
