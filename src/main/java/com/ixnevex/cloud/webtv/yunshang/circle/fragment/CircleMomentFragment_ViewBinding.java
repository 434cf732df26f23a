/*
 * Binds four views of the circle feed layout to CircleMomentFragment fields and later clears them.
 * The constructor looks up each view by id under source and casts it to the field's type. unbind
 * sets the fields to null and drops the target, so it can succeed only once.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

public class CircleMomentFragment_ViewBinding<T extends CircleMomentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CircleMomentFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing under source or the view has another
    // type, and the error message names the field.
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.editbar = Utils.findRequiredViewAsType(source, R.id.editbar, "field 'editbar'", EditBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadMask = null;
    target.refresh = null;
    target.editbar = null;
    target.recyclerView = null;

    this.target = null;
  }
}
