package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A WebView that takes part in nested scrolling, so the detail page's collapsing header scrolls
 * with it. Each vertical drag is offered to the parent first (the header takes what it can); the
 * page scrolls with the rest, and what the page could not scroll goes back to the parent.
 */
public class NestedScrollWebView extends WebView {
    private final int[] consumed = new int[2];
    private float lastY;

    public NestedScrollWebView(Context context) {
        this(context, null);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                startNestedScroll(SCROLL_AXIS_VERTICAL);
                // The view keeps the gesture it scrolls: a DOWN left unhandled would end the
                // nested scroll at once.
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Screen coordinates: the view itself moves while the header collapses.
                int dy = Math.round(lastY - event.getRawY());
                lastY = event.getRawY();
                consumed[1] = 0;
                dispatchNestedPreScroll(0, dy, consumed, null);
                int before = getScrollY();
                boolean handled = super.onTouchEvent(event);
                int scrolled = getScrollY() - before;
                dispatchNestedScroll(0, scrolled, 0, dy - consumed[1] - scrolled, null);
                return handled;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
