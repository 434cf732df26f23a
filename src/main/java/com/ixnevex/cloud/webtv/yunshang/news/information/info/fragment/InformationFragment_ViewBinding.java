/*
 * Fills the fragment's list, refresh and loading-mask fields from its inflated view and clears
 * them again on unbind.
 */
package com.ixnevex.cloud.webtv.yunshang.news.information.info.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

public class InformationFragment_ViewBinding<T extends InformationFragment> implements Unbinder {
  protected T target;

  @UiThread
  public InformationFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes binding fail here
    // rather than leave a null field.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once per binding; a second call throws because target was nulled at the
    // end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listview = null;
    target.refresh = null;
    target.loadMask = null;

    this.target = null;
  }
}
