/*
 * Assigns the back button, title, list, refresh layout and loading mask of
 * LuckDrawWinnerDetailActivity to its fields by id, and sets them to null in unbind.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

public class LuckDrawWinnerDetailActivity_ViewBinding<T extends LuckDrawWinnerDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LuckDrawWinnerDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The field recycleView is bound to the id recycle_view, and refresh to a SmartRefreshLayout.
    // A view of another class under that id makes binding fail at construction.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A binding can be unbound only once, because target is cleared at the end and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.title = null;
    target.recycleView = null;
    target.refresh = null;
    target.loadMask = null;

    this.target = null;
  }
}
