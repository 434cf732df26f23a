// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): player with the static helpers the app
// uses (release all, leave fullscreen).
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class GSYVideoPlayer extends GSYBaseVideoPlayer {
    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Stops the player that plays now. */
    public static void releaseAllVideos() {
        GSYVideoManager.releaseAllVideos();
    }

    /** Leaves fullscreen if a fullscreen player is shown in the context's activity; true if so. */
    public static boolean backFromWindowFull(Context context) {
        return backFromFull(context);
    }

    static boolean backFromFull(Context context) {
        Activity activity = scanForActivity(context);
        if (activity == null) {
            return false;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return false;
        }
        GSYBaseVideoPlayer full = findFull(content);
        if (full == null) {
            return false;
        }
        full.exitFullscreen(activity, content);
        return true;
    }
}
