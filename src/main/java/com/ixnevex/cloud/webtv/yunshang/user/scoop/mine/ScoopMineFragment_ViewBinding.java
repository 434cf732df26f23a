/*
 * Binds the list, loading mask, refresh container and title bar of a ScoopMineFragment using
 * ButterKnife, without any listeners; unbind nulls the four fields and the target, and throws if
 * called again.
 */
package com.ixnevex.cloud.webtv.yunshang.user.scoop.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

public class ScoopMineFragment_ViewBinding<T extends ScoopMineFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ScoopMineFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
    // loadMask comes from the load_mask id and must be a LoadingLayout, and refresh must be a
    // SmartRefreshLayout; a type mismatch fails the cast at bind time.
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // Every lookup is required, so the constructor throws, naming the missing field, if the
    // title_layout id is not in the layout.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listview = null;
    target.loadMask = null;
    target.refresh = null;
    target.titleLayout = null;

    this.target = null;
  }
}
