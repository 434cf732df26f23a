// Stand-in for DanmakuFlameMaster (master.flame.danmaku): a plain danmaku view. It holds the added
// danmakus and, once started, draws each one's text crossing the view from right to left on its
// own line, from its time on the view's clock; pause/resume stop and go on with the clock.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {
    /** Time a danmaku takes to cross the view at speed factor 1. */
    private static final long BASE_DURATION_MS = 3800;

    private final List<Item> mItems = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final DanmakuTimer mTimer = new DanmakuTimer();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private DrawHandler.Callback mCallback;
    private DanmakuContext mDanmakuContext = DanmakuContext.create();
    private boolean mDrawingCache;
    private volatile boolean mPrepared;
    private volatile boolean mStarted;
    private volatile boolean mPaused;
    private volatile boolean mDanmakuVisible = true;
    private long mClockBase;
    private long mPausedAt;
    private int mNextLine;

    private static final class Item {
        final BaseDanmaku danmaku;
        int line = -1;
        boolean shown;

        Item(BaseDanmaku danmaku) {
            this.danmaku = danmaku;
        }
    }

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2);
    }

    public void enableDanmakuDrawingCache(boolean enable) {
        // The flag is only stored and drawing never reads it. onDraw always draws text straight
        // onto the canvas, unlike the library, which draws from cached bitmaps when this is on.
        mDrawingCache = enable;
    }

    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
    }

    /** Takes the settings and the parser's danmakus; reports prepared() on the main thread. */
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        mDanmakuContext = context != null ? context : DanmakuContext.create();
        if (parser != null) {
            IDanmakus danmakus = parser.getDanmakus();
            if (danmakus != null) {
                for (BaseDanmaku d : danmakus.getCollection()) {
                    addDanmaku(d);
                }
            }
        }
        mPrepared = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPrepared && mCallback != null) {
                    mCallback.prepared();
                }
            }
        });
    }

    public boolean isPrepared() {
        return mPrepared;
    }

    public boolean isPaused() {
        return mPaused;
    }

    /** Starts the clock at 0 and drawing. */
    public void start() {
        if (!mPrepared) {
            return;
        }
        mStarted = true;
        mPaused = false;
        mClockBase = SystemClock.uptimeMillis();
        postInvalidate();
    }

    public void pause() {
        if (mStarted && !mPaused) {
            mPaused = true;
            mPausedAt = SystemClock.uptimeMillis();
        }
    }

    public void resume() {
        if (mStarted && mPaused) {
            mClockBase += SystemClock.uptimeMillis() - mPausedAt;
            mPaused = false;
            postInvalidate();
        }
    }

    /** The view's clock in ms (0 before start). */
    public long getCurrentTime() {
        if (!mStarted) {
            return 0;
        }
        return (mPaused ? mPausedAt : SystemClock.uptimeMillis()) - mClockBase;
    }

    /** Adds a danmaku (may be called from any thread). */
    public void addDanmaku(BaseDanmaku danmaku) {
        if (danmaku == null) {
            return;
        }
        synchronized (mItems) {
            if (mDanmakuContext.isDuplicateMergingEnabled() && danmaku.text != null) {
                String text = danmaku.text.toString();
                for (Item item : mItems) {
                    if (item.danmaku.text != null && text.equals(item.danmaku.text.toString())) {
                        return;
                    }
                }
            }
            mItems.add(new Item(danmaku));
        }
        postInvalidate();
    }

    /** Shows the danmakus again. */
    public void show() {
        mDanmakuVisible = true;
        postInvalidate();
    }

    /** Stops showing the danmakus (they keep running). */
    public void hide() {
        mDanmakuVisible = false;
        postInvalidate();
    }

    /** Whether the danmakus are shown. */
    @Override
    public boolean isShown() {
        return mDanmakuVisible && super.isShown();
    }

    /** Drops all danmakus and stops. */
    public void release() {
        mStarted = false;
        mPrepared = false;
        mPaused = false;
        synchronized (mItems) {
            mItems.clear();
        }
        mHandler.removeCallbacksAndMessages(null);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mStarted || !mDanmakuVisible || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        long now = getCurrentTime();
        mTimer.update(now);
        if (mCallback != null) {
            mCallback.updateTimer(mTimer);
        }
        float scale = mDanmakuContext.getScaleTextSize();
        long duration = (long) (BASE_DURATION_MS * mDanmakuContext.getScrollSpeedFactor());
        int width = getWidth();
        float defaultSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        List<BaseDanmaku> newlyShown = new ArrayList<>();
        boolean removed = false;
        boolean running = false;
        boolean empty;
        synchronized (mItems) {
            Iterator<Item> it = mItems.iterator();
            while (it.hasNext()) {
                Item item = it.next();
                BaseDanmaku d = item.danmaku;
                long elapsed = now - d.getTime();
                if (elapsed < 0) {
                    running = true;
                    continue;
                }
                if (elapsed > duration) {
                    it.remove();
                    removed = true;
                    continue;
                }
                running = true;
                float size = (d.textSize > 0 ? d.textSize : defaultSize) * scale;
                mTextPaint.setTextSize(size);
                mTextPaint.setColor(d.textColor == 0 ? Color.WHITE : d.textColor);
                if (d.textShadowColor != 0) {
                    mTextPaint.setShadowLayer(2, 1, 1, d.textShadowColor);
                } else {
                    mTextPaint.clearShadowLayer();
                }
                String text = d.text == null ? "" : d.text.toString();
                float textWidth = mTextPaint.measureText(text) + 2 * d.padding;
                float lineHeight = size * 1.25f + 2 * d.padding;
                if (item.line < 0) {
                    int lines = Math.max(1, (int) (getHeight() / lineHeight));
                    item.line = mNextLine % lines;
                    mNextLine++;
                }
                float x = width - (width + textWidth) * elapsed / duration;
                float top = item.line * lineHeight;
                if (d.borderColor != 0) {
                    mBorderPaint.setColor(d.borderColor);
                    canvas.drawRect(x, top, x + textWidth, top + lineHeight, mBorderPaint);
                }
                Paint.FontMetrics fm = mTextPaint.getFontMetrics();
                canvas.drawText(text, x + d.padding, top + d.padding - fm.ascent, mTextPaint);
                if (!item.shown) {
                    item.shown = true;
                    newlyShown.add(d);
                }
            }
            empty = mItems.isEmpty();
        }
        if (mCallback != null) {
            for (BaseDanmaku d : newlyShown) {
                mCallback.danmakuShown(d);
            }
            if (removed && empty) {
                mCallback.drawingFinished();
            }
        }
        if (running && !mPaused) {
            postInvalidateOnAnimation();
        }
    }
}
