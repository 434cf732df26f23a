/*
 * Connects NinePhotoLuckDrawActivity's four view fields to views looked up by id in the given
 * source view. unbind sets those fields and the stored target back to null, so a second call finds
 * no target and throws.
 */
package com.ixnevex.cloud.webtv.yunshang.user.luckdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class NinePhotoLuckDrawActivity_ViewBinding<T extends NinePhotoLuckDrawActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NinePhotoLuckDrawActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.advToolbar = Utils.findRequiredViewAsType(source, R.id.adv_toolbar, "field 'advToolbar'", Toolbar.class);
    target.advWebLayout = Utils.findRequiredViewAsType(source, R.id.adv_web_layout, "field 'advWebLayout'", LinearLayout.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard makes a second unbind call fail instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.advToolbar = null;
    target.advWebLayout = null;
    target.loadMask = null;
    target.title = null;

    this.target = null;
  }
}
