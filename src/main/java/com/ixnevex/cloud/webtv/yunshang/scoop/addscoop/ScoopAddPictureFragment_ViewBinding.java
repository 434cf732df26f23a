/*
 * Butter Knife binding for ScoopAddPictureFragment, built like the activity's: the constructor
 * pulls each required view out of source by resource ID into target's fields, and unbind nulls
 * them again. It binds eighteen views, including topLayout as a RelativeLayout, and has no
 * layoutOne or mRootLayout. Construction needs the inflated fragment view, and unbind can be
 * called once only.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.addscoop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.view.AddPictureView.GridImageView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ScoopAddPictureFragment_ViewBinding<T extends ScoopAddPictureFragment> implements Unbinder {
  /**
   * The bound fragment; unbind clears it, so a repeat call is caught.
   */
  protected T target;

  /**
   * The lookups throw at once if any ID is missing from source or a view's class does not match,
   * so the fragment layout must contain all eighteen IDs.
   */
  @UiThread
  public ScoopAddPictureFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.addCancel = Utils.findRequiredViewAsType(source, R.id.add_cancel, "field 'addCancel'", TextView.class);
    target.addCommit = Utils.findRequiredViewAsType(source, R.id.add_commit, "field 'addCommit'", TextView.class);
    target.mTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.scoop_flowlayout, "field 'mTagFlowLayout'", TagFlowLayout.class);
    target.scoopTitle = Utils.findRequiredViewAsType(source, R.id.scoop_title, "field 'scoopTitle'", EditText.class);
    target.currentNum = Utils.findRequiredViewAsType(source, R.id.current_num, "field 'currentNum'", TextView.class);
    target.scoopAnonymous = Utils.findRequiredViewAsType(source, R.id.scoop_anonymous, "field 'scoopAnonymous'", ToggleButton.class);
    target.scoopContent = Utils.findRequiredViewAsType(source, R.id.scoop_content, "field 'scoopContent'", EditText.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.scoop_picture, "field 'mGridView'", GridImageView.class);
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.location, "field 'mLocation'", TextView.class);
    target.contact = Utils.findRequiredViewAsType(source, R.id.contact, "field 'contact'", EditText.class);
    target.rule = Utils.findRequiredViewAsType(source, R.id.rule, "field 'rule'", TextView.class);
    target.mContentRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_images, "field 'mContentRecyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.columnTitle = Utils.findRequiredViewAsType(source, R.id.column_title, "field 'columnTitle'", TextView.class);
    target.scoopContentTitle = Utils.findRequiredViewAsType(source, R.id.scoop_content_title, "field 'scoopContentTitle'", TextView.class);
    // Here the scoop_type view goes to a field spelled scoopType.
    target.scoopType = Utils.findRequiredViewAsType(source, R.id.scoop_type, "field 'scoopType'", LinearLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // top_layout is bound here as a RelativeLayout; the activity binding has no such field.
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
  }

  /**
   * Sets every bound field back to null, in the order the fields were bound, then forgets target.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.addCancel = null;
    target.addCommit = null;
    target.mTagFlowLayout = null;
    target.scoopTitle = null;
    target.currentNum = null;
    target.scoopAnonymous = null;
    target.scoopContent = null;
    target.mGridView = null;
    target.mLocation = null;
    target.contact = null;
    target.rule = null;
    target.mContentRecyclerView = null;
    target.title = null;
    target.columnTitle = null;
    target.scoopContentTitle = null;
    target.scoopType = null;
    target.radioGroup = null;
    target.topLayout = null;

    this.target = null;
  }
}
