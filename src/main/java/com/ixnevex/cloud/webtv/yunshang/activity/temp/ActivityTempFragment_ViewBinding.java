/*
 * Butter Knife binding that looks up six views in the fragment's layout by id and writes them into
 * the fragment's fields. unbind nulls those fields again so the fragment stops holding views, and
 * it can run only once.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

/**
 * Binds the list, its refresh and loading layouts and the title bar onto ActivityTempFragment.
 */
public class ActivityTempFragment_ViewBinding<T extends ActivityTempFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ActivityTempFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: Butter Knife throws IllegalStateException naming the field when the
    // id is missing or the view has another type.
    target.mActResresh = Utils.findRequiredViewAsType(source, R.id.act_refresh, "field 'mActResresh'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'mLoadingLayout'", LoadingLayout.class);
    target.title_left = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'title_left'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mActResresh = null;
    target.mRecyclerView = null;
    target.mLoadingLayout = null;
    target.title_left = null;
    target.mTitle = null;
    target.titlelayout = null;

    // Dropping target makes this binding single-use.
    this.target = null;
  }
}
