/*
 * Takes a downward drag away from the child views and reports it to an OnSwipeListener.
 * onInterceptTouchEvent and onTouchEvent share the down point and the swiping flag. The gesture
 * counts as a swipe once it moves down more than the touch slop and more vertically than sideways.
 * Interception then sends the rest of the gesture to onTouchEvent, which reports the distance on
 * each move. On release it reports downSwipe or overSwipe, and a touch that never swiped is handed
 * to the parent as a click.
 */
package com.ixnevex.cloud.webtv.yunshang.view.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Watches vertical drags over the video: while dragging down it reports the distance (onSwiping);
 * on release past a quarter of its height it reports downSwipe, else overSwipe. A tap is passed
 * to a clickable parent.
 */
public class VideoGestureView extends FrameLayout {
    private OnSwipeListener onSwipeListener;
    private float downY;
    private float downX;
    private boolean swiping;
    private final int touchSlop;

    public VideoGestureView(Context context) {
        this(context, null);
    }

    public VideoGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The device's touch slop in pixels; smaller movements are not treated as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Only a downward drag counts. With a slop of 24, dy 30 and dx 10 start a swipe,
                // while dy -30 or dy 30 with dx 40 do not.
                if (dy > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
                    swiping = true;
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the child and sends it to
        // onTouchEvent.
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // dy is taken from the stored down point; on ACTION_DOWN it is stale but unused.
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Claiming ACTION_DOWN lets the later moves and the release reach this view when
                // no child takes them.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && dy > touchSlop && Math.abs(dy) > Math.abs(event.getX() - downX)) {
                    swiping = true;
                }
                if (swiping && onSwipeListener != null) {
                    // The distance is clamped at 0, so dragging back above the start reports 0
                    // rather than a negative value.
                    onSwipeListener.onSwiping(Math.max(0f, dy));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping && onSwipeListener != null) {
                    // The release threshold is a quarter of the view's height; an 800 px tall view
                    // needs more than 200 px.
                    if (dy > getHeight() / 4f) {
                        onSwipeListener.downSwipe();
                    } else {
                        onSwipeListener.overSwipe();
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // A plain tap goes to the screen behind (which closes the video).
                    if (getParent() instanceof android.view.View && ((android.view.View) getParent()).isClickable()) {
                        ((android.view.View) getParent()).performClick();
                    } else {
                        performClick();
                    }
                }
                // Clearing the flag means the next gesture has to reach the slop again before it
                // counts as a swipe.
                swiping = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * During one swipe, onSwiping fires on each move, then exactly one of downSwipe or overSwipe
     * fires on release or cancel.
     */
    public interface OnSwipeListener {
        void downSwipe();

        void onSwiping(float deltaY);

        void overSwipe();
    }
}
