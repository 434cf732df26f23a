/*
 * Looks up twelve views of a GoodLifeActivity by id and stores each in the matching field of the
 * activity, then sets those fields back to null on unbind. The fields must be visible from this
 * class.
 */
package com.ixnevex.cloud.webtv.yunshang.news.goodlife;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.view.MyListView;
import com.qinanyu.bannerview.view.SimpleBannerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

/**
 * Typed on the activity subclass so the same binding fills the fields of any subclass instance.
 */
public class GoodLifeActivity_ViewBinding<T extends GoodLifeActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings are already cleared.
   */
  protected T target;

  @UiThread
  public GoodLifeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field if the view is missing or of
    // another type. That is why every id here must exist in the layout with the declared class.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.goods = Utils.findRequiredViewAsType(source, R.id.goods, "field 'goods'", TextView.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", SimpleBannerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", MyListView.class);
    target.listMask = Utils.findRequiredViewAsType(source, R.id.list_mask, "field 'listMask'", LoadingLayout.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field stops the activity from keeping references to views after its layout is
    // released.
    target.backBtn = null;
    target.title = null;
    target.goods = null;
    target.play = null;
    target.value = null;
    target.headerLayout = null;
    target.banner = null;
    target.refresh = null;
    target.listview = null;
    target.listMask = null;
    target.loadMask = null;
    target.scrollview = null;

    // Dropping the target marks this binding as spent for the null check above.
    this.target = null;
  }
}
