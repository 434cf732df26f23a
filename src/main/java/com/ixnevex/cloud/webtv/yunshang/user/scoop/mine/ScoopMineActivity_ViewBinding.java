/*
 * Binds the title, back button, SlidingTabLayout and ViewPager of a ScoopMineActivity using
 * ButterKnife, without any listeners; unbind clears the four fields and the target, and only once.
 */
package com.ixnevex.cloud.webtv.yunshang.user.scoop.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.flyco.tablayout.SlidingTabLayout;

public class ScoopMineActivity_ViewBinding<T extends ScoopMineActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ScoopMineActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The field is mTitle but the layout id is title, so both names have to be kept in step when
    // either changes.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    // The cast requires a SlidingTabLayout from the flyco library in the layout; any other type
    // fails when the activity binds.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.backBtn = null;
    target.tabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
