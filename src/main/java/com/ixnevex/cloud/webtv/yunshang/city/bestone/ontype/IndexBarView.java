/*
 * Custom vertical index bar of A to Z plus '#', drawn straight onto the canvas. onDraw splits the
 * height into equal cells and paints each tag, highlighting selectPosition. Touch maps the
 * finger's y to a cell, updates selectPosition and reports it to the listener, while
 * moveToPositionFormTag sets the same field from outside without a call-back. That field is the
 * only state, so list scrolling and finger touches move one shared highlight.
 */
package com.ixnevex.cloud.webtv.yunshang.city.bestone.ontype;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A-Z index bar beside the directory list. Touching a letter selects it and reports it to
 * the listener; moveToPositionFormTag highlights the letter of the list's first visible entry.
 */
public class IndexBarView extends View {
    /**
     * A tag's index is both its cell on screen and the position handed to the listener, so order
     * matters.
     */
    private static final String[] TAGS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means nothing highlighted until a touch or a matching tag.
     */
    private int selectPosition = -1;
    private IndexOnClickListener indexOnClickListener;

    public interface IndexOnClickListener {
        void indexOnClick(int selectPosition, String selectTag);
    }

    public IndexBarView(Context context) {
        this(context, null);
    }

    public IndexBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setIndexOnClickListener(IndexOnClickListener indexOnClickListener) {
        this.indexOnClickListener = indexOnClickListener;
    }

    /** Highlights the letter tag (no call-back). */
    public void moveToPositionFormTag(String tag) {
        for (int i = 0; i < TAGS.length; i++) {
            if (TAGS[i].equals(tag)) {
                // Redraws only when the selection changes; a tag not in TAGS leaves the selection
                // as it is.
                if (selectPosition != i) {
                    selectPosition = i;
                    invalidate();
                }
                return;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cells share the height equally, e.g. a height of 540px gives 20px for each of the 27
        // tags.
        float cell = getHeight() / (float) TAGS.length;
        for (int i = 0; i < TAGS.length; i++) {
            paint.setColor(i == selectPosition ? Color.parseColor("#E53935") : Color.parseColor("#666666"));
            paint.setFakeBoldText(i == selectPosition);
            canvas.drawText(TAGS[i], getWidth() / 2f, cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Fraction of height times 27, truncated, e.g. y 270 of 540 gives 13.5, so cell
                // 13, "N"; the clamp below keeps drags past either end on the first or last tag.
                int position = (int) (event.getY() / getHeight() * TAGS.length);
                position = Math.max(0, Math.min(TAGS.length - 1, position));
                // While moving, only a change of cell is reported; ACTION_DOWN always reports, so
                // tapping the letter already selected still reaches the listener.
                if (position != selectPosition || event.getAction() == MotionEvent.ACTION_DOWN) {
                    selectPosition = position;
                    invalidate();
                    if (indexOnClickListener != null) {
                        indexOnClickListener.indexOnClick(position, TAGS[position]);
                    }
                }
                // Returning true for DOWN keeps the later MOVE and UP events coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
                // Lifting the finger counts as a click for click listeners and accessibility; the
                // selection stays as it is.
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
