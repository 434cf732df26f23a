/*
 * Connects the btn_teach view in a TeachFragment layout to the fragment's onClick(), and removes
 * that link again on unbind.
 */
package com.ixnevex.cloud.webtv.yunshang.user.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

public class TeachFragment_ViewBinding<T extends TeachFragment> implements Unbinder {
  protected T target;

  private View view2131755925;

  @UiThread
  public TeachFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if btn_teach is missing, naming the onClick method in its message.
    // The view is kept so that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_teach, "method 'onClick'");
    view2131755925 = view;
    // DebouncingOnClickListener drops rapid repeated clicks before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131755925.setOnClickListener(null);
    view2131755925 = null;

    this.target = null;
  }
}
