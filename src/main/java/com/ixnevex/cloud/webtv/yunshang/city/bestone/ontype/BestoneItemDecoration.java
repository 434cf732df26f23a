/*
 * Adds letter section headers to the directory RecyclerView. getItemOffsets opens a strip above
 * each entry whose first pinyin letter differs from the previous entry's, and onDraw paints a grey
 * bar with that letter into the strip. Both read the list the adapter shows, so it must stay
 * sorted by letter, as PinyinComparator sorts it, and change together with the adapter, or headers
 * land on the wrong rows. Sizes are converted from dp and sp once in the constructor.
 */
package com.ixnevex.cloud.webtv.yunshang.city.bestone.ontype;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.ixnevex.cloud.webtv.yunshang.entity.BestoneItemTypeBean;

import java.util.List;

/**
 * Draws a letter header above the first directory entry of each pinyin letter. The list is the
 * one the adapter shows.
 */
public class BestoneItemDecoration extends RecyclerView.ItemDecoration {
    private final List<BestoneItemTypeBean> datas;
    private final Paint bgPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int headerHeight;
    private final int padding;

    public BestoneItemDecoration(List<BestoneItemTypeBean> datas, Context context) {
        this.datas = datas;
        // 26dp of header strip, used both as the offset and as the drawn bar's height.
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, context.getResources().getDisplayMetrics());
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        bgPaint.setColor(Color.parseColor("#F2F2F2"));
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    private boolean isGroupStart(int position) {
        // Position 0 always starts a group; after that a change of first letter does, e.g. letters
        // A, A, B start groups at 0 and 2.
        return position == 0 || datas.get(position).getFirstPinYin() != datas.get(position - 1).getFirstPinYin();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Skips NO_POSITION (-1), which a child has while being removed, and any position the list
        // does not cover.
        if (position >= 0 && position < datas.size() && isGroupStart(position)) {
            outRect.set(0, headerHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position >= 0 && position < datas.size() && isGroupStart(position)) {
                // The strip sits in the offset above the child, so the bar spans from child top
                // minus headerHeight to child top.
                int bottom = child.getTop();
                c.drawRect(parent.getPaddingLeft(), bottom - headerHeight, parent.getWidth() - parent.getPaddingRight(), bottom, bgPaint);
                // ascent is negative, so subtracting half of descent plus ascent puts the text's
                // vertical middle on the strip's centre line.
                float y = bottom - headerHeight / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
                c.drawText(String.valueOf(datas.get(position).getFirstPinYin()), parent.getPaddingLeft() + padding, y, textPaint);
            }
        }
    }
}
