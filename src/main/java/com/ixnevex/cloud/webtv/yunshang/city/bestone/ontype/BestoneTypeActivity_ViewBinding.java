/*
 * Butter Knife binding for BestoneTypeActivity: the constructor finds nine views in the activity's
 * layout (the full list and its index bar, the loading mask, the title, back and search buttons,
 * and the search list, text field and clear button) and stores them in the activity's fields;
 * unbind nulls each field and then the target.
 */
package com.ixnevex.cloud.webtv.yunshang.city.bestone.ontype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class BestoneTypeActivity_ViewBinding<T extends BestoneTypeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BestoneTypeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws at once if the id is absent or holds another view type, so the layout and
    // these fields must change together.
    target.alllist = Utils.findRequiredViewAsType(source, R.id.alllist, "field 'alllist'", RecyclerView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.gosearch = Utils.findRequiredViewAsType(source, R.id.gosearch, "field 'gosearch'", ImageView.class);
    // The layout must declare this package's IndexBarView for the type check to pass.
    target.indexbar = Utils.findRequiredViewAsType(source, R.id.indexbar, "field 'indexbar'", IndexBarView.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.loadMask, "field 'loadMask'", LoadingLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.searchList = Utils.findRequiredViewAsType(source, R.id.searchList, "field 'searchList'", RecyclerView.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.searchText, "field 'searchText'", EditText.class);
    target.searchClear = Utils.findRequiredViewAsType(source, R.id.searchClear, "field 'searchClear'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.alllist = null;
    target.back = null;
    target.gosearch = null;
    target.indexbar = null;
    target.loadMask = null;
    target.title = null;
    target.searchList = null;
    target.searchText = null;
    target.searchClear = null;

    this.target = null;
  }
}
