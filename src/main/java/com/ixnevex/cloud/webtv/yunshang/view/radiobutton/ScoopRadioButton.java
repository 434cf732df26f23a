/*
 * Builds its own row in code: a text that shows the clip length and plays or stops on tap, and a
 * red delete text that shows only for a recording with a delete listener. Playback goes through
 * the shared MediaManager, which holds this view as the one playing. toggle stops playback when
 * this is that view, and otherwise asks MediaManager to play mPath, which first resets whichever
 * row played before. MediaManager calls startAnimation and endAnimation to switch the text between
 * its idle and playing forms.
 */
package com.ixnevex.cloud.webtv.yunshang.view.radiobutton;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;

/**
 * An audio clip: tap to play or stop, shows the length (and "播放中" while playing). Used for a
 * fresh recording (setPlayerPath, with a delete button) and for a post's clip in a list row
 * (setPost).
 */
public class ScoopRadioButton extends LinearLayout {
    private final TextView mContent;
    private final TextView mDelete;
    private String mPath;
    private ScoopListBean mBean;
    /**
     * Clip length in milliseconds; the texts show mDuration / 1000 whole seconds, so 3500 ms shows
     * 3''.
     */
    private int mDuration;
    private OnDeleteListener mDeleteListener;

    public interface OnDeleteListener {
        void deleteEvent();
    }

    public ScoopRadioButton(Context context) {
        this(context, null);
    }

    public ScoopRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mContent = new AppCompatTextView(context);
        mContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mContent.setTextColor(Color.DKGRAY);
        mContent.setPadding(24, 16, 24, 16);
        addView(mContent, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mDelete = new AppCompatTextView(context);
        mDelete.setText("删除");
        mDelete.setTextColor(Color.RED);
        mDelete.setPadding(24, 16, 24, 16);
        mDelete.setVisibility(GONE);
        addView(mDelete, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeleteListener != null) {
                    mDeleteListener.deleteEvent();
                }
            }
        });
        mContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        setContent(0);
    }

    /** A recorded file: reads its length and offers the delete button. */
    public void setPlayerPath(String path) {
        mPath = path;
        mBean = null;
        mDuration = 0;
        // A throwaway MediaPlayer is prepared synchronously only to read the length. finally
        // releases it even when the file can't be read, and the length then stays 0.
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
            mDuration = player.getDuration();
        } catch (Exception ignored) {
        } finally {
            player.release();
        }
        mDelete.setVisibility(mDeleteListener != null ? VISIBLE : GONE);
        setContent(mDuration / 1000);
    }

    /** A post's clip in a list row. */
    public void setPost(ScoopListBean bean) {
        mBean = bean;
        mPath = bean.getBrokeNews().getAudioUrl();
        // The post gives its length in whole seconds; it is stored as milliseconds so both kinds
        // of clip show the same way: 12 becomes 12000 and shows 12''.
        mDuration = bean.getBrokeNews().getAudioDuration() * 1000;
        mDelete.setVisibility(GONE);
        setContent(bean.getBrokeNews().getAudioDuration());
    }

    public void setDeleteListener(OnDeleteListener listener) {
        this.mDeleteListener = listener;
        // Delete shows only when there is both a listener and a clip path, so setPlayerPath and
        // setDeleteListener may come in either order; setPost hides it again.
        mDelete.setVisibility(listener != null && mPath != null ? VISIBLE : GONE);
    }

    /** The clip length in milliseconds. */
    public int getDuration() {
        return mDuration;
    }

    /** Shows the clip length, in seconds. */
    public void setContent(int seconds) {
        mContent.setText("▶ " + seconds + "''");
    }

    public void startAnimation() {
        mContent.setText("■ 播放中 " + mDuration / 1000 + "''");
    }

    public void endAnimation() {
        setContent(mDuration / 1000);
    }

    /** Stops this clip if it is the one playing. */
    public void release() {
        MediaManager me = MediaManager.getIntance();
        // A call on any other row leaves the playing clip alone, since only the view MediaManager
        // holds as playing stops the player here.
        if (me.getTextView() == this && me.isPlay()) {
            me.release();
            endAnimation();
        }
    }

    private void toggle() {
        MediaManager me = MediaManager.getIntance();
        if (me.isPlay() && me.getTextView() == this) {
            release();
        } else if (mPath != null) {
            me.play(mPath, this, mBean);
        }
    }
}
