package com.ixnevex.cloud.webtv.yunshang.view.video.detailvideo;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The video player of the live detail page (a GSY standard player; MOrientationUtils beside it
 * turns it between portrait and fullscreen).
 */
public class QYVideoPlayer extends StandardGSYVideoPlayer {

    public QYVideoPlayer(Context context) {
        super(context);
    }

    public QYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
