/*
 * Shows a popup with the posting rules, which slides up from below and closes from its close
 * button or a tap on its dismiss area. popupView must be filled by onCreatePopupView during
 * super(context), because the constructor's next line reads it.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.addscoop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.ixnevex.cloud.webtv.yunshang.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * The posting rules (《问答协议》) of the scoop forms; the close button or a tap outside the text
 * dismisses it.
 */
public class RulePopup extends BasePopupWindow {
    private View popupView;

    public RulePopup(Activity context) {
        super(context);
        popupView.findViewById(R.id.rule_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected Animation initShowAnimation() {
        // A from-Y of 1f relative to the parent starts the content one full parent height below
        // its place, and a to-Y of 0 ends it in place, over 300 ms.
        Animation show = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0);
        show.setDuration(300);
        return show;
    }

    @Override
    public View getClickToDismissView() {
        return popupView.findViewById(R.id.click_to_dismiss);
    }

    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_scoop_rule, null);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.popup_anima);
    }
}
