/*
 * Builds a loading dialog whose content is made in code: a vertical LinearLayout holding a
 * spinner, a horizontal 0-100 bar that starts hidden, and a title. The chained setters change that
 * content or the dialog's cancel rules, and show or dismiss control when it appears.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal loading dialog: a spinner (or a 0-100 bar once a progress is set) and a title.
 */
public class LoadingDialog {

    public static class Builder {
        private final Dialog mDialog;
        private final TextView mTitle;
        private final ProgressBar mSpinner;
        private final ProgressBar mBar;

        public Builder(Context context) {
            mDialog = new Dialog(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            // 24dp converted to pixels; at density 2 this is 48 px. It is used as the padding and,
            // times 8, as the bar width (384 px there).
            int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
            layout.setPadding(pad, pad, pad, pad);
            mSpinner = new ProgressBar(context);
            // The horizontal style only takes effect through this three-argument constructor with
            // the style attribute.
            mBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            mBar.setMax(100);
            // Hidden until setProgress, so a fresh dialog shows only the spinner.
            mBar.setVisibility(android.view.View.GONE);
            mTitle = new TextView(context);
            mTitle.setGravity(Gravity.CENTER);
            layout.addView(mSpinner);
            layout.addView(mBar, new LinearLayout.LayoutParams(pad * 8, LinearLayout.LayoutParams.WRAP_CONTENT));
            layout.addView(mTitle);
            // Window features must be requested before content is set, so this call has to stay
            // ahead of setContentView.
            mDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            mDialog.setContentView(layout);
        }

        public Builder setTitle(String title) {
            mTitle.setText(title);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mDialog.setCancelable(cancelable);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            mDialog.setCanceledOnTouchOutside(cancel);
            return this;
        }

        /** Shows a 0-100 bar in place of the spinner. */
        public Builder setProgress(int progress) {
            // No method shows the spinner again, so once a progress is set this dialog keeps the
            // bar.
            mSpinner.setVisibility(android.view.View.GONE);
            mBar.setVisibility(android.view.View.VISIBLE);
            mBar.setProgress(progress);
            return this;
        }

        public Dialog getmDialog() {
            return mDialog;
        }

        public Builder show() {
            mDialog.show();
            return this;
        }

        /**
         * The isShowing check makes dismiss harmless on a dialog that was never shown or is
         * already gone.
         */
        public void dismiss() {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }
}
