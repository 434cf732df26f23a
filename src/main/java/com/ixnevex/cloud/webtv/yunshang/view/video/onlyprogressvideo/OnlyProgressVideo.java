package com.ixnevex.cloud.webtv.yunshang.view.video.onlyprogressvideo;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The player of the single-video screen that keeps the progress bar, back and full-screen buttons.
 */
public class OnlyProgressVideo extends StandardGSYVideoPlayer {
    public OnlyProgressVideo(Context context) {
        super(context);
    }

    public OnlyProgressVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
