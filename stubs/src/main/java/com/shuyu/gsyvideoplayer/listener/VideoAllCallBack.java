// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): listener of the player's events. The
// objects are the title and, for the fullscreen events, the player now shown.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    /** startPlayLogic began loading. */
    void onStartPrepared(String url, Object... objects);

    /** Loading finished; playback runs. */
    void onPrepared(String url, Object... objects);

    /** The start button was tapped on a player that was not playing. */
    void onClickStartIcon(String url, Object... objects);

    /** Playback reached the end (only when the length of a local file is known). */
    void onAutoComplete(String url, Object... objects);

    /** Nothing can be played (no url). */
    void onPlayError(String url, Object... objects);

    void onEnterFullscreen(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);
}
