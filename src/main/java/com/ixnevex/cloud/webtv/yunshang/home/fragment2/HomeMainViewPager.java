/*
 * A ViewPager subclass with only the two standard constructors; inflating it from a layout uses
 * the AttributeSet one.
 */
package com.ixnevex.cloud.webtv.yunshang.home.fragment2;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ViewPager of the tabbed home's channels.
 */
public class HomeMainViewPager extends ViewPager {

    public HomeMainViewPager(Context context) {
        super(context);
    }

    public HomeMainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
