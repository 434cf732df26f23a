/*
 * Butter Knife binding that puts the activity's StandardGSYVideoPlayer into its videoPlayer field
 * and clears it on unbind.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Binds the player of the work video screen.
 */
public class PlayerWorkVideoActivity_ViewBinding<T extends PlayerWorkVideoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PlayerWorkVideoActivity_ViewBinding(T target) {
    // With only the activity given, the search root is the window's decor view, so setContentView
    // must have run first or the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerWorkVideoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // This lookup is required: a missing id, or a view of another type, throws
    // IllegalStateException naming videoPlayer.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the reference is cleared here; nothing is done to the player itself.
    target.videoPlayer = null;

    this.target = null;
  }
}
