/*
 * Builds one TagshopFragment per sub tag string from the intent, all sharing the same main tag,
 * and pages them in a ViewPager whose tabs are labelled with the sub tag strings. The fragments
 * list and subTags stay index-aligned, and getItem and getPageTitle rely on that.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.tag;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The sub tags of one main shop tag as tabs (extras "mainTag" and the list "subTags"), each a
 * TagshopFragment.
 */
public class TagDetailsActivity extends BaseActivity {
    @BindView(R.id.sec_tabLayout)
    SlidingTabLayout mSecTabLayout;
    @BindView(R.id.sec_shop_viewPager)
    ViewPager mSecShopViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_details);
        ButterKnife.bind(this);
        String mainTag = getIntent().getStringExtra("mainTag");
        // A missing extra becomes an empty list, which gives zero pages instead of a null pointer
        // in the loop and the adapter.
        final List<String> subTags = getIntent().getStringArrayListExtra("subTags") == null
                ? new ArrayList<String>() : getIntent().getStringArrayListExtra("subTags");
        // Built up front so the adapter only has to return the instance at each position.
        final List<Fragment> fragments = new ArrayList<>();
        for (String sub : subTags) {
            fragments.add(TagshopFragment.newInstance(mainTag, sub));
        }
        mSecShopViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return subTags.get(position);
            }
        });
        // Called after the adapter is set, so the tab strip can read the page count and titles
        // from it.
        mSecTabLayout.setViewPager(mSecShopViewPager);
    }
}
