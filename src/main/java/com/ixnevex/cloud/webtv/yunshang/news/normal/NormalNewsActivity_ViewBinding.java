/*
 * Looks up the article screen's twenty-six views by ID and stores them in the screen's fields, and
 * nulls all of them in unbind. The views range from the toolbar and web view to the comment list,
 * adverts and loading masks. The constructor must run on the UI thread before the screen reads any
 * of these fields. After unbind, the binding no longer holds the screen.
 */
package com.ixnevex.cloud.webtv.yunshang.news.normal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.view.MyListView;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.ixnevex.cloud.webtv.yunshang.view.video.normalvideo.QYVideoPlayer2;
import com.qinanyu.bannerview.view.SimpleBannerView;
import com.weavey.loading.lib.LoadingLayout;

public class NormalNewsActivity_ViewBinding<T extends NormalNewsActivity> implements Unbinder {
  /**
   * The bound screen. unbind sets it to null, which also marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public NormalNewsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required. A view missing from the layout, or of a type other than the one
    // asked for, raises an exception whose message names the field. Any change to the article
    // layout must therefore keep each ID and type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.originWriter = Utils.findRequiredViewAsType(source, R.id.origin_writer, "field 'originWriter'", TextView.class);
    target.publishDate = Utils.findRequiredViewAsType(source, R.id.publish_date, "field 'publishDate'", TextView.class);
    target.scan = Utils.findRequiredViewAsType(source, R.id.scan, "field 'scan'", TextView.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summary'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.praiseNum = Utils.findRequiredViewAsType(source, R.id.praise_num, "field 'praiseNum'", TextView.class);
    target.praiseLayout = Utils.findRequiredViewAsType(source, R.id.praise_layout, "field 'praiseLayout'", RelativeLayout.class);
    target.commentLv = Utils.findRequiredViewAsType(source, R.id.comment_lv, "field 'commentLv'", RecyclerView.class);
    target.shareWechat = Utils.findRequiredViewAsType(source, R.id.share_wechat, "field 'shareWechat'", TextView.class);
    target.shareCircle = Utils.findRequiredViewAsType(source, R.id.share_circle, "field 'shareCircle'", TextView.class);
    target.shareQq = Utils.findRequiredViewAsType(source, R.id.share_qq, "field 'shareQq'", TextView.class);
    target.shareTxt = Utils.findRequiredViewAsType(source, R.id.share_txt, "field 'shareTxt'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
    target.bottombar = Utils.findRequiredViewAsType(source, R.id.bottombar, "field 'bottombar'", EditBar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    // The player field has the app's own QYVideoPlayer2 type, so the layout must declare that
    // class for this lookup to pass.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", QYVideoPlayer2.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", LinearLayout.class);
    target.webLayout = Utils.findRequiredViewAsType(source, R.id.web_layout, "field 'webLayout'", LinearLayout.class);
    target.extendLv = Utils.findRequiredViewAsType(source, R.id.extend_lv, "field 'extendLv'", MyListView.class);
    target.extendLayout = Utils.findRequiredViewAsType(source, R.id.extend_layout, "field 'extendLayout'", LinearLayout.class);
    // Both advert banners are SimpleBannerView, but each has its own ID, bottom_adv here and
    // top_adv next.
    target.bottomAdv = Utils.findRequiredViewAsType(source, R.id.bottom_adv, "field 'bottomAdv'", SimpleBannerView.class);
    target.topAdv = Utils.findRequiredViewAsType(source, R.id.top_adv, "field 'topAdv'", SimpleBannerView.class);
    // commentMask is a second LoadingLayout under its own ID, a separate view from loadMask bound
    // above.
    target.commentMask = Utils.findRequiredViewAsType(source, R.id.comment_mask, "field 'commentMask'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are cleared so the screen no longer holds references to these views once
    // unbinding is done.
    target.toolbar = null;
    target.title = null;
    target.originWriter = null;
    target.publishDate = null;
    target.scan = null;
    target.summary = null;
    target.webview = null;
    target.praiseNum = null;
    target.praiseLayout = null;
    target.commentLv = null;
    target.shareWechat = null;
    target.shareCircle = null;
    target.shareQq = null;
    target.shareTxt = null;
    target.more = null;
    target.bottombar = null;
    target.scrollView = null;
    target.loadMask = null;
    target.videoPlayer = null;
    target.commentLayout = null;
    target.webLayout = null;
    target.extendLv = null;
    target.extendLayout = null;
    target.bottomAdv = null;
    target.topAdv = null;
    target.commentMask = null;

    // This also drops the binding's own reference to the screen and arms the check above for any
    // later call.
    this.target = null;
  }
}
