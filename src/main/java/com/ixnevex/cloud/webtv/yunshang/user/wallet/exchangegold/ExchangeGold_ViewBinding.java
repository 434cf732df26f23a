/*
 * Connects the exchange screen's layout to its fields and click handler when ButterKnife.bind runs
 * in the screen's onCreate. The constructor looks up four views into the activity's fields and
 * attaches a click listener to three more views, each forwarding to onclick. unbind reverses all
 * of this.
 */
package com.ixnevex.cloud.webtv.yunshang.user.wallet.exchangegold;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

public class ExchangeGold_ViewBinding<T extends ExchangeGold> implements Unbinder {
  /**
   * unbind clears this reference, which is how a second unbind is detected.
   */
  protected T target;

  private View view2131296408;

  private View view2131296753;

  private View view2131296622;

  @UiThread
  public ExchangeGold_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the field name if the ID is missing from the layout or the view has
    // a different type.
    target.exchangehave = Utils.findRequiredViewAsType(source, R.id.exchangehave, "field 'exchangehave'", TextView.class);
    target.exchangeabout = Utils.findRequiredViewAsType(source, R.id.exchangeabout, "field 'exchangeabout'", TextView.class);
    target.exchangecoinRate = Utils.findRequiredViewAsType(source, R.id.exchangecoinRate, "field 'exchangecoinRate'", TextView.class);
    target.exchangeedit = Utils.findRequiredViewAsType(source, R.id.exchangeedit, "field 'exchangeedit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onclick'");
    view2131296408 = view;
    // The debouncing listener drops further clicks that arrive in quick succession before passing
    // the click to onclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exchangeall, "method 'onclick'");
    view2131296753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit, "method 'onclick'");
    view2131296622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of running against fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.exchangehave = null;
    target.exchangeabout = null;
    target.exchangecoinRate = null;
    target.exchangeedit = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // at the activity.
    view2131296408.setOnClickListener(null);
    view2131296408 = null;
    view2131296753.setOnClickListener(null);
    view2131296753 = null;
    view2131296622.setOnClickListener(null);
    view2131296622 = null;

    this.target = null;
  }
}
