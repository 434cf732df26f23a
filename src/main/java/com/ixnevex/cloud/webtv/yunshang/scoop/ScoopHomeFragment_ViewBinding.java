/*
 * Binds the scoop home fragment's eight view fields to views in its layout and clears them again.
 * The constructor looks each one up in the source view by id and casts it to the field's type.
 * unbind sets them all to null and drops the target, so a second unbind throws.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;
import com.weavey.loading.lib.LoadingLayout;

public class ScoopHomeFragment_ViewBinding<T extends ScoopHomeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ScoopHomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another class,
    // and the quoted field name goes into that error message. So the layout ids and widget types
    // must match these fields.
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.rfaButton = Utils.findRequiredViewAsType(source, R.id.label_list_sample_rfab, "field 'rfaButton'", RapidFloatingActionButton.class);
    target.rfaLayout = Utils.findRequiredViewAsType(source, R.id.label_list_sample_rfal, "field 'rfaLayout'", RapidFloatingActionLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, and the target reference is nulled last so this check still
    // sees it during the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadMask = null;
    target.mTitle = null;
    target.rfaButton = null;
    target.rfaLayout = null;
    target.refresh = null;
    target.backBtn = null;
    target.titleLayout = null;
    target.listview = null;

    this.target = null;
  }
}
