package com.ixnevex.cloud.webtv.yunshang.base;

/**
 * Base of the fragments shown as pages of a ViewPager. They inflate their view once into rootView
 * and hand the same view back when the pager asks again.
 */
public class ViewPageFragment extends BaseFragment {
    protected android.view.View rootView;
}
