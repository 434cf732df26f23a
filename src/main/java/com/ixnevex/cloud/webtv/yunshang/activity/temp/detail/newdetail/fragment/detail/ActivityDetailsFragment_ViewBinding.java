/*
 * Butter Knife binding that stores the page's NestedScrollWebView in the fragment when it binds
 * and clears the field when it unbinds.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

/**
 * Binds the web view of the intro/result tab.
 */
public class ActivityDetailsFragment_ViewBinding<T extends ActivityDetailsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ActivityDetailsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The id must resolve to a NestedScrollWebView, not a plain WebView, or binding throws
    // IllegalStateException.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", NestedScrollWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webview = null;

    this.target = null;
  }
}
