/*
 * Connects the activity's annotated fields to views in a given layout and later clears them. The
 * constructor looks up each id in the source view and assigns it after a type check; unbind nulls
 * the same fields and drops the target, so it can run only once per binding.
 */
package com.ixnevex.cloud.webtv.yunshang.news.complain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

public class NewsComplainActivity_ViewBinding<T extends NewsComplainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewsComplainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has a different type, so a
    // layout that drops or changes one of these ids fails here at bind time.
    target.complainTitle = Utils.findRequiredViewAsType(source, R.id.complain_title, "field 'complainTitle'", TextView.class);
    target.complainToolbar = Utils.findRequiredViewAsType(source, R.id.complain_toolbar, "field 'complainToolbar'", Toolbar.class);
    target.btnPornographic = Utils.findRequiredViewAsType(source, R.id.btn_pornographic, "field 'btnPornographic'", CheckBox.class);
    target.btnAdvertisement = Utils.findRequiredViewAsType(source, R.id.btn_advertisement, "field 'btnAdvertisement'", CheckBox.class);
    target.btnTitleFaker = Utils.findRequiredViewAsType(source, R.id.btn_title_faker, "field 'btnTitleFaker'", CheckBox.class);
    target.btnOldContent = Utils.findRequiredViewAsType(source, R.id.btn_old_content, "field 'btnOldContent'", CheckBox.class);
    target.btnWronglyWritten = Utils.findRequiredViewAsType(source, R.id.btn_wrongly_written, "field 'btnWronglyWritten'", CheckBox.class);
    target.btnTypeSetting = Utils.findRequiredViewAsType(source, R.id.btn_type_setting, "field 'btnTypeSetting'", CheckBox.class);
    target.btnOther = Utils.findRequiredViewAsType(source, R.id.btn_other, "field 'btnOther'", CheckBox.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.commit = Utils.findRequiredViewAsType(source, R.id.commit, "field 'commit'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity stop holding view references once bindings are cleared.
    target.complainTitle = null;
    target.complainToolbar = null;
    target.btnPornographic = null;
    target.btnAdvertisement = null;
    target.btnTitleFaker = null;
    target.btnOldContent = null;
    target.btnWronglyWritten = null;
    target.btnTypeSetting = null;
    target.btnOther = null;
    target.content = null;
    target.commit = null;

    this.target = null;
  }
}
