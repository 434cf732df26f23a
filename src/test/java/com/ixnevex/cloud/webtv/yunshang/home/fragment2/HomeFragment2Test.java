/*
 * Runs the tabbed home fragment against a fresh stub server that each test starts and stops.
 * Before the home activity starts, a test rewrites the first start config in the server's
 * in-memory store: its homeStyle, and in one test a menu, so the app reads the altered config. One
 * test walks every channel tab, one recreates the activity and checks that the news channel still
 * lists its section, and one logs a user in and waits for the message dot.
 */
package com.ixnevex.cloud.webtv.yunshang.home.fragment2;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.home.HomeTests;
import com.ixnevex.cloud.webtv.yunshang.news.information.info.fragment.InformationFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** The tabbed home (config homeStyle "2".."5"): a channel per menu of the config, and the message dot. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragment2Test {
    private StubServer server;
    /**
     * Set only by open, so a test that reads home must call open first.
     */
    private HomeFragment2 home;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    /**
     * The config is edited before HomeTests.start because the start reads its config from the
     * server, so a later edit would not reach this launch.
     */
    private void open(String homeStyle) throws Exception {
        // Changes the first entry of the store's "configs" list under "start", which is what the
        // start request returns.
        server.store.list("start", "configs").get(0).getAsJsonObject().addProperty("homeStyle", homeStyle);
        HomeActivity activity = HomeTests.start();
        home = HomeTests.fragment(activity, HomeFragment2.class);
    }

    @Test
    public void channelTabsFromTheConfigEachShowTheirContent() throws Exception {
        open("2");
        final SlidingTabLayout tabs = (SlidingTabLayout) home.getView().findViewById(R.id.home2tablayout);
        ViewPager pager = (ViewPager) home.getView().findViewById(R.id.home2_vp);
        final String[] names = {"推荐", "新闻", "好生活", "活动", "图文直播"};
        // The tabs are built only after the menus arrive, so waiting for the last title (index 4
        // of the five names) means every earlier title exists as well.
        TestSupport.waitUntil(() -> tabs.getTitleView(names.length - 1) != null);
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], tabs.getTitleView(i).getText().toString());
            tabs.getTitleView(i).performClick();
            // This is the channel fragment the pager's adapter gives for the tab just clicked, and
            // its view is filled by its own request.
            final Fragment channel = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            // the recommended channel's list holds the header besides the rows
            final int least = i == 0 ? 2 : 1;
            // With least chosen above, tab 0 must show at least 2 rows (its header plus a row) and
            // tabs 1 to 4 at least 1.
            TestSupport.waitUntil(() -> channel.getView() != null && HomeTests.rows(channel.getView()) >= least);
        }
    }

    @Test
    public void recreatedHomeKeepsTheSectionOfItsNewsChannel() throws Exception {
        JsonObject config = server.store.list("start", "configs").get(0).getAsJsonObject();
        config.addProperty("homeStyle", "2");
        // Turns the first of the config's threeMenus into a news section list, so the first
        // channel becomes an InformationFragment.
        JsonObject menu = config.getAsJsonArray("threeMenus").get(0).getAsJsonObject();
        menu.addProperty("typeId", 1); // a news section's list
        menu.addProperty("styleId", 2);
        menu.addProperty("secondId", "1");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, HomeTests.splash()).setup();
        TestSupport.waitForRequests(); // the tabs' first replies have landed
        // recreate tears down and rebuilds the activity, so the InformationFragment looked up next
        // belongs to the new activity and must fill its list again.
        HomeActivity activity = controller.recreate().get();
        final Fragment channel = HomeTests.fragment(activity, InformationFragment.class);
        // the list's header and the section's rows
        TestSupport.waitUntil(() -> channel.getView() != null && HomeTests.rows(channel.getView()) >= 2);
    }

    @Test
    public void circleMessageDotShowsNewMessagesOfTheLoggedInUser() throws Exception {
        // The login comes before open so that the home's message request is made for this user.
        TestSupport.login("13800000002");
        open("3");
        TestSupport.waitUntil(() -> home.getView().findViewById(R.id.circleMessagePoint).getVisibility() == View.VISIBLE);
    }
}
