/*
 * Narrows the player's callbacks to the two-method CallbackInterface. The start of preparing
 * reports not ready, the end of preparing reports ready, and the end of playback is passed on;
 * click and fullscreen events do nothing.
 */
package com.ixnevex.cloud.webtv.yunshang.view.video.listener;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * Player events reduced to what the single-video screens use: whether the video is prepared
 * (loading shows until then) and the end of playback.
 */
public class SampleListener implements VideoAllCallBack {
    private final CallbackInterface callback;

    public SampleListener(CallbackInterface callback) {
        this.callback = callback;
    }

    @Override
    public void onStartPrepared(String url, Object... objects) {
        callback.prepareCallBack(false);
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        callback.prepareCallBack(true);
    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
        callback.autoComplete();
    }

    @Override
    public void onPlayError(String url, Object... objects) {
        // An error also reports ready, so the caller's loading state ends when the video fails as
        // well as when it is prepared.
        callback.prepareCallBack(true);
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
    }

    public interface CallbackInterface {
        void prepareCallBack(boolean ready);

        void autoComplete();
    }
}
