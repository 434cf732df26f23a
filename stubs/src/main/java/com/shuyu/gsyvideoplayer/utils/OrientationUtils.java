// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): turns the activity between portrait and
// landscape for a player (by click; the plain stand-in does not follow the sensor).
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {
    private final Activity mActivity;
    private final GSYBaseVideoPlayer mVideoPlayer;
    private boolean mRotateWithSystem = true;
    private boolean mReleased;
    /** 0 portrait, 1 landscape. */
    private int mLandState;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer gsyVideoPlayer) {
        mActivity = activity;
        mVideoPlayer = gsyVideoPlayer;
    }

    /** Switches portrait <-> landscape and sets the player's fullscreen icon to match. */
    public void resolveByClick() {
        if (mReleased || mActivity == null) {
            return;
        }
        if (mLandState == 0) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mLandState = 1;
            if (mVideoPlayer != null) {
                mVideoPlayer.getFullscreenButton().setImageResource(mVideoPlayer.getShrinkImageRes());
            }
        } else {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mLandState = 0;
            if (mVideoPlayer != null) {
                mVideoPlayer.getFullscreenButton().setImageResource(mVideoPlayer.isIfCurrentIsFullscreen()
                        ? mVideoPlayer.getShrinkImageRes() : mVideoPlayer.getEnlargeImageRes());
            }
        }
    }

    /** Whether turning should respect the system's auto-rotate setting. */
    public void setRotateWithSystem(boolean rotateWithSystem) {
        mRotateWithSystem = rotateWithSystem;
    }

    /** Stops reacting (the screen is going away). */
    public void releaseListener() {
        mReleased = true;
    }
}
