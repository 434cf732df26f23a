/*
 * Connects a NewModifyActivity to the views under a root view using ButterKnife helpers. The
 * constructor looks up six required widgets, stores them in the target's fields, and sends taps on
 * confirm, btncode and login_back to the target's onClick. The three clicked views are also kept
 * in this object so unbind can detach their listeners. unbind is meant to run once, after the
 * constructor: it clears every field it set and the target reference, and a second call throws.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.modifypwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

public class NewModifyActivity_ViewBinding<T extends NewModifyActivity> implements Unbinder {
  protected T target;

  private View view2131231000;

  private View view2131230935;

  /**
   * login_back has no field on the activity, so this is the only reference unbind can use to
   * remove its listener.
   */
  private View view2131230914;

  @UiThread
  public NewModifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.phononum = Utils.findRequiredViewAsType(source, R.id.phononum, "field 'phononum'", EditText.class);
    // The message names both the field and the method because this view is stored on the target
    // and also clicked; ButterKnife throws with this text if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
    view2131231000 = view;
    // ButterKnife's debouncing listener filters out rapid repeat taps before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three views share one handler, so onClick has to tell them apart by the View it is
        // given, for example by its id.
        target.onClick(p0);
      }
    });
    target.editcode = Utils.findRequiredViewAsType(source, R.id.editcode, "field 'editcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btncode, "field 'btncode' and method 'onClick'");
    target.btncode = Utils.castView(view, R.id.btncode, "field 'btncode'", Button.class);
    view2131230935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editpassword = Utils.findRequiredViewAsType(source, R.id.editpassword, "field 'editpassword'", EditText.class);
    target.editconfirmpassword = Utils.findRequiredViewAsType(source, R.id.editconfirmpassword, "field 'editconfirmpassword'", EditText.class);
    // login_back is wanted only for its click, so it is fetched without a cast and never assigned
    // to the target.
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
    // this.target is nulled at the end of unbind, so a second call stops here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phononum = null;
    target.confirm = null;
    target.editcode = null;
    target.btncode = null;
    target.editpassword = null;
    target.editconfirmpassword = null;

    // Removing each listener drops the anonymous class, which holds the target, from a view that
    // may outlive the activity.
    view2131231000.setOnClickListener(null);
    view2131231000 = null;
    view2131230935.setOnClickListener(null);
    view2131230935 = null;
    view2131230914.setOnClickListener(null);
    view2131230914 = null;

    this.target = null;
  }
}
