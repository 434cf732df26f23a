/*
 * Exercises the live hub, the interactive room list and the home feed's live pages against a stub
 * server. Tab screens are reached through HomeTabs, which opens a home activity with the listed
 * typeId tabs and taps one. Standalone fragments are swapped into a bare FragmentActivity by show.
 * Tests wait for the hub's combined adapter to reach its row count, then click rows by position
 * and check the next started intent, or that none started when the target has no route. tearDown
 * closes the opened home tabs before stopping the server.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.home.HomeTabs;
import com.ixnevex.cloud.webtv.yunshang.home.HomeTests;
import com.ixnevex.cloud.webtv.yunshang.news.live.LiveListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.live.interactive.list.RoomListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.TeleTextFragment;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.TeleTextListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.TeleTextVideoActivity;
import com.ixnevex.cloud.webtv.yunshang.news.mixlive.MixLiveListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.ixnevex.cloud.webtv.yunshang.TestSupport.row;
import static com.ixnevex.cloud.webtv.yunshang.TestSupport.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live hub and rooms as the home screen's tabs (typeIds 11, 12); the home feed's live pages in a plain host. */
@RunWith(RobolectricTestRunner.class)
public class LiveFragmentsTest {
    private StubServer server;
    /**
     * A plain FragmentActivity, built in setUp, that gives show a content container without any
     * app screen around it.
     */
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        HomeTabs.closeAll();
        TestSupport.stopServer(server);
    }

    /**
     * Replaces whatever fragment held the content view and commits synchronously, so the
     * fragment's view exists when it is returned; an asynchronous commit could leave getView null
     * here.
     */
    private View show(Fragment fragment) {
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void hubShowsItsSectionsAndOpensThem() throws Exception {
        HomeActivity home = HomeTabs.open("11:直播", "12:互动直播");
        // Tab 0 is the first listed tab, the typeId 11 hub.
        View root = HomeTabs.tap(home, 0).getView();
        final RecyclerView rv = root.findViewById(R.id.newlive_recycleview);
        // header grid + (tag + 4 of 8 all-media lives) + (tag + 4 of 5 rooms)
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 11);
        assertEquals(View.INVISIBLE, root.findViewById(R.id.back_btn).getVisibility());
        RecyclerView grid = root.findViewById(R.id.traditional_live_recycleview);
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, root.findViewById(R.id.traditional_live_more).getVisibility());

        // Row positions follow the count of 11: 0 is the header, 1 the all-media tag, 2 to 5 its
        // lives, 6 the rooms' tag and 7 to 10 the rooms.
        row(rv, 2).performClick(); // first all-media live: 301, a video live
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(TeleTextVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("301", next.getStringExtra("id"));

        row(rv, 1).findViewById(R.id.live_more).performClick(); // all-media "more"
        next = shadowOf(home).getNextStartedActivity();
        assertEquals(TeleTextListActivity.class.getName(), next.getComponent().getClassName());

        row(rv, 7).performClick(); // an interactive room: room_act is not in the tree
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void hubErrorThenReload() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:1");
        // The hub as a standalone fragment with a null argument, outside the home screen.
        final View root = show(LiveListFragment.newInstance(null));
        TestSupport.waitUntil(() -> shownText(root, "获取失败！") != null);
        // While the error shows, the title bar stays GONE.
        assertEquals(View.GONE, root.findViewById(R.id.title_layout).getVisibility());
        System.setProperty("api.server", server.url());
        shownText(root, "点击重试~").performClick();
        final RecyclerView rv = root.findViewById(R.id.newlive_recycleview);
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 11);
    }

    @Test
    public void interactiveMoreOpensTheRoomListScreen() throws Exception {
        // HomeTests.start opens the default home screen, where tab 1 is the live hub rather than a
        // room list.
        HomeActivity home = HomeTests.start();
        View root = HomeTabs.tap(home, 1).getView(); // 直播
        final RecyclerView rv = root.findViewById(R.id.newlive_recycleview);
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 11);
        // Row 6 is the interactive rooms' tag row, which carries that section's more button.
        row(rv, 6).findViewById(R.id.live_more).performClick(); // 互动直播 "more"
        assertTrue(HomeTests.listShownThenBack(shadowOf(home).getNextStartedActivity(), RoomListActivity.class, "互动直播", "老街美食探店", R.id.back_btn));
    }

    @Test
    public void homeTabsShowTheirLists() throws Exception {
        // The mix live list, with a null first argument and id "1", reaches the same 11 rows as
        // the hub.
        final View mix = show(MixLiveListFragment.newInstance(null, "1"));
        TestSupport.waitUntil(() -> ((RecyclerView) mix.findViewById(R.id.newlive_recycleview)).getAdapter().getItemCount() == 11);

        // Showing the teletext fragment replaces the mix list in the same container; it lists
        // eight lives and keeps its bar GONE.
        final View tele = show(TeleTextFragment.newInstance(null));
        TestSupport.waitUntil(() -> ((ListView) tele.findViewById(R.id.listview)).getAdapter().getCount() == 8);
        assertEquals(View.GONE, tele.findViewById(R.id.barlayout).getVisibility());
    }

    @Test
    public void roomListShowsRooms() throws Exception {
        HomeActivity home = HomeTabs.open("11:直播", "12:互动直播");
        // Tab 1 of this home screen is the typeId 12 room list.
        final View root = HomeTabs.tap(home, 1).getView();
        final RecyclerView rv = root.findViewById(R.id.roomlist_recycleview);
        // The list shows all five rooms, while the hub's room section shows only four of them.
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 5);
        assertNotNull(shownText(row(rv, 0), "主播带你逛夜市"));
        row(rv, 1).performClick(); // room_act is not in the tree
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.back_btn).getVisibility());
    }
}
