/*
 * Stand-in for the LoadingLayout library (com.weavey.loading.lib): a FrameLayout around the
 * content (its children from the XML layout) that shows either the content (Success) or a page
 * for the state Empty, Error, No_Network or Loading, each with the state's text. Tapping the
 * error, empty or no-network page calls the OnReloadListener.
 */
package com.weavey.loading.lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingLayout extends FrameLayout {
    public static final int Success = 0;
    public static final int Empty = 1;
    public static final int Error = 2;
    public static final int No_Network = 3;
    public static final int Loading = 4;

    public interface OnReloadListener {
        void onReload(View v);
    }

    private int mStatus = Success;
    private OnReloadListener mOnReloadListener;

    private LinearLayout mEmptyPage;
    private LinearLayout mErrorPage;
    private LinearLayout mNetworkPage;
    private LinearLayout mLoadingPage;
    private ImageView mEmptyImage;
    private ImageView mErrorImage;
    private TextView mEmptyText;
    private TextView mErrorText;
    private TextView mNetworkText;
    private TextView mErrorButton;
    private TextView mNetworkButton;

    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensurePages();
        apply();
    }

    public void setStatus(int status) {
        mStatus = status;
        ensurePages();
        apply();
    }

    public LoadingLayout setEmptyText(String text) {
        ensurePages();
        mEmptyText.setText(text);
        return this;
    }

    public LoadingLayout setErrorText(String text) {
        ensurePages();
        mErrorText.setText(text);
        return this;
    }

    public LoadingLayout setNoNetworkText(String text) {
        ensurePages();
        mNetworkText.setText(text);
        return this;
    }

    public LoadingLayout setReloadButtonText(String text) {
        ensurePages();
        mErrorButton.setText(text);
        mNetworkButton.setText(text);
        return this;
    }

    public LoadingLayout setErrorImage(int resId) {
        ensurePages();
        setImage(mErrorImage, resId);
        return this;
    }

    public LoadingLayout setEmptyImage(int resId) {
        ensurePages();
        setImage(mEmptyImage, resId);
        return this;
    }

    public LoadingLayout setOnReloadListener(OnReloadListener listener) {
        mOnReloadListener = listener;
        return this;
    }

    private static void setImage(ImageView view, int resId) {
        if (resId == 0) {
            view.setImageDrawable(null);
            view.setVisibility(GONE);
        } else {
            view.setImageResource(resId);
            view.setVisibility(VISIBLE);
        }
    }

    private boolean isPage(View child) {
        return child == mEmptyPage || child == mErrorPage || child == mNetworkPage
                || child == mLoadingPage;
    }

    /** Shows the page of the status, or the content when it is Success. */
    private void apply() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isPage(child)) {
                child.setVisibility(mStatus == Success ? VISIBLE : GONE);
            }
        }
        mEmptyPage.setVisibility(mStatus == Empty ? VISIBLE : GONE);
        mErrorPage.setVisibility(mStatus == Error ? VISIBLE : GONE);
        mNetworkPage.setVisibility(mStatus == No_Network ? VISIBLE : GONE);
        mLoadingPage.setVisibility(mStatus == Loading ? VISIBLE : GONE);
    }

    private void ensurePages() {
        if (mEmptyPage != null) {
            return;
        }
        OnClickListener reload = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnReloadListener != null) {
                    mOnReloadListener.onReload(v);
                }
            }
        };

        mEmptyPage = page();
        mEmptyImage = image(mEmptyPage);
        mEmptyText = text(mEmptyPage, "暂无数据", 0xFF999999, 14);
        mEmptyPage.setOnClickListener(reload);

        mErrorPage = page();
        mErrorImage = image(mErrorPage);
        mErrorText = text(mErrorPage, "加载失败，请稍后重试", 0xFF999999, 14);
        mErrorButton = button(mErrorPage);
        mErrorPage.setOnClickListener(reload);
        mErrorButton.setOnClickListener(reload);

        mNetworkPage = page();
        mNetworkText = text(mNetworkPage, "无网络连接，请检查网络", 0xFF999999, 14);
        mNetworkButton = button(mNetworkPage);
        mNetworkPage.setOnClickListener(reload);
        mNetworkButton.setOnClickListener(reload);

        mLoadingPage = page();
        ProgressBar progress = new ProgressBar(getContext());
        progress.setIndeterminate(true);
        mLoadingPage.addView(progress, new LinearLayout.LayoutParams(dp(36), dp(36)));
        text(mLoadingPage, "加载中...", 0xFF999999, 14);
        // The loading page takes the taps, so the hidden content gets none.
        mLoadingPage.setClickable(true);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mEmptyPage, lp);
        addView(mErrorPage, new LayoutParams(lp));
        addView(mNetworkPage, new LayoutParams(lp));
        addView(mLoadingPage, new LayoutParams(lp));
    }

    private LinearLayout page() {
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setBackgroundColor(Color.WHITE);
        page.setPadding(dp(16), dp(24), dp(16), dp(24));
        page.setVisibility(GONE);
        return page;
    }

    private ImageView image(LinearLayout page) {
        ImageView image = new ImageView(getContext());
        image.setVisibility(GONE);
        page.addView(image, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return image;
    }

    private TextView text(LinearLayout page, String text, int color, int sp) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(10);
        page.addView(tv, lp);
        return tv;
    }

    private TextView button(LinearLayout page) {
        TextView button = text(page, "点击重试", 0xFF3F8EF7, 15);
        button.setPadding(dp(20), dp(6), dp(20), dp(6));
        return button;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
