/*
 * Connects CashActivity's views and its two click handlers to an inflated layout, and undoes that
 * on unbind. The constructor looks up each required view by id, casts it to the field's type and
 * stores it on the target. Two of those views get a debouncing click listener that forwards to
 * target.onViewClicked, and they are kept in the private fields so that unbind can detach the
 * listeners later. unbind nulls every bound field, clears both listeners and drops the target, so
 * a second call throws IllegalStateException.
 */
package com.ixnevex.cloud.webtv.yunshang.user.cash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

public class CashActivity_ViewBinding<T extends CashActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so that unbind can remove the listener from the account-setting view; the next
     * field plays the same role for the commit view.
     */
    private View view2131296506;
    private View view2131296508;

    @UiThread
    public CashActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.cashTitle = Utils.findRequiredViewAsType(source, R.id.cash_title, "field 'cashTitle'", TextView.class);
        target.cashToolbar = Utils.findRequiredViewAsType(source, R.id.cash_toolbar, "field 'cashToolbar'", Toolbar.class);
        target.cashCurrent = Utils.findRequiredViewAsType(source, R.id.cash_current, "field 'cashCurrent'", TextView.class);
        target.cashStyleRadioGroup = Utils.findRequiredViewAsType(source, R.id.cash_style_radioGroup, "field 'cashStyleRadioGroup'", RadioGroup.class);
        // The account-setting view is both a bound field and a click source, so it is found once
        // as a plain View, then cast for the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.cash_account_set, "field 'cashAccountSet' and method 'onViewClicked'");
        target.cashAccountSet = Utils.castView(view, R.id.cash_account_set, "field 'cashAccountSet'", TextView.class);
        view2131296506 = view;
        // The debouncing listener collapses rapid repeated taps into one call, so a double tap
        // does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cashRecyclerView = Utils.findRequiredViewAsType(source, R.id.cash_recyclerView, "field 'cashRecyclerView'", RecyclerView.class);
        target.cashTip1 = Utils.findRequiredViewAsType(source, R.id.cash_tip1, "field 'cashTip1'", TextView.class);
        target.cashTip2 = Utils.findRequiredViewAsType(source, R.id.cash_tip2, "field 'cashTip2'", TextView.class);
        target.cashTip4 = Utils.findRequiredViewAsType(source, R.id.cash_tip4, "field 'cashTip4'", TextView.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
        target.cashTip3 = Utils.findRequiredViewAsType(source, R.id.cash_tip3, "field 'cashTip3'", TextView.class);
        target.cashNumCard = Utils.findRequiredViewAsType(source, R.id.cash_num_card, "field 'cashNumCard'", CardView.class);
        target.cashStyleWechat = Utils.findRequiredViewAsType(source, R.id.cash_style_wechat, "field 'cashStyleWechat'", RadioButton.class);
        // The commit view has no field on the target; it is looked up only to attach the click
        // handler, so its only reference is held here.
        view = Utils.findRequiredView(source, R.id.cash_commit, "method 'onViewClicked'");
        view2131296508 = view;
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
        // The target is nulled at the end of unbind, so a repeated unbind is caught here instead
        // of failing on the cleared view references below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cashTitle = null;
        target.cashToolbar = null;
        target.cashCurrent = null;
        target.cashStyleRadioGroup = null;
        target.cashAccountSet = null;
        target.cashRecyclerView = null;
        target.cashTip1 = null;
        target.cashTip2 = null;
        target.cashTip4 = null;
        target.rootLayout = null;
        target.cashTip3 = null;
        target.cashNumCard = null;
        target.cashStyleWechat = null;

        // Listeners are removed before the references are dropped so these views no longer hold
        // callbacks into the released target.
        view2131296506.setOnClickListener(null);
        view2131296506 = null;
        view2131296508.setOnClickListener(null);
        view2131296508 = null;

        this.target = null;
    }
}
