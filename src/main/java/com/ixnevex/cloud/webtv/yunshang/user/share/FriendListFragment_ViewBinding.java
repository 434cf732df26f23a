/*
 * Binds the friend count text, loading mask, RecyclerView and refresh container of a
 * FriendListFragment using ButterKnife, with no listeners; unbind releases all four fields and the
 * target once.
 */
package com.ixnevex.cloud.webtv.yunshang.user.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

public class FriendListFragment_ViewBinding<T extends FriendListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FriendListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.friendNum = Utils.findRequiredViewAsType(source, R.id.friendNum, "field 'friendNum'", TextView.class);
    // The field is mLoadingLayout but the id is load_mask, and the view must be a LoadingLayout or
    // the cast fails at bind time.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'mLoadingLayout'", LoadingLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end, so a repeat unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.friendNum = null;
    target.mLoadingLayout = null;
    target.recyclerView = null;
    target.refresh = null;

    this.target = null;
  }
}
