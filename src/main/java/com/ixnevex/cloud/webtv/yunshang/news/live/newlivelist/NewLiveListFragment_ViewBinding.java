/*
 * Binds the live list fragment's back button, title, title bar, recycler view, loading mask and
 * refresh layout, and sends back-button clicks, with the clicked view, to onViewClicked.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

public class NewLiveListFragment_ViewBinding<T extends NewLiveListFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener set on the back button.
   */
  private View view2131755245;

  @UiThread
  public NewLiveListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fetched as a plain View so the same object can be cast into backBtn and also receive the
    // click listener.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    view2131755245 = view;
    // Debounced: taps that arrive in quick succession reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.newliveRecycleview = Utils.findRequiredViewAsType(source, R.id.newlive_recycleview, "field 'newliveRecycleview'", RecyclerView.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    // Every lookup is required, so the layout must hold each id with the matching widget type or
    // binding fails at that line.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.mTitle = null;
    target.titleLayout = null;
    target.newliveRecycleview = null;
    target.loadMask = null;
    target.refreshLayout = null;

    // Detaching the listener drops its hold on the fragment through the captured target.
    view2131755245.setOnClickListener(null);
    view2131755245 = null;

    this.target = null;
  }
}
