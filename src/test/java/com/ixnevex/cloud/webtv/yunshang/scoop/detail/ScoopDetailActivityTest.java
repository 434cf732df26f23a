/*
 * Opens the scoop detail screen by post id against a StubServer and checks the title, content,
 * topic and author it shows. The tests also cover the error and retry path, including a post added
 * to the server while the screen is open, and the media area for video, audio, picture and
 * anonymous posts. open builds the activity with an int id and waits until the loading text is
 * gone, so callers see either content or an error. One test reaches the screen through the home
 * activity's scoop tab instead, taking the started intent from the home's shadow.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.detail;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.home.HomeTabs;
import com.ixnevex.cloud.webtv.yunshang.home.HomeTests;
import com.ixnevex.cloud.webtv.yunshang.scoop.ScoopHomeFragment;
import com.ixnevex.cloud.webtv.yunshang.scoop.ScoopViews;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static com.ixnevex.cloud.webtv.yunshang.TestSupport.row;
import static com.ixnevex.cloud.webtv.yunshang.TestSupport.shown;
import static com.ixnevex.cloud.webtv.yunshang.TestSupport.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One scoop post, opened from a list by its id. */
@RunWith(RobolectricTestRunner.class)
public class ScoopDetailActivityTest {
    /**
     * The server whose "scoop" posts the detail screen loads; one test adds a post to it.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    private ScoopDetailActivity open(int id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoopDetailActivity.class).putExtra("id", id);
        final ScoopDetailActivity detail = Robolectric.buildActivity(ScoopDetailActivity.class, intent).setup().get();
        // The loading text goes away when the load ends, whether it succeeded or failed.
        TestSupport.waitUntil(() -> !shown(detail, "加载中..."));
        return detail;
    }

    @Test
    public void scoopTabOpensThePostWithItsTitleContentAndTopic() throws Exception {
        HomeActivity home = HomeTests.start();
        // The home's tab at index 3 is the scoop list, returned as a ScoopHomeFragment.
        ScoopHomeFragment tab = HomeTabs.tap(home, 3); // 爆料
        final RecyclerView rv = tab.getView().findViewById(R.id.listview);
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 4);
        // Row 0 is the tag header, so row 2 is the second post, id 8.
        row(rv, 2).performClick(); // under the tags: posts 9, 8, 7
        final ScoopDetailActivity detail = HomeTests.opened(shadowOf(home).getNextStartedActivity(), ScoopDetailActivity.class);
        TestSupport.waitUntil(() -> shown(detail, "公园里多放些长椅"));
        assertTrue(shown(detail, "老人走累了没处坐。"));
        assertTrue(shown(detail, "#城市建议#"));
        assertTrue(shown(detail, "阿明"));
        detail.findViewById(R.id.back).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void failedOrUnknownPostShowsRetryUntilTheServerHoldsIt() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:1");
        ScoopDetailActivity detail = open(12);
        assertTrue(shown(detail, "网络异常，加载失败！"));
        System.setProperty("api.server", server.url());
        shownText(detail.getWindow().getDecorView(), "点击重试").performClick();
        // The address is back, but no post has id 12 yet, so the retry ends in "加载失败！" rather than
        // the network error.
        TestSupport.waitUntil(() -> shown(detail, "加载失败！"));

        // A deep copy of the "雨后彩虹" post with id 12 and a new title is added to the stored posts.
        // The next retry finds it and shows the two pictures copied with it.
        JsonObject post = ScoopViews.storedPost(server, "雨后彩虹").deepCopy();
        post.addProperty("id", 12);
        post.addProperty("title", "新到的爆料");
        server.store.area("scoop").getAsJsonArray("posts").add(post);
        shownText(detail.getWindow().getDecorView(), "点击重试").performClick();
        TestSupport.waitUntil(() -> shown(detail, "新到的爆料"));
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.scoop_detail_images)).getChildCount());
    }

    @Test
    public void eachKindOfPostShowsItsMedia() throws Exception {
        // Post 4 is a video: the audio row is GONE, and tapping the cover starts a player whose
        // IntentKey_VideoUrl extra holds the video address.
        ScoopDetailActivity video = open(4);
        assertEquals(View.GONE, video.findViewById(R.id.item_scoop_radio).getVisibility());
        video.findViewById(R.id.item_scoop_video_cover).performClick();
        Intent play = shadowOf(video).getNextStartedActivity();
        assertEquals("http://files.scoop.example/video/run.mp4", play.getStringExtra("IntentKey_VideoUrl"));

        // Post 7 is audio: its audio row is shown and the video cover is GONE.
        ScoopDetailActivity audio = open(7);
        assertTrue(audio.findViewById(R.id.item_scoop_radio).isShown());
        assertEquals(View.GONE, audio.findViewById(R.id.item_scoop_video_cover).getVisibility());

        ScoopDetailActivity photos = open(6); // all five pictures, not the rows' three
        assertEquals(5, ((ViewGroup) photos.findViewById(R.id.scoop_detail_images)).getChildCount());

        // Post 5 is shown with "匿名用户" as its author.
        assertTrue(shown(open(5), "匿名用户"));
    }
}
