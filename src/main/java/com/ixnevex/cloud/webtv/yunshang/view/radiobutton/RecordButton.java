/*
 * Turns one touch sequence into one recording through the AudioRecorder given with setAudioRecord.
 * On down it stops any clip MediaManager is playing and records into the external cache folder, or
 * the internal cache when there is none. On up it keeps the file if at least one second has passed
 * and hands its path and length to the listener. Without a recorder the button falls back to plain
 * text view touch handling.
 */
package com.ixnevex.cloud.webtv.yunshang.view.radiobutton;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

/**
 * Hold to record, let go to finish: the recording goes to the RecordListener with its length in
 * seconds. A touch shorter than a second, or one that leaves the button, throws the recording
 * away.
 */
public class RecordButton extends AppCompatTextView {
    private static final String TEXT_IDLE = "按住 录音";
    private static final String TEXT_RECORDING = "松开 结束";

    private AudioRecorder mAudioRecorder;
    private RecordListener mRecordListener;
    private long mStart;
    /**
     * True only between a successful start and the up, cancel or move-out that ends it. If start
     * fails the text stays idle and the up, cancel and move paths find it false, so they have no
     * recording to end.
     */
    private boolean mRecording;

    public interface RecordListener {
        void recordEnd(String filePath, float time);
    }

    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText(TEXT_IDLE);
    }

    public void setAudioRecord(AudioRecorder audioRecorder) {
        this.mAudioRecorder = audioRecorder;
    }

    public void setRecordListener(RecordListener listener) {
        this.mRecordListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mAudioRecorder == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                MediaManager.getIntance().release();
                mRecording = mAudioRecorder.start(getContext().getExternalCacheDir() != null
                        ? getContext().getExternalCacheDir() : getContext().getCacheDir());
                mStart = SystemClock.uptimeMillis();
                setText(mRecording ? TEXT_RECORDING : TEXT_IDLE);
                return true;
            case MotionEvent.ACTION_UP:
                if (mRecording) {
                    mRecording = false;
                    setText(TEXT_IDLE);
                    // Length in seconds from uptime: a 2350 ms hold gives 2.35, which is passed to
                    // the listener; an 800 ms hold gives 0.8 and the file is deleted.
                    float secs = (SystemClock.uptimeMillis() - mStart) / 1000f;
                    if (secs < 1) {
                        mAudioRecorder.cancel();
                    } else if (mRecordListener != null) {
                        mRecordListener.recordEnd(mAudioRecorder.stop(), secs);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mRecording) {
                    mRecording = false;
                    setText(TEXT_IDLE);
                    mAudioRecorder.cancel();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Sliding outside the button (local coordinates below 0 or past width or height)
                // deletes the recording at once; the later up then finds mRecording false and does
                // nothing.
                if (mRecording && (event.getX() < 0 || event.getY() < 0
                        || event.getX() > getWidth() || event.getY() > getHeight())) {
                    mRecording = false;
                    setText(TEXT_IDLE);
                    mAudioRecorder.cancel();
                }
                return true;
            default:
                return true;
        }
    }
}
