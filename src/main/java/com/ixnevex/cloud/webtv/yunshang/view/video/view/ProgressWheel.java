/*
 * Draws a white arc covering 270 degrees, inset by its own stroke width, and turns it 8 degrees on
 * each draw while the view is visible. Each onDraw schedules the next one about 16 ms later, so
 * the view animates itself without an outside timer.
 */
package com.ixnevex.cloud.webtv.yunshang.view.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A spinning arc shown while a video is being prepared.
 */
public class ProgressWheel extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float angle;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 4 dp in pixels; at xxhdpi, where density is 3, that is 12 px.
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = paint.getStrokeWidth();
        // Insetting the bounds by the full stroke keeps the thick line inside the view so its
        // edges are not clipped.
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(bounds, angle, 270, false, paint);
        // Once the view is not VISIBLE, no further redraw is posted and the spin stops until
        // something draws the view again.
        if (getVisibility() == VISIBLE) {
            // The modulo keeps the angle within 0 to 352; for example, 352 + 8 gives 0. At 8
            // degrees per frame, a full turn takes 45 frames, about 0.72 s.
            angle = (angle + 8) % 360;
            postInvalidateDelayed(16);
        }
    }
}
