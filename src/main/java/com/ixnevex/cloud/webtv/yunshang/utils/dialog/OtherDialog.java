/*
 * Wraps a title-less Dialog around a layout that is inflated by resource id. setContentView must
 * run before any method that looks up a view by id, because those methods search the inflated
 * view, which is null until then. The helpers attach click listeners, a close button, and a radio
 * group that reports the chosen child's index and closes the dialog.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;

/**
 * A dialog around a given layout, with helpers to wire its buttons and a radio group.
 */
public class OtherDialog {

    /** Told the position of the radio button that was checked. */
    public interface CheckedChangeListener {
        void checkedChange(int position);
    }

    public static class Builder {
        private final Context mContext;
        private final Dialog mDialog;
        private View mView;

        public Builder(Context context) {
            mContext = context;
            mDialog = new Dialog(context);
            // Requested at construction, so it always comes before content is set, as Android
            // requires.
            mDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        }

        public Builder setContentView(int layoutId) {
            // The inflated view is kept, because the later lookups by id search this view rather
            // than the dialog window.
            mView = LayoutInflater.from(mContext).inflate(layoutId, null);
            mDialog.setContentView(mView);
            return this;
        }

        /** The width as a fraction of the screen width. */
        public Builder setWidth(float fraction) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // Starts from the window's current attributes so that gravity and the other settings
            // survive and only the width changes.
            lp.copyFrom(mDialog.getWindow().getAttributes());
            // Fraction times screen width in pixels; for example, 0.8 on a 1080 px screen gives
            // 864 px.
            lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * fraction);
            mDialog.getWindow().setAttributes(lp);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            mDialog.setCanceledOnTouchOutside(cancel);
            return this;
        }

        public Builder setOnClickListener(int viewId, View.OnClickListener listener) {
            mView.findViewById(viewId).setOnClickListener(listener);
            return this;
        }

        public Builder setDismissButton(int viewId) {
            mView.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            return this;
        }

        /** Checks checkedId, then reports each new choice by its position in the group. */
        public Builder setOnCheckedChangeListener(int groupId, int checkedId, final CheckedChangeListener listener) {
            final RadioGroup group = mView.findViewById(groupId);
            // Checked before the listener is attached, so this preset does not fire the callback
            // or close the dialog.
            group.check(checkedId);
            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int id) {
                    // The position is the chosen button's index among all of the group's children,
                    // so any non-radio child placed before it also counts toward the index.
                    listener.checkedChange(group.indexOfChild(group.findViewById(id)));
                    // Any new choice closes the dialog right after the listener is told.
                    mDialog.dismiss();
                }
            });
            return this;
        }

        public Dialog show() {
            mDialog.show();
            return mDialog;
        }
    }
}
