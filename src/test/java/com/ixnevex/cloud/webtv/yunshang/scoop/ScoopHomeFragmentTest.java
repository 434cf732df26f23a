/*
 * Exercises the scoop home fragment as a tab of the home activity, against a StubServer holding
 * topics and posts. HomeTabs opens the home with two tabs and taps the scoop one into view. The
 * tests cover the tag header and first page, loading more, filtering by a topic, opening a post,
 * and the floating menu's posting routes with a valid and an expired login. The last test covers
 * the error-and-retry path. show fills the host and fragment fields, which the tests then use for
 * the list, the menu callbacks and the shadow of started activities. tearDown closes the opened
 * tabs and then stops the server.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopTopicBean;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.home.HomeTabs;
import com.ixnevex.cloud.webtv.yunshang.scoop.addscoop.ScoopAddPictureActivity;
import com.ixnevex.cloud.webtv.yunshang.scoop.addscoop.ScoopAddVideoActivity;
import com.ixnevex.cloud.webtv.yunshang.scoop.detail.ScoopDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

import static com.ixnevex.cloud.webtv.yunshang.TestSupport.row;
import static com.ixnevex.cloud.webtv.yunshang.TestSupport.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scoop home as the home screen's tab (typeId 13) shows it. */
@RunWith(RobolectricTestRunner.class)
public class ScoopHomeFragmentTest {
    /**
     * The server whose scoop topics and posts fill the list.
     */
    private StubServer server;
    /**
     * The home activity from show. The fragment starts its activities through this host, so
     * started intents are read from the host's shadow.
     */
    private HomeActivity host;
    /**
     * The scoop tab fragment from show; the tests call its menu callbacks directly.
     */
    private ScoopHomeFragment fragment;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Storage and audio recording are granted to the application in setUp, before any screen
        // is opened.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        HomeTabs.closeAll();
        TestSupport.stopServer(server);
    }

    private View show() {
        // Each tab spec is a typeId and a label. "13:内容" at index 1 is the scoop home, which tap
        // selects and returns as a ScoopHomeFragment.
        host = HomeTabs.open("15:随手拍", "13:内容");
        fragment = HomeTabs.tap(host, 1);
        return fragment.getView();
    }

    @Test
    public void topicsPostsFilterLoadMoreAndOpen() throws Exception {
        View root = show();
        // Four adapter items means one tag header row plus three posts on the first page.
        final RecyclerView rv = root.findViewById(R.id.listview);
        // header (tags) + first page of the approved public posts, newest first
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 4);
        assertNotNull(shownText(root, "内容"));
        ViewGroup tags = row(rv, 0).findViewById(R.id.scoop_tag_layout);
        // The header shows four tag views, with "全部" at index 0. The topic tapped later is at
        // index 2.
        assertEquals(4, tags.getChildCount());
        assertNotNull(shownText(tags.getChildAt(0), "全部"));
        assertNotNull(shownText(tags.getChildAt(2), "#随手拍#"));
        // In the unfiltered list a row shows its topic next to its title.
        assertNotNull(shownText(row(rv, 1), "早高峰的桥"));
        assertNotNull(shownText(row(rv, 1), "#随手拍#"));

        // A pull to load more appends the next page: 4 items become 7, and index 4 is the first
        // post of the second page.
        TestSupport.pullLoadMore((SmartRefreshLayout) root.findViewById(R.id.refresh));
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 7);
        assertNotNull(shownText(row(rv, 4), "老街夜景"));

        tags.getChildAt(2).performClick(); // 随手拍: posts 9, 6, 4 (then 2)
        // Filtering replaces the list, so there are 4 items again: the header plus the topic's
        // first three posts. The title check confirms that row 3 now holds the topic's third post.
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 4 && shownText(row(rv, 3), "河边晨跑") != null);
        assertEquals(null, shownText(row(rv, 1), "#随手拍#")); // a topic's rows don't repeat the topic

        // Row 2 is the topic's second post, id 6, so the detail intent must carry 6 as its int
        // "id" extra.
        row(rv, 2).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(ScoopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(6, detail.getIntExtra("id", -1));
    }

    @Test
    public void postingEntriesNeedLoginAndPassTheTopics() throws Exception {
        View root = show();
        // The floating menu is waited for because it appears only after the load; after a failed
        // load it stays GONE, as networkErrorThenRetry checks.
        TestSupport.waitUntil(() -> root.findViewById(R.id.label_list_sample_rfab).getVisibility() == View.VISIBLE);

        TestSupport.login("13800000001", "http://img.example/avatar/1.png");
        // The menu callbacks are called directly with a null view: index 0 leads to the picture
        // form and index 1 to the video form.
        fragment.onRFACItemLabelClick(0, null); // 图文内容
        TestSupport.waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent pic = shadowOf(host).getNextStartedActivity();
        assertEquals(ScoopAddPictureActivity.class.getName(), pic.getComponent().getClassName());
        // topId 0 means no fixed topic. The tag list passed on keeps its four entries, with "全部"
        // (id -1) first.
        assertEquals(0, pic.getIntExtra("topId", -1));
        List<ScoopTopicBean> tags = (List<ScoopTopicBean>) pic.getSerializableExtra("taglist");
        assertEquals(4, tags.size());
        assertEquals(-1, tags.get(0).getId());

        fragment.onRFACItemIconClick(1, null); // 视频内容
        TestSupport.waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(ScoopAddVideoActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        com.ixnevex.cloud.webtv.yunshang.common.AppContext.getApp().getConfData().put("loginToken", "expired"); // a login that expired: the form is not opened, the login screen is asked for
        fragment.onRFACItemLabelClick(0, null);
        TestSupport.waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertTrue(shadowOf(host).getNextStartedActivity().getComponent().getClassName().endsWith("NewLoginActivity"));
    }

    @Test
    public void networkErrorThenRetry() throws Exception {
        // An unreachable address makes the first load fail. While the error shows, the floating
        // menu must be GONE.
        System.setProperty("api.server", "http://127.0.0.1:1");
        View root = show();
        TestSupport.waitUntil(() -> shownText(root, "网络异常，加载失败！") != null);
        assertEquals(View.GONE, root.findViewById(R.id.label_list_sample_rfab).getVisibility());
        // The real address is restored before the retry, so the retry fills the list with the
        // header and three posts again.
        System.setProperty("api.server", server.url());
        shownText(root, "点击重试~~").performClick();
        final RecyclerView rv = root.findViewById(R.id.listview);
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 4);
    }
}
