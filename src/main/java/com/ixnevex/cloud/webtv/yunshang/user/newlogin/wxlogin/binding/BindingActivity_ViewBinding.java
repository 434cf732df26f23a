/*
 * Connects BindingActivity's annotated fields and its onClick handler to views from the layout.
 * The constructor looks up each view by id, failing on a missing or mistyped view. It routes
 * clicks on the code button, the submit button and the back button to target.onClick through a
 * debouncing listener. unbind reverses this by nulling the fields and listeners, and it can run
 * only once.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.wxlogin.binding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

public class BindingActivity_ViewBinding<T extends BindingActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these three fields keeps a clicked view so unbind can remove its listener.
   * view2131755247 holds the back button, which has no field on the target.
   */
  private View view2131755266;

  private View view2131755267;

  private View view2131755247;

  @UiThread
  public BindingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.editname = Utils.findRequiredViewAsType(source, R.id.editname, "field 'editname'", EditText.class);
    target.phononum = Utils.findRequiredViewAsType(source, R.id.phononum, "field 'phononum'", EditText.class);
    target.editcode = Utils.findRequiredViewAsType(source, R.id.editcode, "field 'editcode'", EditText.class);
    target.editinvitation = Utils.findRequiredViewAsType(source, R.id.editinvitation, "field 'editinvitation'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btncode, "field 'btncode' and method 'onClick'");
    target.btncode = Utils.castView(view, R.id.btncode, "field 'btncode'", Button.class);
    view2131755266 = view;
    // The debouncing listener filters rapid repeat clicks before delegating to the shared onClick,
    // which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.binding, "field 'binding' and method 'onClick'");
    target.binding = Utils.castView(view, R.id.binding, "field 'binding'", Button.class);
    view2131755267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button is looked up only for its click handler; nothing is assigned to the target.
    view = Utils.findRequiredView(source, R.id.login_back, "method 'onClick'");
    view2131755247 = view;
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
    // The target is cleared at the end of this method, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editname = null;
    target.phononum = null;
    target.editcode = null;
    target.editinvitation = null;
    target.btncode = null;
    target.binding = null;

    view2131755266.setOnClickListener(null);
    view2131755266 = null;
    view2131755267.setOnClickListener(null);
    view2131755267 = null;
    view2131755247.setOnClickListener(null);
    view2131755247 = null;

    this.target = null;
  }
}
