/*
 * Binds twenty view fields of the video post screen to views in its layout and clears them again.
 * The constructor looks each view up by id in the source view and casts it to the field's type,
 * and fails at once if one is absent. unbind nulls every field and then the target, so the binding
 * can be released only once.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.addscoop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ScoopAddVideoActivity_ViewBinding<T extends ScoopAddVideoActivity> implements Unbinder {
  /**
   * Holds the bound screen until unbind and is null afterwards, which marks the binding as
   * released.
   */
  protected T target;

  @UiThread
  public ScoopAddVideoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is missing from source or the view
    // has another class. So the layout must contain all twenty ids with matching widget types.
    target.addVideo = Utils.findRequiredViewAsType(source, R.id.add_video, "field 'addVideo'", ImageButton.class);
    target.addCancel = Utils.findRequiredViewAsType(source, R.id.add_cancel, "field 'addCancel'", TextView.class);
    target.addCommit = Utils.findRequiredViewAsType(source, R.id.add_commit, "field 'addCommit'", TextView.class);
    // The view with this id must be a StandardGSYVideoPlayer or a subclass, since the lookup casts
    // to that class.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", RelativeLayout.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.location, "field 'mLocation'", TextView.class);
    target.scoopTitle = Utils.findRequiredViewAsType(source, R.id.scoop_title, "field 'scoopTitle'", EditText.class);
    target.scoopContent = Utils.findRequiredViewAsType(source, R.id.scoop_content, "field 'scoopContent'", EditText.class);
    target.layoutOne = Utils.findRequiredViewAsType(source, R.id.layout_one, "field 'layoutOne'", LinearLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.scooptype = Utils.findRequiredViewAsType(source, R.id.scoop_type, "field 'scooptype'", LinearLayout.class);
    target.rule = Utils.findRequiredViewAsType(source, R.id.rule, "field 'rule'", TextView.class);
    target.scoopAnonymous = Utils.findRequiredViewAsType(source, R.id.scoop_anonymous, "field 'scoopAnonymous'", ToggleButton.class);
    target.contact = Utils.findRequiredViewAsType(source, R.id.contact, "field 'contact'", EditText.class);
    target.currentNum = Utils.findRequiredViewAsType(source, R.id.current_num, "field 'currentNum'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.columnTitle = Utils.findRequiredViewAsType(source, R.id.column_title, "field 'columnTitle'", TextView.class);
    target.scoopContentTitle = Utils.findRequiredViewAsType(source, R.id.scoop_content_title, "field 'scoopContentTitle'", TextView.class);
    // The tag flow view is bound under the id scoop_flowlayout, whose name does not match the
    // field, so renaming either one must keep this pairing.
    target.mTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.scoop_flowlayout, "field 'mTagFlowLayout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here, since the first one ends by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the screen drop its views, so code in the screen must not touch them
    // after unbind.
    target.addVideo = null;
    target.addCancel = null;
    target.addCommit = null;
    target.videoPlayer = null;
    target.videoLayout = null;
    target.delete = null;
    target.mLocation = null;
    target.scoopTitle = null;
    target.scoopContent = null;
    target.layoutOne = null;
    target.radioGroup = null;
    target.scooptype = null;
    target.rule = null;
    target.scoopAnonymous = null;
    target.contact = null;
    target.currentNum = null;
    target.title = null;
    target.columnTitle = null;
    target.scoopContentTitle = null;
    target.mTagFlowLayout = null;

    // Cleared last, so the guard above sees the target while the fields are still being released.
    this.target = null;
  }
}
