/*
 * Binds sixteen views of a TeleTextVideoActivity layout to its fields and clears them again. The
 * constructor finds each id under the given source view with Utils.findRequiredViewAsType, which
 * fails when a view is missing or of the wrong class and names the field in its message. unbind
 * nulls the same fields and then the stored target.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.ixnevex.cloud.webtv.yunshang.view.heartLayout.PeriscopeLayout;
import com.ixnevex.cloud.webtv.yunshang.view.video.detailvideo.QYVideoPlayer;
import com.weavey.loading.lib.LoadingLayout;

/**
 * The type parameter lets any subclass of TeleTextVideoActivity be bound with the same lookups.
 */
public class TeleTextVideoActivity_ViewBinding<T extends TeleTextVideoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TeleTextVideoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each id must exist in the inflated layout with a matching view class; the quoted field name
    // is used only in the failure message.
    target.editbar = Utils.findRequiredViewAsType(source, R.id.editbar, "field 'editbar'", EditBar.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", QYVideoPlayer.class);
    target.advCover = Utils.findRequiredViewAsType(source, R.id.adv_cover, "field 'advCover'", ImageView.class);
    target.advClose = Utils.findRequiredViewAsType(source, R.id.adv_close, "field 'advClose'", ImageView.class);
    target.advLayout = Utils.findRequiredViewAsType(source, R.id.adv_layout, "field 'advLayout'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'shareBtn'", ImageView.class);
    target.teletextVp = Utils.findRequiredViewAsType(source, R.id.teletext_vp, "field 'teletextVp'", ViewPager.class);
    target.memberSendGood = Utils.findRequiredViewAsType(source, R.id.member_send_good, "field 'memberSendGood'", TextView.class);
    target.praiseNum = Utils.findRequiredViewAsType(source, R.id.praise_num, "field 'praiseNum'", TextView.class);
    target.heartLayout = Utils.findRequiredViewAsType(source, R.id.heart_layout, "field 'heartLayout'", PeriscopeLayout.class);
    target.heartView = Utils.findRequiredViewAsType(source, R.id.heart_view, "field 'heartView'", RelativeLayout.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    target.expandCollapse = Utils.findRequiredViewAsType(source, R.id.expand_collapse, "field 'expandCollapse'", ImageView.class);
    target.videoTips = Utils.findRequiredViewAsType(source, R.id.video_tips, "field 'videoTips'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editbar = null;
    target.videoPlayer = null;
    target.advCover = null;
    target.advClose = null;
    target.advLayout = null;
    target.tabLayout = null;
    target.shareBtn = null;
    target.teletextVp = null;
    target.memberSendGood = null;
    target.praiseNum = null;
    target.heartLayout = null;
    target.heartView = null;
    target.loadMask = null;
    target.expandCollapse = null;
    target.videoTips = null;
    target.tips = null;

    // Dropping the stored target makes any repeat call fail the check above and removes this
    // binder's reference to the activity.
    this.target = null;
  }
}
