/*
 * Binds the room list fragment's back button, title, recycler view and loading mask, and sends
 * back-button clicks to the fragment's onViewClicked until unbind.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.interactive.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class RoomListFragment_ViewBinding<T extends RoomListFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the back-button view so unbind can detach the click listener installed on it.
   */
  private View view2131755245;

  @UiThread
  public RoomListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fetched as a plain View so the same object can be cast into backBtn and also receive the
    // click listener.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    view2131755245 = view;
    // The debouncing listener drops taps that arrive in quick succession, so one tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.roomlistRecycleview = Utils.findRequiredViewAsType(source, R.id.roomlist_recycleview, "field 'roomlistRecycleview'", RecyclerView.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.mTitle = null;
    target.roomlistRecycleview = null;
    target.loadMask = null;

    // Removing the listener releases its hold on the fragment through the captured target.
    view2131755245.setOnClickListener(null);
    view2131755245 = null;

    this.target = null;
  }
}
