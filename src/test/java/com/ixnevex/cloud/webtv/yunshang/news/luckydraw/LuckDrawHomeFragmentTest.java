/*
 * Checks the lottery home tab inside HomeActivity against a StubServer that each test starts in
 * setUp and stops in tearDown. The tab is added to the activity's content view. The test then
 * waits for its live section and checks the pager, the live item's title and tag, and that the
 * cover click starts the video screen. It also checks that the home tab bar is hidden when the
 * form's layout shrinks.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.TeleTextVideoActivity;
import com.ixnevex.cloud.webtv.yunshang.news.luckydraw.fragment.LuckDrawFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/** The lottery page as the home tab of typeId 14 (LuckDrawHomeFragment.newInstance(secondId, menuName)) in HomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class LuckDrawHomeFragmentTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    @Test
    public void homeTabLoadsItsSectionsOpensTheLiveItemAndHidesTheTabBarForTheKeyboard() throws Exception {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LuckDrawHomeFragment tab = LuckDrawHomeFragment.newInstance("1", "开票有喜");
        // commitNow attaches the tab synchronously, so getView below already returns the inflated
        // view.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        final View root = tab.getView();
        // The live section comes from a request to the stub server. Waiting until live_title is
        // both present and shown keeps the asserts below from running before the response is
        // bound.
        TestSupport.waitUntil(() -> root.findViewById(R.id.live_title) != null && root.findViewById(R.id.live_title).isShown());
        assertEquals(2, ((ViewPager) root.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals("开票有喜第二期开奖回顾", ((TextView) root.findViewById(R.id.live_title)).getText().toString());
        assertEquals("回顾", ((TextView) root.findViewById(R.id.live_tag)).getText().toString());

        root.findViewById(R.id.live_cover).performClick();
        // getNextStartedActivity returns the intent the cover click started, which carries the
        // live item's id 502.
        Intent started = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(TeleTextVideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("502", started.getStringExtra("id"));

        // The form is a child fragment of the tab. If several fragments matched, the loop would
        // keep the last one.
        LuckDrawFragment form = null;
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof LuckDrawFragment) {
                form = (LuckDrawFragment) f;
            }
        }
        View tabbar = home.findViewById(R.id.home_tabbar);
        assertEquals(View.VISIBLE, tabbar.getVisibility());
        // The arguments are the new left, top, right and bottom, then the old ones. The bottom
        // falls from 1900 to 600, a 1300-pixel drop, which the form answers by hiding home_tabbar.
        form.onLayoutChange(form.getView(), 0, 0, 1080, 600, 0, 0, 1080, 1900);
        assertEquals(View.GONE, tabbar.getVisibility());
    }
}
