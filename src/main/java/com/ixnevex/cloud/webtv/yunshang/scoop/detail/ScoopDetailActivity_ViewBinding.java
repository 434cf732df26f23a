/*
 * Binds the detail screen's four view fields and wires its back view to onViewClicked, then undoes
 * both in unbind. The back view is kept in view2131296340 so unbind can remove its listener. A
 * second unbind throws because target is already null.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.ScoopRadioButton;
import com.weavey.loading.lib.LoadingLayout;

public class ScoopDetailActivity_ViewBinding<T extends ScoopDetailActivity> implements Unbinder {
  protected T target;

  private View view2131296340;

  @UiThread
  public ScoopDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    target.videoCover = Utils.findRequiredViewAsType(source, R.id.item_scoop_video_cover, "field 'videoCover'", ImageView.class);
    target.radio = Utils.findRequiredViewAsType(source, R.id.item_scoop_radio, "field 'radio'", ScoopRadioButton.class);
    target.images = Utils.findRequiredViewAsType(source, R.id.scoop_detail_images, "field 'images'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131296340 = view;
    // DebouncingOnClickListener drops repeated clicks in quick succession, so rapid taps on back
    // call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadMask = null;
    target.videoCover = null;
    target.radio = null;
    target.images = null;

    // Removing the listener releases its reference to target, which the anonymous listener holds
    // through the final parameter.
    view2131296340.setOnClickListener(null);
    view2131296340 = null;

    this.target = null;
  }
}
