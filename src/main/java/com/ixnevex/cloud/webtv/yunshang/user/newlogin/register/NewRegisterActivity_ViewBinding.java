/*
 * Binds a NewRegisterActivity's views using ButterKnife. Eight widgets go into target fields: the
 * phone, code, invitation, name and password inputs, the clause text and the btncode and register
 * buttons. Taps on btncode, register and login_back go to the target's onClick, and those three
 * views are kept here for unbind. unbind nulls the target fields, detaches the three listeners and
 * clears the target, so it works only once.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

public class NewRegisterActivity_ViewBinding<T extends NewRegisterActivity> implements Unbinder {
  protected T target;

  private View view2131230935;

  private View view2131231001;

  /**
   * login_back has no activity field, so this reference is the only way unbind can reach its
   * listener.
   */
  private View view2131230914;

  @UiThread
  public NewRegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.phononum = Utils.findRequiredViewAsType(source, R.id.phononum, "field 'phononum'", EditText.class);
    // btncode is the one view here that is both stored and clicked before the text fields are
    // looked up, so both the cast and the listener depend on this id.
    view = Utils.findRequiredView(source, R.id.btncode, "field 'btncode' and method 'onClick'");
    target.btncode = Utils.castView(view, R.id.btncode, "field 'btncode'", Button.class);
    view2131230935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      // Each listener forwards to the same onClick, which has to pick its action from the view it
      // is passed.
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Every lookup is required, so a layout without any of these ids makes the constructor throw
    // with the quoted field name in the message.
    target.editcode = Utils.findRequiredViewAsType(source, R.id.editcode, "field 'editcode'", EditText.class);
    target.editinvitation = Utils.findRequiredViewAsType(source, R.id.editinvitation, "field 'editinvitation'", EditText.class);
    target.editname = Utils.findRequiredViewAsType(source, R.id.editname, "field 'editname'", EditText.class);
    target.editpassword = Utils.findRequiredViewAsType(source, R.id.editpassword, "field 'editpassword'", EditText.class);
    // clause is typed as TextView; the cast fails if the layout uses a type that is not a
    // TextView.
    target.clause = Utils.findRequiredViewAsType(source, R.id.clause, "field 'clause'", TextView.class);
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onClick'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", Button.class);
    view2131231001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Found only for the click, so no cast and no field assignment are done.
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
    // Guards against a repeated unbind, since this.target is nulled on the way out.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phononum = null;
    target.btncode = null;
    target.editcode = null;
    target.editinvitation = null;
    target.editname = null;
    target.editpassword = null;
    target.clause = null;
    target.register = null;

    // Detaching the listeners releases the target held by each anonymous class.
    view2131230935.setOnClickListener(null);
    view2131230935 = null;
    view2131231001.setOnClickListener(null);
    view2131231001 = null;
    view2131230914.setOnClickListener(null);
    view2131230914 = null;

    this.target = null;
  }
}
