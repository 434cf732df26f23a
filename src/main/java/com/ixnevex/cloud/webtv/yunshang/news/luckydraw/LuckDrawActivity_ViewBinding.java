/*
 * Assigns the header, tab and pager views of LuckDrawActivity's layout to its fields by id when
 * constructed, and sets them all to null in unbind. Each lookup must find a view of the stated
 * class, or binding fails.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class LuckDrawActivity_ViewBinding<T extends LuckDrawActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LuckDrawActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // The field mTitle is bound to the id title, and shareBtn to share_btn, so a field name need
    // not match its id.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'shareBtn'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end, so a second unbind on the same binding throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.mTitle = null;
    target.shareBtn = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.loadMask = null;

    // Releasing the reference lets the activity be collected even while this binding object is
    // still held.
    this.target = null;
  }
}
