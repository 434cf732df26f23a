/*
 * Binds a NormalLoginFragment's views using ButterKnife. The phone and password fields and the
 * login button are stored on the target, and clicks on login, register and modifypwd all go to the
 * target's onClick. The three clicked views are also held here, because register and modifypwd
 * have no field on the fragment and unbind needs them to detach the listeners. unbind clears the
 * fields and listeners once; calling it again throws.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.normallogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

public class NormalLoginFragment_ViewBinding<T extends NormalLoginFragment> implements Unbinder {
  protected T target;

  private View view2131231196;

  private View view2131231001;

  private View view2131231240;

  @UiThread
  public NormalLoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.phononum = Utils.findRequiredViewAsType(source, R.id.phononum, "field 'phononum'", EditText.class);
    target.edipassword = Utils.findRequiredViewAsType(source, R.id.edipassword, "field 'edipassword'", EditText.class);
    // The login view is both stored as a Button and clicked; castView throws if the layout
    // declares a different widget type under this id.
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", Button.class);
    view2131231196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method, so the fragment has to branch on the view it
        // receives.
        target.onClick(p0);
      }
    });
    // register and modifypwd are looked up only to attach a click, so no cast is done for them.
    view = Utils.findRequiredView(source, R.id.register, "method 'onClick'");
    view2131231001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modifypwd, "method 'onClick'");
    view2131231240 = view;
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
    // A second unbind, or one made after the target was released, fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phononum = null;
    target.edipassword = null;
    target.login = null;

    // Listeners are removed before the references are dropped so the views no longer point back at
    // the fragment.
    view2131231196.setOnClickListener(null);
    view2131231196 = null;
    view2131231001.setOnClickListener(null);
    view2131231001 = null;
    view2131231240.setOnClickListener(null);
    view2131231240 = null;

    this.target = null;
  }
}
