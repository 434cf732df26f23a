/*
 * Builds the bottom-tab home screen from the stored app config. onCreate reads the tab menus, asks
 * createTab for each one's screen, and adds a page and a tab label in step, so the page and tab
 * lists share indexes. The pager and the tab bar stay linked both ways: a tab click moves the
 * pager, and a page change recolours the tabs through selectTab. The keyboard callbacks from
 * BaseActivity hide and show the tab bar; they are registered in onCreate and removed in
 * onDestroy.
 */
package com.ixnevex.cloud.webtv.yunshang.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.CircleHomeFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;
import com.ixnevex.cloud.webtv.yunshang.home.fragment.HomeFragment;
import com.ixnevex.cloud.webtv.yunshang.home.fragment2.HomeFragment2;
import com.ixnevex.cloud.webtv.yunshang.news.live.interactive.list.RoomListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.luckydraw.LuckDrawHomeFragment;
import com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist.NewLiveListFragment;
import com.ixnevex.cloud.webtv.yunshang.scoop.ScoopHomeFragment;
import com.ixnevex.cloud.webtv.yunshang.scoop.addscoop.ScoopAddPictureFragment;
import com.ixnevex.cloud.webtv.yunshang.user.UserCenterFragment;
import com.ixnevex.cloud.webtv.yunshang.utils.HomeThemeColorUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: one bottom tab for each of the config's tab menus, each holding the screen its
 * typeId names. The tab bar hides while the soft keyboard or a comment bar is up.
 */
@Route("home")
public class HomeActivity extends BaseActivity implements BaseActivity.InputListener {
    /**
     * Pages in tab order. Index i here is the page of index i in mTabs, since both lists grow only
     * together in onCreate.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<TextView> mTabs = new ArrayList<>();
    private ViewPager mPager;
    private LinearLayout mTabbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mPager = findViewById(R.id.home_pager);
        mTabbar = findViewById(R.id.home_tabbar);
        // Registers this activity for the showkeyboard and hideKeyboard callbacks; onDestroy
        // undoes it.
        addInputListener(this);

        AppConfigBean config = Hawk.get("config");
        // A missing config or menu list gives no pages and no tabs rather than a crash. It also
        // means createTab and hasCircle run only when config and its menus are non-null.
        List<AppConfigBean.tabMenus> menus = config == null || config.getTabMenus() == null
                ? new ArrayList<AppConfigBean.tabMenus>() : config.getTabMenus();
        for (AppConfigBean.tabMenus menu : menus) {
            Fragment fragment = createTab(config, menu);
            // A null screen skips both the page and the tab. For typeIds 1, 16 and 18 there are
            // two pages, at indexes 0 and 1.
            if (fragment != null) {
                mFragments.add(fragment);
                addTab(menu.getMenuName());
            }
        }
        // Keeps every page alive: with 4 pages the limit is 4, more than the 3 other pages. The
        // floor of 1 covers an empty list, since ViewPager does not take a limit below 1.
        mPager.setOffscreenPageLimit(Math.max(1, mFragments.size()));
        mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The listener does not fire for the first page, so the first tab is coloured here. With
        // no tabs the loop does nothing.
        selectTab(0);
    }

    /**
     * The screen of a tab, by its typeId; null for a kind this build does not hold.
     */
    private Fragment createTab(AppConfigBean config, AppConfigBean.tabMenus menu) {
        switch (menu.getTypeId()) {
            case 1:
                // An empty or "1" home style gives HomeFragment; any other style value goes on to
                // HomeFragment2.
                if (StringUtils.isEmpty(config.getHomeStyle()) || "1".equals(config.getHomeStyle())) {
                    return HomeFragment.newInstance(hasCircle(config), config.getAppTitleLogo());
                }
                return HomeFragment2.newInstance(config.getHomeStyle(), config.getAppLogo(), config.getAppTitleLogo(),
                        config.getThreeMenus(), hasCircle(config));
            case 11:
                return NewLiveListFragment.newInstance(menu.getMenuName(), true);
            case 12:
                return RoomListFragment.newInstance(menu.getMenuName(), true);
            case 13:
                return ScoopHomeFragment.newInstance(menu.getMenuName());
            case 14:
                return LuckDrawHomeFragment.newInstance(menu.getSecondId(), menu.getMenuName());
            case 15:
                return ScoopAddPictureFragment.newInstance(menu.getMenuName());
            case 17:
                return CircleHomeFragment.newInstance();
            case 18:
                return UserCenterFragment.newInstance();
            // An unknown typeId gives null, which onCreate drops.
            default:
                return null;
        }
    }

    /** Whether the config has a circle tab. */
    private static boolean hasCircle(AppConfigBean config) {
        // Scans every menu, including ones with no screen here; any menu with typeId 17 gives
        // true.
        for (AppConfigBean.tabMenus menu : config.getTabMenus()) {
            if (menu.getTypeId() == 17) {
                return true;
            }
        }
        return false;
    }

    private void addTab(String name) {
        // Read before the add, so the first tab gets 0 and its click opens page 0.
        final int index = mTabs.size();
        TextView tab = new TextView(this);
        tab.setText(name);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(14);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps without the scroll animation, and onPageSelected still recolours the tabs
                // when the page changes.
                mPager.setCurrentItem(index, false);
            }
        });
        // Width 0 with weight 1 splits the bar evenly among the tabs.
        mTabbar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        mTabs.add(tab);
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabs.size(); i++) {
            mTabs.get(i).setTextColor(i == position ? HomeThemeColorUtil.getCheckColor() : HomeThemeColorUtil.getTabNormalColor());
        }
    }

    /** Hides the tab bar; it shows again when the soft keyboard goes away. */
    public void setTabbarVisibility() {
        mTabbar.setVisibility(View.GONE);
    }

    @Override
    public void showkeyboard() {
        mTabbar.setVisibility(View.GONE);
    }

    @Override
    public void hideKeyboard() {
        mTabbar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the addInputListener call in onCreate and runs before the base class tears
        // down.
        removeInputListener(this);
        super.onDestroy();
    }
}
