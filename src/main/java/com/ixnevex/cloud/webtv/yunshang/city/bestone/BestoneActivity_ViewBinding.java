/*
 * Connects BestoneActivity's view fields to the inflated layout and releases them again. The
 * constructor looks up each id in the source view through ButterKnife's Utils, which checks that
 * the view is present and of the expected class. It then writes each view into the matching field
 * of the target. unbind sets every field and the target reference to null. It works only once: a
 * second call finds target null and throws.
 */
package com.ixnevex.cloud.webtv.yunshang.city.bestone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class BestoneActivity_ViewBinding<T extends BestoneActivity> implements Unbinder {
  /**
   * Set to null by unbind, which later calls use to detect that bindings are already cleared.
   */
  protected T target;

  @UiThread
  public BestoneActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class; the quoted field name goes into that error.
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.loadMask, "field 'loadMask'", LoadingLayout.class);
    target.classList = Utils.findRequiredViewAsType(source, R.id.classList, "field 'classList'", RecyclerView.class);
    target.searchList = Utils.findRequiredViewAsType(source, R.id.searchList, "field 'searchList'", RecyclerView.class);
    target.searchClear = Utils.findRequiredViewAsType(source, R.id.searchClear, "field 'searchClear'", ImageView.class);
    target.gosearch = Utils.findRequiredViewAsType(source, R.id.gosearch, "field 'gosearch'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.searchText, "field 'searchText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadMask = null;
    target.classList = null;
    target.searchList = null;
    target.searchClear = null;
    target.gosearch = null;
    target.back = null;
    target.searchText = null;

    this.target = null;
  }
}
