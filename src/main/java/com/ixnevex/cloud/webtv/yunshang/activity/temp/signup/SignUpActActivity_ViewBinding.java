/*
 * Butter Knife binding for the sign-up form. It fills seven view fields of the activity and routes
 * taps on five views to the single onViewClicked, which receives the tapped view and so must
 * branch on its id. Three of the clickable views (back, submit and the rename control) have no
 * field in the activity, so this class keeps its own reference to each clickable view for unbind
 * to detach. Bind after setContentView, and unbind only once, because a second call throws.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.signup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

/**
 * Binds the sign-up form's views and sends taps on back, submit, rename, pick video and delete video to target.onViewClicked.
 */
public class SignUpActActivity_ViewBinding<T extends SignUpActActivity> implements Unbinder {
  protected T target;

  /**
   * Listener holders, kept so unbind can detach listeners even from views the activity has no
   * field for.
   */
  private View viewActVideoDel;

  private View viewActSignVideo;

  private View viewBack;

  private View viewAddCommit;

  private View viewVideoNameChange;

  @UiThread
  public SignUpActActivity_ViewBinding(T target) {
    // Searches the decor view, so every id must be in the content set by setContentView before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found raw, cast into its field if it has one,
    // then given a listener.
    View view;
    target.sign_act_phone_edit = Utils.findRequiredViewAsType(source, R.id.sign_act_phone_edit, "field 'sign_act_phone_edit'", EditText.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.act_view_loading, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRoomView = Utils.findRequiredViewAsType(source, R.id.room_view, "field 'mRoomView'", LinearLayout.class);
    // The description names both the field and the method, so a missing id is reported against
    // both.
    view = Utils.findRequiredView(source, R.id.act_video_del, "field 'mImageDel' and method 'onViewClicked'");
    target.mImageDel = Utils.castView(view, R.id.act_video_del, "field 'mImageDel'", ImageView.class);
    viewActVideoDel = view;
    // Debounced: once a tap is taken, further taps on debounced views are ignored until the main
    // thread re-enables clicks, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nestedscrollview = Utils.findRequiredViewAsType(source, R.id.nestedscrollview, "field 'nestedscrollview'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.act_sign_video, "field 'mSignVideo' and method 'onViewClicked'");
    target.mSignVideo = Utils.castView(view, R.id.act_sign_video, "field 'mSignVideo'", ImageView.class);
    viewActSignVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.video_work_name = Utils.findRequiredViewAsType(source, R.id.video_work_name, "field 'video_work_name'", TextView.class);
    // Looked up without a cast, because back has only the click route and no field.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit tap reaches the same onViewClicked as the other four views.
    view = Utils.findRequiredView(source, R.id.add_commit, "method 'onViewClicked'");
    viewAddCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_name_change, "method 'onViewClicked'");
    viewVideoNameChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if unbind already ran, because the end of that call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields leaves the activity holding no view from this binding.
    target.sign_act_phone_edit = null;
    target.mLoadingLayout = null;
    target.mRoomView = null;
    target.mImageDel = null;
    target.nestedscrollview = null;
    target.mSignVideo = null;
    target.video_work_name = null;

    // Each anonymous listener holds target; detaching it keeps a tapped view from calling into an
    // unbound activity.
    viewActVideoDel.setOnClickListener(null);
    viewActVideoDel = null;
    viewActSignVideo.setOnClickListener(null);
    viewActSignVideo = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAddCommit.setOnClickListener(null);
    viewAddCommit = null;
    viewVideoNameChange.setOnClickListener(null);
    viewVideoNameChange = null;

    this.target = null;
  }
}
