package com.ixnevex.cloud.webtv.yunshang.base;

import android.view.View;

/**
 * Click listener for a title bar: two clicks within a short time scroll the view's content back
 * to the top.
 */
public class DoubleClickBackToContentTopListener implements View.OnClickListener {

    private static final long DOUBLE_CLICK_TIME = 500;

    private final IBackToContentTopView backToContentTopView;
    private long lastClickTime = 0;

    public DoubleClickBackToContentTopListener(IBackToContentTopView backToContentTopView) {
        this.backToContentTopView = backToContentTopView;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (lastClickTime != 0 && now - lastClickTime < DOUBLE_CLICK_TIME) {
            lastClickTime = 0;
            backToContentTopView.backToContentTop();
        } else {
            lastClickTime = now;
        }
    }

    public interface IBackToContentTopView {
        void backToContentTop();
    }
}
