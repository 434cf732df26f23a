/*
 * Connects a TagshopFragment's recycler view, refresh layout and loading layout fields to views in
 * its layout, then releases them on unbind. It looks up the same album_recyclerview and refresh
 * ids that the album fragment binds, so each fragment's layout must define them. unbind clears the
 * fields and the target, and throws IllegalStateException if the binding was already cleared.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.tag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class TagshopFragment_ViewBinding<T extends TagshopFragment> implements Unbinder {
    protected T target;

    @UiThread
    public TagshopFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mAlbmRecyclerView = Utils.findRequiredViewAsType(source, R.id.album_recyclerview, "field 'mAlbmRecyclerView'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
        target.mTagsLoading = Utils.findRequiredViewAsType(source, R.id.tags_loading, "field 'mTagsLoading'", LoadingLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mAlbmRecyclerView = null;
        target.mRefresh = null;
        target.mTagsLoading = null;

        this.target = null;
    }
}
