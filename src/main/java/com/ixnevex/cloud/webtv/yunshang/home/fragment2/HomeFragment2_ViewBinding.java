/*
 * Binds the tabbed home fragment's nine view fields to its layout and clears them on unbind. They
 * cover the search and message icons, the tab strip, the channel pager and the toolbar.
 */
package com.ixnevex.cloud.webtv.yunshang.home.fragment2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixnevex.cloud.webtv.yunshang.R;

public class HomeFragment2_ViewBinding<T extends HomeFragment2> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFragment2_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view's type differs from the field. A layout
    // edit that renames or retypes one of these views therefore breaks binding at creation.
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ImageView.class);
    target.circleMessage = Utils.findRequiredViewAsType(source, R.id.circleMessage, "field 'circleMessage'", ImageView.class);
    target.circleMessagePoint = Utils.findRequiredViewAsType(source, R.id.circleMessagePoint, "field 'circleMessagePoint'", ImageView.class);
    target.home2tablayout = Utils.findRequiredViewAsType(source, R.id.home2tablayout, "field 'home2tablayout'", SlidingTabLayout.class);
    // The pager is cast to HomeMainViewPager, so the layout must declare that class and not a
    // plain ViewPager.
    target.home2_vp = Utils.findRequiredViewAsType(source, R.id.home2_vp, "field 'home2_vp'", HomeMainViewPager.class);
    target.home2_toobar_img = Utils.findRequiredViewAsType(source, R.id.home2_toobar_img, "field 'home2_toobar_img'", ImageView.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", LinearLayout.class);
    target.home2_toolbar = Utils.findRequiredViewAsType(source, R.id.home2_toolbar, "field 'home2_toolbar'", RelativeLayout.class);
    target.home2_toobar_title = Utils.findRequiredViewAsType(source, R.id.home2_toobar_title, "field 'home2_toobar_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the fragment outlive its view hierarchy without holding on to it.
    target.search = null;
    target.circleMessage = null;
    target.circleMessagePoint = null;
    target.home2tablayout = null;
    target.home2_vp = null;
    target.home2_toobar_img = null;
    target.titlelayout = null;
    target.home2_toolbar = null;
    target.home2_toobar_title = null;

    this.target = null;
  }
}
