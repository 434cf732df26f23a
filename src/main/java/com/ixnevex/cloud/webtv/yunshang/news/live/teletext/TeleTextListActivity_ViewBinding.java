/*
 * Fills the all-media list activity's back button, title, loading mask, list view and refresh
 * layout from its view and clears them on unbind.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

public class TeleTextListActivity_ViewBinding<T extends TeleTextListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TeleTextListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Only bound: unlike the room and live list bindings, this binding attaches no click listener
    // to the back button.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    // All five lookups are required; a missing id or a wrong widget type stops binding at that
    // lookup.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once; calling it again throws since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.mTitle = null;
    target.loadMask = null;
    target.listview = null;
    target.refresh = null;

    this.target = null;
  }
}
