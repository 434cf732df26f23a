/*
 * Fills the all-media fragment's title, list view, loading mask, bar layout and refresh layout
 * from its view, and clears them all on unbind; no click listeners are set here.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

public class TeleTextFragment_ViewBinding<T extends TeleTextFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TeleTextFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required, so the layout must contain each of these ids with the matching
    // widget type or binding fails here.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // The list here is a plain ListView, not a RecyclerView as in the section list binding.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    target.barlayout = Utils.findRequiredViewAsType(source, R.id.barlayout, "field 'barlayout'", RelativeLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once; a second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.listview = null;
    target.loadMask = null;
    target.barlayout = null;
    target.refresh = null;

    this.target = null;
  }
}
