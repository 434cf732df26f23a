package com.ixnevex.cloud.webtv.yunshang.user.share.mview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class NestedScrollViewForRecyclerview extends NestedScrollView {
    public NestedScrollViewForRecyclerview(@NonNull Context context) {
        super(context);
    }

    public NestedScrollViewForRecyclerview(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollViewForRecyclerview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Y of the last handled event, refreshed on each move so dis is the step since the
     * previous event, not since ACTION_DOWN.
     */
    private float nowY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 手指上滑且内容尚未滚动到底部时，由外层ScrollView自身滚动并消费事件，
        // 避免内部的RecyclerView先行滚动
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                nowY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getY() < nowY) {
                    //当前手指向上移动距离
                    int dis = (int) (nowY - event.getY());
                    nowY = event.getY();

                    View view = getChildAt(0);
                    // The child being taller than scrollY plus height means the bottom is not
                    // reached yet; e.g. child 2000px and view 800px gives the end at scrollY 1200.
                    if (view != null && view.getMeasuredHeight() > getScrollY() + getHeight()) {
                        smoothScrollBy(0, dis);
                        return true;
                    }
                } else {
                    nowY = event.getY();
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
