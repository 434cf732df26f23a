/*
 * Binds the self-media article screen's thirteen view fields to its content and clears them on
 * unbind. They cover the two loading masks, refresh layout, comment list, scroll view, web view,
 * title texts, comment editor and toolbar.
 */
package com.ixnevex.cloud.webtv.yunshang.news.catchnews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.view.MyListView;
import com.ixnevex.cloud.webtv.yunshang.view.MyWebView;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

public class CatchNewsActivity_ViewBinding<T extends CatchNewsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CatchNewsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type. listview and webview
    // use MyListView and MyWebView, so the layout must declare those exact types.
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", MyListView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.editbar = Utils.findRequiredViewAsType(source, R.id.editbar, "field 'editbar'", EditBar.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", LinearLayout.class);
    target.commentMask = Utils.findRequiredViewAsType(source, R.id.comment_mask, "field 'commentMask'", LoadingLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.publishDate = Utils.findRequiredViewAsType(source, R.id.publish_date, "field 'publishDate'", TextView.class);
    target.scan = Utils.findRequiredViewAsType(source, R.id.scan, "field 'scan'", TextView.class);
    target.originWriter = Utils.findRequiredViewAsType(source, R.id.origin_writer, "field 'originWriter'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", MyWebView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding a second time throws, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared here, so a view binding added above needs a
    // matching null here as well.
    target.loadMask = null;
    target.refresh = null;
    target.listview = null;
    target.scrollview = null;
    target.editbar = null;
    target.commentLayout = null;
    target.commentMask = null;
    target.title = null;
    target.publishDate = null;
    target.scan = null;
    target.originWriter = null;
    target.webview = null;
    target.toolbar = null;

    // Clearing target last makes any later unbind fail fast.
    this.target = null;
  }
}
