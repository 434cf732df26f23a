/*
 * Butter Knife binding for the input bar. It finds four views in the given root and stores them in
 * the bar's fields, and it wires three of them (the prompt text, the sign-up button and the send
 * text) to the bar's one onClick. The per-view fields keep those views so unbind can remove the
 * listeners and null everything.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail;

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

/**
 * Binds the input bar's views and sends taps on the prompt, the sign-up button and send to target.onClick.
 */
public class InputLayout_ViewBinding<T extends InputLayout> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener; the target's own field is cleared
   * separately.
   */
  private View viewInputText;

  private View viewInputSingup;

  private View viewSendText;

  @UiThread
  public InputLayout_ViewBinding(T target) {
    // The bar is itself the view that is searched, so the ids must lie in its own subtree.
    this(target, target);
  }

  @UiThread
  public InputLayout_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView is followed by castView because the raw view is also needed to attach the
    // listener.
    view = Utils.findRequiredView(source, R.id.input_text, "field 'input_text' and method 'onClick'");
    target.input_text = Utils.castView(view, R.id.input_text, "field 'input_text'", TextView.class);
    viewInputText = view;
    // DebouncingOnClickListener ignores further clicks on debounced views until the main thread
    // has run its posted re-enable, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.input_edittext = Utils.findRequiredViewAsType(source, R.id.input_edittext, "field 'input_edittext'", EditText.class);
    view = Utils.findRequiredView(source, R.id.input_singup, "field 'input_singup' and method 'onClick'");
    target.input_singup = Utils.castView(view, R.id.input_singup, "field 'input_singup'", Button.class);
    viewInputSingup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_text, "field 'send_text' and method 'onClick'");
    target.send_text = Utils.castView(view, R.id.send_text, "field 'send_text'", TextView.class);
    viewSendText = view;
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

    target.input_text = null;
    target.input_edittext = null;
    target.input_singup = null;
    target.send_text = null;

    // Each anonymous listener holds target; detaching it keeps a tapped view from calling into an
    // unbound bar.
    viewInputText.setOnClickListener(null);
    viewInputText = null;
    viewInputSingup.setOnClickListener(null);
    viewInputSingup = null;
    viewSendText.setOnClickListener(null);
    viewSendText = null;

    // From now on, unbind throws at the null check above.
    this.target = null;
  }
}
