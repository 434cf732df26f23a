/*
 * Checks that HomeActivity builds its bottom tab bar from the tab menus of the config stored in
 * Hawk. The test stores a config, builds the activity, then checks the tabs, the pager's fragments
 * and how the tab bar's visibility is toggled. FragmentHolder reads the fragment at a pager
 * position through the pager's adapter.
 */
package com.ixnevex.cloud.webtv.yunshang.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.circle.CircleHomeFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;
import com.ixnevex.cloud.webtv.yunshang.home.fragment.HomeFragment;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The home screen builds its bottom tabs from the config's tab menus.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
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
     * Builds one tab menu from a type id and a name, the two fields this test sets.
     */
    private static AppConfigBean.tabMenus tab(int typeId, String name) {
        AppConfigBean.tabMenus menu = new AppConfigBean.tabMenus();
        menu.setTypeId(typeId);
        menu.setMenuName(name);
        return menu;
    }

    @Test
    public void tabsFollowTheConfigAndHideForTheKeyboard() throws Exception {
        AppConfigBean config = new AppConfigBean();
        List<AppConfigBean.tabMenus> menus = new ArrayList<>();
        menus.add(tab(1, "首页"));
        // Type id 99 gets no tab: of the three menus only "首页" and "圈子" appear, in config order.
        menus.add(tab(99, "未知"));
        menus.add(tab(17, "圈子"));
        config.setTabMenus(menus);
        // The config goes into Hawk before the activity is built, so the activity finds it during
        // setup.
        Hawk.put("config", config);

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.idle();
        ViewGroup tabbar = activity.findViewById(R.id.home_tabbar);
        assertEquals(2, tabbar.getChildCount());
        assertEquals("首页", ((TextView) tabbar.getChildAt(0)).getText().toString());
        assertEquals("圈子", ((TextView) tabbar.getChildAt(1)).getText().toString());

        ViewPager pager = activity.findViewById(R.id.home_pager);
        FragmentHolder.check(pager, 0, HomeFragment.class);
        // Tapping the second tab moves the pager to position 1, whose fragment is
        // CircleHomeFragment.
        tabbar.getChildAt(1).performClick();
        TestSupport.idle();
        assertEquals(1, pager.getCurrentItem());
        FragmentHolder.check(pager, 1, CircleHomeFragment.class);

        // setTabbarVisibility hides the tab bar and hideKeyboard shows it again.
        activity.setTabbarVisibility();
        assertEquals(View.GONE, tabbar.getVisibility());
        activity.hideKeyboard();
        assertEquals(View.VISIBLE, tabbar.getVisibility());
    }

    /** Reads the pager's fragment at a position. */
    static final class FragmentHolder {
        static void check(ViewPager pager, int position, Class<?> type) {
            // Asks the adapter for the item at this position, the same call the pager makes when
            // it builds a page, and checks its class.
            Object fragment = pager.getAdapter().instantiateItem(pager, position);
            assertTrue(type.isInstance(fragment));
        }
    }
}
