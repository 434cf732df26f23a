/*
 * Fills sixteen view fields of a RegisterActivity with ButterKnife lookups and sets no listeners,
 * so any click handling for back, getcode, commit or the rule views is left to the activity.
 * unbind nulls each of those fields and the target reference; after that a second call throws.
 */
package com.ixnevex.cloud.webtv.yunshang.user.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RegisterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: if the layout lacks any of these ids, the constructor throws and
    // the message names the missing field.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.getcode = Utils.findRequiredViewAsType(source, R.id.getcode, "field 'getcode'", TextView.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", EditText.class);
    // From here on, several field names differ from their ids (cancelPhone from cancel_phone, and
    // likewise cancelPwd, registerRuleTg, registerRuleTv, ruleLayout, ruleCommit, inviteCode and
    // ruleMessage), so renaming one side means updating the other.
    target.cancelPhone = Utils.findRequiredViewAsType(source, R.id.cancel_phone, "field 'cancelPhone'", ImageView.class);
    target.cancelPwd = Utils.findRequiredViewAsType(source, R.id.cancel_pwd, "field 'cancelPwd'", ImageView.class);
    // The cast checks the widget type, so the layout must declare a ToggleButton under
    // register_rule_tg or binding fails here.
    target.registerRuleTg = Utils.findRequiredViewAsType(source, R.id.register_rule_tg, "field 'registerRuleTg'", ToggleButton.class);
    target.registerRuleTv = Utils.findRequiredViewAsType(source, R.id.register_rule_tv, "field 'registerRuleTv'", TextView.class);
    target.ruleLayout = Utils.findRequiredViewAsType(source, R.id.rule_layout, "field 'ruleLayout'", RelativeLayout.class);
    target.ruleCommit = Utils.findRequiredViewAsType(source, R.id.rule_commit, "field 'ruleCommit'", Button.class);
    target.commit = Utils.findRequiredViewAsType(source, R.id.commit, "field 'commit'", Button.class);
    target.inviteCode = Utils.findRequiredViewAsType(source, R.id.invite_code, "field 'inviteCode'", EditText.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", EditText.class);
    target.ruleMessage = Utils.findRequiredViewAsType(source, R.id.rule_message, "field 'ruleMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end, so any later unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field keeps the activity from holding on to the destroyed view tree.
    target.back = null;
    target.title = null;
    target.phone = null;
    target.code = null;
    target.getcode = null;
    target.pwd = null;
    target.cancelPhone = null;
    target.cancelPwd = null;
    target.registerRuleTg = null;
    target.registerRuleTv = null;
    target.ruleLayout = null;
    target.ruleCommit = null;
    target.commit = null;
    target.inviteCode = null;
    target.nickname = null;
    target.ruleMessage = null;

    this.target = null;
  }
}
