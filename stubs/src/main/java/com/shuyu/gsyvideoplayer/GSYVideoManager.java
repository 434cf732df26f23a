// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): keeps the one player that currently
// plays; starting another stops it. The app pauses/resumes it with the screen.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.lang.ref.WeakReference;

public final class GSYVideoManager {
    private static WeakReference<GSYBaseVideoPlayer> sCurrent;

    private GSYVideoManager() {
    }

    public static void onPause() {
        GSYBaseVideoPlayer p = current();
        if (p != null) {
            p.onVideoPause();
        }
    }

    public static void onResume() {
        GSYBaseVideoPlayer p = current();
        if (p != null) {
            p.onVideoResume();
        }
    }

    /** Stops the current player, if any. */
    public static void releaseAllVideos() {
        GSYBaseVideoPlayer p = current();
        sCurrent = null;
        if (p != null) {
            p.release();
        }
    }

    /** The player that plays now (used by the player stand-in). */
    public static GSYBaseVideoPlayer current() {
        return sCurrent == null ? null : sCurrent.get();
    }

    /**
     * Makes player the current one (used by the player stand-in). With stopPrevious the one
     * before is released; without, it is just replaced (hand-over to/from fullscreen).
     */
    public static void setCurrent(GSYBaseVideoPlayer player, boolean stopPrevious) {
        GSYBaseVideoPlayer previous = current();
        sCurrent = player == null ? null : new WeakReference<>(player);
        if (stopPrevious && previous != null && previous != player) {
            previous.release();
        }
    }
}
