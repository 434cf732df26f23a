// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): base of a detail screen with one player.
// initVideoBuilderMode sets the player up from getGSYVideoOptionBuilder; the fullscreen button
// opens fullscreen; the player follows the screen's pause/resume; back leaves fullscreen first.
package com.shuyu.gsyvideoplayer;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public abstract class GSYBaseActivityDetail extends AppCompatActivity {
    protected OrientationUtils orientationUtils;

    public abstract GSYBaseVideoPlayer getGSYVideoPlayer();

    public abstract GSYVideoOptionBuilder getGSYVideoOptionBuilder();

    /** Called after the fullscreen button opened fullscreen. */
    public abstract void clickForFullScreen();

    /** Whether opening fullscreen also turns the screen to landscape. */
    public abstract boolean getDetailOrientationRotateAuto();

    public void initVideoBuilderMode() {
        initVideo();
        GSYVideoOptionBuilder builder = getGSYVideoOptionBuilder();
        // Unlike GSYVideoPlayer's base detail activity, this stub does not register itself as the
        // builder's video callback before building.
        builder.build(getGSYVideoPlayer());
        orientationUtils.setRotateWithSystem(builder.isRotateWithSystem());
    }

    public void initVideo() {
        final GSYBaseVideoPlayer player = getGSYVideoPlayer();
        orientationUtils = new OrientationUtils(this, player);
        player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFull();
            }
        });
    }

    public void showFull() {
        if (getDetailOrientationRotateAuto() && orientationUtils != null) {
            orientationUtils.resolveByClick();
        }
        getGSYVideoPlayer().startWindowFullscreen(this, true, true);
        clickForFullScreen();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYBaseVideoPlayer player = getGSYVideoPlayer();
        if (player != null) {
            player.onVideoPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYBaseVideoPlayer player = getGSYVideoPlayer();
        if (player != null) {
            player.onVideoResume();
        }
    }

    @Override
    protected void onDestroy() {
        // This stub releases only the orientation listener; GSYVideoPlayer's version also releases
        // the player if it has played.
        super.onDestroy();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onBackPressed() {
        if (GSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }
}
