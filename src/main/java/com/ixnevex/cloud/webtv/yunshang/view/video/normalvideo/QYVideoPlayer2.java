package com.ixnevex.cloud.webtv.yunshang.view.video.normalvideo;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The video player of a standard article (a GSY standard player).
 */
public class QYVideoPlayer2 extends StandardGSYVideoPlayer {

    public QYVideoPlayer2(Context context) {
        super(context);
    }

    public QYVideoPlayer2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
