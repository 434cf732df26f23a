/*
 * Binds PerfectActivity's complete button and its nickname and invite-code fields by id, and
 * routes clicks on the complete button and the back view to the activity's onClick. unbind()
 * clears the activity fields first, then the listeners through the held views, then the target.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.codelogin.perfect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

public class PerfectActivity_ViewBinding<T extends PerfectActivity> implements Unbinder {
  protected T target;

  private View view2131230917;

  /**
   * The back view has no activity field, so this reference is the only way to remove its listener.
   */
  private View view2131230914;

  @UiThread
  public PerfectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.complete, "field 'complete' and method 'onClick'");
    target.complete = Utils.castView(view, R.id.complete, "field 'complete'", Button.class);
    view2131230917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editname = Utils.findRequiredViewAsType(source, R.id.editname, "field 'editname'", EditText.class);
    target.editinvitation = Utils.findRequiredViewAsType(source, R.id.editinvitation, "field 'editinvitation'", EditText.class);
    // The description omits a field name, so the error for a missing back view names only the
    // onClick method.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled before the listeners are detached, which works because the listeners
    // are reached through this binding's own view references.
    target.complete = null;
    target.editname = null;
    target.editinvitation = null;

    view2131230917.setOnClickListener(null);
    view2131230917 = null;
    view2131230914.setOnClickListener(null);
    view2131230914 = null;

    this.target = null;
  }
}
