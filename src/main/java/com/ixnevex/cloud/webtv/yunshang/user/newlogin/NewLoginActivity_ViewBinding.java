/*
 * Binds NewLoginActivity's views once its layout exists: the title, two login-mode tabs and the
 * clause text are found by id, and clicks on both tabs and the back view go to the activity's
 * single onClick. unbind() reverses this, so the binding no longer holds the activity.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

public class NewLoginActivity_ViewBinding<T extends NewLoginActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here so unbind can remove their listeners; login_back has no
   * activity field, so this is its only reference.
   */
  private View view2131231155;

  private View view2131231156;

  private View view2131230914;

  @UiThread
  public NewLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the layout lacks the id or the view has another type, so
    // the layout and these fields must change together.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wxandcode, "field 'wxandcode' and method 'onClick'");
    target.wxandcode = Utils.castView(view, R.id.wxandcode, "field 'wxandcode'", TextView.class);
    view2131231155 = view;
    // The debouncing listener drops further clicks until the main thread runs a posted reset, so a
    // fast double tap fires onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userandcode, "field 'userandcode' and method 'onClick'");
    target.userandcode = Utils.castView(view, R.id.userandcode, "field 'userandcode'", TextView.class);
    view2131231156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.clause = Utils.findRequiredViewAsType(source, R.id.clause, "field 'clause'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_back, "method 'onClick'");
    view2131230914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.wxandcode = null;
    target.userandcode = null;
    target.clause = null;

    view2131231155.setOnClickListener(null);
    view2131231155 = null;
    view2131231156.setOnClickListener(null);
    view2131231156 = null;
    view2131230914.setOnClickListener(null);
    view2131230914 = null;

    this.target = null;
  }
}
