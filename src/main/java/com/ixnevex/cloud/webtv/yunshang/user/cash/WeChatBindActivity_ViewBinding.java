/*
 * Connects WeChatBindActivity's four view fields and its two buttons to an inflated layout. The
 * constructor looks up each required view by id and stores typed references on the target. It
 * gives both buttons a debouncing listener that calls target.onViewClicked, which then switches on
 * the view id. unbind clears the fields, removes both listeners and drops the target, and calling
 * it a second time throws IllegalStateException.
 */
package com.ixnevex.cloud.webtv.yunshang.user.cash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

public class WeChatBindActivity_ViewBinding<T extends WeChatBindActivity> implements Unbinder {
    protected T target;

    /**
     * These two fields keep the authorization and commit buttons so that unbind can detach their
     * listeners; neither button has a field on the activity.
     */
    private View view2131297852;
    private View view2131297844;

    @UiThread
    public WeChatBindActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.wechatTitle = Utils.findRequiredViewAsType(source, R.id.wechat_title, "field 'wechatTitle'", TextView.class);
        target.wechatToolbar = Utils.findRequiredViewAsType(source, R.id.wechat_toolbar, "field 'wechatToolbar'", Toolbar.class);
        target.wechatNameEt = Utils.findRequiredViewAsType(source, R.id.wechat_name_et, "field 'wechatNameEt'", EditText.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.wechat_to_authorization, "method 'onViewClicked'");
        view2131297852 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Both buttons share one handler, so the view passed through is how onViewClicked tells
        // them apart.
        view = Utils.findRequiredView(source, R.id.wechat_commit_btn, "method 'onViewClicked'");
        view2131297844 = view;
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
        // The target is cleared at the end of this method, so a second call fails here before
        // touching the already-nulled button references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.wechatTitle = null;
        target.wechatToolbar = null;
        target.wechatNameEt = null;
        target.rootLayout = null;

        view2131297852.setOnClickListener(null);
        view2131297852 = null;
        view2131297844.setOnClickListener(null);
        view2131297844 = null;

        this.target = null;
    }
}
