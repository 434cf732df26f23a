/*
 * Binds a ShareFacingtwo screen using ButterKnife. Five display views are stored on the target:
 * the QR image, the user image, the name, the share code and describe2. Six buttons, for back, the
 * three share targets, copying the code and the message, each send their tap to the target's
 * onClick. Those six views are held only in this object, so unbind is the only place their
 * listeners are removed; unbind works once and throws after that.
 */
package com.ixnevex.cloud.webtv.yunshang.user.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

public class ShareFacingtwo_ViewBinding<T extends ShareFacingtwo> implements Unbinder {
  protected T target;

  /**
   * The six view fields below exist only so unbind can detach the listeners; none of these buttons
   * has a field on the target.
   */
  private View view2131230918;

  private View view2131231046;

  private View view2131231047;

  private View view2131231048;

  private View view2131231119;

  private View view2131231120;

  @UiThread
  public ShareFacingtwo_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups: a missing id or a wrong widget type throws, with the quoted field name in
    // the message.
    target.qrimg = Utils.findRequiredViewAsType(source, R.id.qrimg, "field 'qrimg'", ImageView.class);
    target.userImg = Utils.findRequiredViewAsType(source, R.id.userImg, "field 'userImg'", ImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.share_code = Utils.findRequiredViewAsType(source, R.id.share_code, "field 'share_code'", TextView.class);
    target.describe2 = Utils.findRequiredViewAsType(source, R.id.describe2, "field 'describe2'", TextView.class);
    // back and the buttons after it are fetched only for their clicks, so they are neither cast
    // nor stored on the target.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view2131230918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners forward to the same onClick, so the screen has to pick the share
        // action from the view it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wechat, "method 'onClick'");
    view2131231046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_circle, "method 'onClick'");
    view2131231047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq, "method 'onClick'");
    view2131231048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // share_code_copy and share_code are separate views: the text is stored on the target, and
    // only the copy button is clickable.
    view = Utils.findRequiredView(source, R.id.share_code_copy, "method 'onClick'");
    view2131231119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_message, "method 'onClick'");
    view2131231120 = view;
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
    // this.target is cleared at the end, so a second unbind stops here before touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.qrimg = null;
    target.userImg = null;
    target.username = null;
    target.share_code = null;
    target.describe2 = null;

    // Listeners are removed in the order they were attached; each removal drops an anonymous class
    // holding the target.
    view2131230918.setOnClickListener(null);
    view2131230918 = null;
    view2131231046.setOnClickListener(null);
    view2131231046 = null;
    view2131231047.setOnClickListener(null);
    view2131231047 = null;
    view2131231048.setOnClickListener(null);
    view2131231048 = null;
    view2131231119.setOnClickListener(null);
    view2131231119 = null;
    view2131231120.setOnClickListener(null);
    view2131231120 = null;

    this.target = null;
  }
}
