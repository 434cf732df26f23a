/*
 * Binds CodeLoginFragment's phone field, code field, get-code button and login button by id, and
 * sends clicks on the two buttons to the fragment's onClick. The binding keeps the target and both
 * buttons until unbind(), which nulls the fields, removes the listeners and may run only once.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.codelogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

public class CodeLoginFragment_ViewBinding<T extends CodeLoginFragment> implements Unbinder {
  protected T target;

  /**
   * Both buttons are also held here as plain Views, so unbind can still detach their listeners
   * after the fragment's fields are nulled.
   */
  private View view2131230935;

  private View view2131231196;

  @UiThread
  public CodeLoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.phononum = Utils.findRequiredViewAsType(source, R.id.phononum, "field 'phononum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btncode, "field 'btncode' and method 'onClick'");
    target.btncode = Utils.castView(view, R.id.btncode, "field 'btncode'", Button.class);
    view2131230935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // editcode has no click handler, so it is stored only on the fragment and needs no listener
    // cleanup.
    target.editcode = Utils.findRequiredViewAsType(source, R.id.editcode, "field 'editcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", Button.class);
    view2131231196 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phononum = null;
    target.btncode = null;
    target.editcode = null;
    target.login = null;

    view2131230935.setOnClickListener(null);
    view2131230935 = null;
    view2131231196.setOnClickListener(null);
    view2131231196 = null;

    // Clearing target last makes any later unbind call fail at the null check.
    this.target = null;
  }
}
