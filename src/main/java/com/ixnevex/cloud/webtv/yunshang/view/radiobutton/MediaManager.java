package com.ixnevex.cloud.webtv.yunshang.view.radiobutton;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;

/**
 * The one audio player of the app: a scoop's audio clip in a list row, or a fresh recording.
 * Starting a clip stops the one playing before; the row that plays it is kept (getTextView) with
 * its post (getContentBean), so a screen that leaves can stop it and reset the row.
 */
public class MediaManager {
    private static MediaManager instance;
    private MediaPlayer mPlayer;
    private boolean isPlay;
    private ScoopRadioButton textView;
    private ScoopListBean contentBean;

    public static synchronized MediaManager getIntance() {
        if (instance == null) {
            instance = new MediaManager();
        }
        return instance;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public ScoopRadioButton getTextView() {
        return textView;
    }

    public ScoopListBean getContentBean() {
        return contentBean;
    }

    /**
     * Plays path (file or URL) on view; bean is the post the clip belongs to, or null for a
     * recording. A clip that ends resets its view the same way the callers of release() do.
     */
    public void play(String path, final ScoopRadioButton view, final ScoopListBean bean) {
        if (isPlay) {
            release();
            if (textView != null) {
                textView.endAnimation();
                if (contentBean != null) {
                    textView.setContent(contentBean.getBrokeNews().getAudioDuration());
                }
            }
        }
        textView = view;
        contentBean = bean;
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    release();
                    view.endAnimation();
                    if (bean != null) {
                        view.setContent(bean.getBrokeNews().getAudioDuration());
                    }
                }
            });
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mp != mPlayer) {
                        return;
                    }
                    mp.start();
                    view.startAnimation();
                }
            });
            mPlayer.setDataSource(path);
            mPlayer.prepareAsync();
            isPlay = true;
        } catch (Exception e) {
            release();
        }
    }

    public void release() {
        isPlay = false;
        if (mPlayer != null) {
            try {
                mPlayer.stop();
            } catch (Exception ignored) {
            }
            mPlayer.release();
            mPlayer = null;
        }
    }
}
