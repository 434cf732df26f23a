/*
 * Binds the single btn_wx_login button of a WXLoginFragment using ButterKnife and attaches no
 * click listener, so any tap handling is left to the fragment; unbind clears the field and the
 * target, and a second call throws.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.wxlogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

public class WXLoginFragment_ViewBinding<T extends WXLoginFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WXLoginFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.btn_wx_login = Utils.findRequiredViewAsType(source, R.id.btn_wx_login, "field 'btn_wx_login'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btn_wx_login = null;

    this.target = null;
  }
}
