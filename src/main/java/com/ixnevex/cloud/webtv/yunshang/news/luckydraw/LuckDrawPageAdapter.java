/*
 * Pairs each tab position with a fragment and a title. The fragment list comes through the
 * constructor and fixes the page count. The titles come later through setData. Both lists are kept
 * by reference, so a later change to either one changes what the adapter reports.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The lottery page's tabs: one fragment per page, titled by the list given to setData.
 */
public class LuckDrawPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragmentList;
    private List<String> mTitles;

    public LuckDrawPageAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        mFragmentList = fragmentList;
    }

    public void setData(List<String> titles) {
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Before setData, or after setData(null), every title is "". Once titles are set, the list
        // must have at least as many entries as there are fragments, or get throws for the extra
        // positions.
        return mTitles == null ? "" : mTitles.get(position);
    }
}
