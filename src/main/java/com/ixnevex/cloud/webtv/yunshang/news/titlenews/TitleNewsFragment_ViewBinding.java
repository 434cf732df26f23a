/*
 * Binds the web article fragment's six views by ID to its fields and clears them in unbind. The
 * binding must exist before the fragment reads those fields, and may be undone only once.
 */
package com.ixnevex.cloud.webtv.yunshang.news.titlenews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class TitleNewsFragment_ViewBinding<T extends TitleNewsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TitleNewsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'shareBtn'", ImageView.class);
    // The field mTitle comes from R.id.title, the same ID name the list and article bindings use,
    // each within its own layout.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.barlayout = Utils.findRequiredViewAsType(source, R.id.barlayout, "field 'barlayout'", RelativeLayout.class);
    target.webLayout = Utils.findRequiredViewAsType(source, R.id.web_layout, "field 'webLayout'", LinearLayout.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.shareBtn = null;
    target.mTitle = null;
    target.barlayout = null;
    target.webLayout = null;
    target.loadMask = null;

    // Releases the binding's reference to the fragment, which the check above relies on.
    this.target = null;
  }
}
