/*
 * Extends AppBarLayout's scrolling behaviour so that, when a nested scroll ends, a partly
 * collapsed app bar snaps fully open or fully shut. The snap direction comes from the last scroll
 * or fling direction. The pre-scroll and pre-fling callbacks record that direction in two flags.
 * onStopNestedScroll acts on the flags and then resets both.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * 嵌套滑动基类重写
 */
public class AppBarLayoutOverScrollViewBehavior extends AppBarLayout.Behavior {
    /**
     * At most one of these two flags is true; setUp, setDown and clearTag are the only methods
     * that write them.
     */
    private boolean isExpanded=false;
    private boolean isNoExpanded=false;
    public AppBarLayoutOverScrollViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public AppBarLayoutOverScrollViewBehavior() {
        super ();
    }
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        // With negative dy, the bar requests expansion only if its bottom edge is more than 200 px
        // below its parent's top; otherwise any pending direction is dropped.
        if (dy < 0) {
            if (child.getBottom() > 200) {
                setDown();
            }else {
                clearTag();
            }
        }else {
            setUp();
        }
    }
    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY) {
        boolean supertag=super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
        // A fling records a direction only if the bar is not already at that end.
        if (velocityY < 0 && child.getBottom() > 0) {
            setDown();
        }else if (velocityY > 0 && child.getBottom() < child.getHeight()) {
            setUp();
        }
        return supertag;
    }
    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target) {
        super.onStopNestedScroll(coordinatorLayout, abl, target);
        // Example: after a downward drag, bottom 150 of height 300 makes setExpanded(true, true)
        // animate the bar fully open.
        if (isExpanded&&abl.getBottom()<abl.getHeight()) {
            abl.setExpanded(true, true);
        }
        if (isNoExpanded&&abl.getBottom()>0) {
            abl.setExpanded(false,true);
        }
        clearTag();

    }
    private void setUp(){
        isNoExpanded=true;
        isExpanded=false;
    }
    private void setDown(){
        isExpanded=true;
        isNoExpanded=false;
    }
    private void clearTag(){
        isExpanded=false;
        isNoExpanded=false;
    }
}
