// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): collects a player's options and applies
// them with build(player).
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Only these options reach the player here, unlike the library's builder, which also takes a cache
 * path, request headers, a playback speed and a callback, and applies them in build.
 */
public class GSYVideoOptionBuilder {
    private View mThumbImageView;
    private String mUrl = "";
    private boolean mCacheWithPlay;
    private boolean mRotateWithSystem = true;
    private String mVideoTitle = "";
    private boolean mIsTouchWiget = true;
    private boolean mRotateViewAuto = true;
    private boolean mLockLand;
    private boolean mShowFullAnimation = true;
    private boolean mNeedLockFull;

    public GSYVideoOptionBuilder setThumbImageView(View view) {
        mThumbImageView = view;
        return this;
    }

    public GSYVideoOptionBuilder setUrl(String url) {
        mUrl = url;
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        mCacheWithPlay = cacheWithPlay;
        return this;
    }

    public GSYVideoOptionBuilder setRotateWithSystem(boolean rotateWithSystem) {
        mRotateWithSystem = rotateWithSystem;
        return this;
    }

    public GSYVideoOptionBuilder setVideoTitle(String title) {
        mVideoTitle = title;
        return this;
    }

    public GSYVideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
        return this;
    }

    public GSYVideoOptionBuilder setLockLand(boolean lockLand) {
        mLockLand = lockLand;
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
        return this;
    }

    public GSYVideoOptionBuilder setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
        return this;
    }

    public boolean isRotateWithSystem() {
        return mRotateWithSystem;
    }

    /** Applies the options to the player and sets it up with the url and title. */
    public void build(GSYBaseVideoPlayer player) {
        if (mThumbImageView != null) {
            player.setThumbImageView(mThumbImageView);
        }
        player.setIsTouchWiget(mIsTouchWiget);
        player.setRotateViewAuto(mRotateViewAuto);
        player.setLockLand(mLockLand);
        player.setShowFullAnimation(mShowFullAnimation);
        player.setNeedLockFull(mNeedLockFull);
        player.setUp(mUrl, mCacheWithPlay, mVideoTitle);
    }
}
