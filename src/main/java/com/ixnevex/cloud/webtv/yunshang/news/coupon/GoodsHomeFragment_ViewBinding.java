/*
 * Assigns GoodsHomeFragment's tab strip, pager and loading layout from an inflated view, and
 * clears them again on unbind. ButterKnife.bind in the fragment resolves to this class by its
 * name.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.home.fragment2.HomeMainViewPager;
import com.weavey.loading.lib.LoadingLayout;

public class GoodsHomeFragment_ViewBinding<T extends GoodsHomeFragment> implements Unbinder {
    protected T target;

    @UiThread
    public GoodsHomeFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing from the layout or the view has another type, and
        // the field's name appears in the error message.
        target.mCouponHomeTab = Utils.findRequiredViewAsType(source, R.id.coupon_home_tab, "field 'mCouponHomeTab'", SlidingTabLayout.class);
        target.mCouponVp = Utils.findRequiredViewAsType(source, R.id.coupon_vp, "field 'mCouponVp'", HomeMainViewPager.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.coupon_home_loading, "field 'mLoadingLayout'", LoadingLayout.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // A second unbind throws instead of passing silently, because target is set to null at the
        // end of the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCouponHomeTab = null;
        target.mCouponVp = null;
        target.mLoadingLayout = null;

        this.target = null;
    }
}
