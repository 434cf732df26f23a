// Generated code from Butter Knife. Do not modify!
package com.ixnevex.cloud.webtv.yunshang.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the splash activity's eight view fields to its content view and releases them on unbind.
 * The fields are the arrow, advert cover, tag, skip button, advert title, loading mask and two
 * advert layouts.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view is of another type, so every
    // view named here must exist in the layout.
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.advCover = Utils.findRequiredViewAsType(source, R.id.adv_cover, "field 'advCover'", ImageView.class);
    target.advTagTxt = Utils.findRequiredViewAsType(source, R.id.adv_tag_txt, "field 'advTagTxt'", TextView.class);
    target.skipBtn = Utils.findRequiredViewAsType(source, R.id.skip_btn, "field 'skipBtn'", TextView.class);
    target.advTitle = Utils.findRequiredViewAsType(source, R.id.adv_title, "field 'advTitle'", TextView.class);
    target.loadingMask = Utils.findRequiredViewAsType(source, R.id.loading_mask, "field 'loadingMask'", LoadingLayout.class);
    target.advLayout = Utils.findRequiredViewAsType(source, R.id.adv_layout, "field 'advLayout'", RelativeLayout.class);
    target.advTitleLayout = Utils.findRequiredViewAsType(source, R.id.adv_title_layout, "field 'advTitleLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws rather than being ignored, because target is set to null on the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from keeping views after unbinding, and the binding
    // cannot be reused once target is null.
    target.arrow = null;
    target.advCover = null;
    target.advTagTxt = null;
    target.skipBtn = null;
    target.advTitle = null;
    target.loadingMask = null;
    target.advLayout = null;
    target.advTitleLayout = null;

    this.target = null;
  }
}
