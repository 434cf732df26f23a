/*
 * Supplies a FragmentPagerAdapter with pages from a list the caller owns and tab titles from a
 * fixed two-entry array.
 */
package com.ixnevex.cloud.webtv.yunshang.user.share;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the share screen: the tutorial and the invited friends, with their tab titles.
 */
public class ShareVPAdapter extends FragmentPagerAdapter {
    /**
     * TITLES is indexed by the same position as mFragments, so the list should hold two fragments
     * in tutorial-then-friends order; a third page would make getPageTitle throw
     * ArrayIndexOutOfBoundsException at position 2.
     */
    private static final String[] TITLES = {"邀请教程", "我的好友"};
    private final List<Fragment> mFragments;

    public ShareVPAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is kept as passed, not copied, so changes the caller makes to it change what
        // the pager shows and the count it reports.
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
