/*
 * Assigns GoodsDetailsActivity's ten view fields from its content view, and routes clicks on the
 * cover image and the buy button to onViewClicked. The two views that get a listener are also held
 * here so that unbind can detach them. unbind nulls every field and then the target, and a second
 * call throws.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class GoodsDetailsActivity_ViewBinding<T extends GoodsDetailsActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove the cover image's click listener.
     */
    private View goodsCoverImageView;
    /**
     * The buy button has no field on the activity; this reference exists only for unbind.
     */
    private View bugBtnView;

    @UiThread
    public GoodsDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The cover image is both a field and a click source, so it is looked up once, then cast,
        // and the description names both uses for the failure message.
        View goodsCoverImageViewSource = Utils.findRequiredView(source, R.id.goods_cover_image, "field 'mGoodsCoverImage' and method 'onViewClicked'");
        target.mGoodsCoverImage = Utils.castView(goodsCoverImageViewSource, R.id.goods_cover_image, "field 'mGoodsCoverImage'", ImageView.class);
        this.goodsCoverImageView = goodsCoverImageViewSource;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap triggers
        // onViewClicked only once.
        goodsCoverImageViewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        target.mQuanPreText = Utils.findRequiredViewAsType(source, R.id.quan_pre_text, "field 'mQuanPreText'", TextView.class);
        target.mGoodsPreText = Utils.findRequiredViewAsType(source, R.id.goods_pre_text, "field 'mGoodsPreText'", TextView.class);
        target.mQuanText = Utils.findRequiredViewAsType(source, R.id.quan_text, "field 'mQuanText'", TextView.class);
        target.mGoodsDetailsRefresh = Utils.findRequiredViewAsType(source, R.id.goods_details_refresh, "field 'mGoodsDetailsRefresh'", SmartRefreshLayout.class);
        target.mGoodsDetailsLoading = Utils.findRequiredViewAsType(source, R.id.goods_details_loading, "field 'mGoodsDetailsLoading'", LoadingLayout.class);
        target.mGoodsTitle = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'mGoodsTitle'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
        target.mTodayBuyRecycler = Utils.findRequiredViewAsType(source, R.id.today_buy_recycler, "field 'mTodayBuyRecycler'", RecyclerView.class);
        target.mGoodsVolume = Utils.findRequiredViewAsType(source, R.id.goods_volume_text, "field 'mGoodsVolume'", TextView.class);

        // The buy button is looked up only to attach its click handler; no field is assigned.
        View bugBtnViewSource = Utils.findRequiredView(source, R.id.bug_btn, "method 'onViewClicked'");
        this.bugBtnView = bugBtnViewSource;
        bugBtnViewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since target is nulled at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mGoodsCoverImage = null;
        target.mQuanPreText = null;
        target.mGoodsPreText = null;
        target.mQuanText = null;
        target.mGoodsDetailsRefresh = null;
        target.mGoodsDetailsLoading = null;
        target.mGoodsTitle = null;
        target.mWebView = null;
        target.mTodayBuyRecycler = null;
        target.mGoodsVolume = null;

        // Listeners are removed so that, after unbind, the views no longer hold listeners that
        // reference the activity.
        this.goodsCoverImageView.setOnClickListener(null);
        this.goodsCoverImageView = null;
        this.bugBtnView.setOnClickListener(null);
        this.bugBtnView = null;

        this.target = null;
    }
}
