/*
 * Looks up the photo article screen's six views by ID, stores them in the screen's fields, and
 * empties those fields in unbind. The constructor must run on the UI thread before the fields are
 * used.
 */
package com.ixnevex.cloud.webtv.yunshang.news.picturenews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.view.HackyViewPager;
import com.ixnevex.cloud.webtv.yunshang.view.bottomview.TestBottomLayout;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.weavey.loading.lib.LoadingLayout;

public class PictureNewsActivity_ViewBinding<T extends PictureNewsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PictureNewsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
    // The layout must declare this pager as HackyViewPager; a plain ViewPager fails the type
    // check.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", HackyViewPager.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    // The field mNesToolBar is bound from R.id.text_text, so that ID must stay in the layout even
    // though the field name does not match it.
    target.mNesToolBar = Utils.findRequiredViewAsType(source, R.id.text_text, "field 'mNesToolBar'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", TestBottomLayout.class);
    target.editbar = Utils.findRequiredViewAsType(source, R.id.editbar, "field 'editbar'", EditBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activityMain = null;
    target.viewPager = null;
    target.loadMask = null;
    target.mNesToolBar = null;
    target.bottomLayout = null;
    target.editbar = null;

    this.target = null;
  }
}
