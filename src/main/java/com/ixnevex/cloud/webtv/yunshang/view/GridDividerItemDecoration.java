/*
 * Item decoration that reserves space between grid cells through item offsets and paints that
 * space in the given colour. The horizontal space is split so that every column gives up the same
 * total width, and each cell also gets a bottom gap of the full size.
 */
package com.ixnevex.cloud.webtv.yunshang.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing of the given size (px) and colour between the cells of a grid.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;
    private final Paint mPaint = new Paint();

    public GridDividerItemDecoration(int space, int color) {
        mSpace = space;
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Layout managers other than GridLayoutManager count as one column, which leaves both side
        // offsets at 0.
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION (-1), which can occur while an item is being removed, is treated as the
        // first column.
        int column = position < 0 ? 0 : position % spanCount;
        outRect.left = column * mSpace / spanCount;
        // For space 30 over 3 columns: column 0 gets left 0 and right 20, column 1 gets 10 and 10,
        // column 2 gets 20 and 0. Each column loses 20, and every gap between cells adds up to 30.
        outRect.right = mSpace - (column + 1) * mSpace / spanCount;
        outRect.bottom = mSpace;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A fully transparent colour skips the drawing, while the offsets still apply.
        if (mPaint.getAlpha() == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Two strips are drawn per visible child: one under it, extended by the spacing to
            // fill the corner, and one to its right.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + mSpace, child.getBottom() + mSpace, mPaint);
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + mSpace, child.getBottom(), mPaint);
        }
    }
}
