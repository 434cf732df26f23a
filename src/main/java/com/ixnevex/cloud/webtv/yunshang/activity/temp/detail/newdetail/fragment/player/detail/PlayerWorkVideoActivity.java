/*
 * Full-screen activity that plays one work video, using the url and cover passed in the launch
 * bundle and the GSY detail base class. onCreate reads the extras first. initVideoBuilderMode then
 * has the base class set up the player from getGSYVideoOptionBuilder, which reads those two
 * fields. Rotation and the full-screen button are turned off, so the video stays in its page
 * layout.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.detail;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chenenyu.router.annotation.Route;
import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;

/**
 * @Description: 功能说明：作品视频
 */
@Route("player_work_video")
public class PlayerWorkVideoActivity extends GSYBaseActivityDetail {

    /**
     * 视频播放器
     */
    @BindView(R.id.video_player)
    StandardGSYVideoPlayer videoPlayer;

    /**
     * 视频地址资源
     */
    private String url;

    /**
     * 视频封面
     */
    private String cover;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_player_work_video);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Binding must follow setContentView so that videoPlayer is found, and must come before
        // initVideoBuilderMode, which uses it.
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        // Without extras there is no url to play, so the activity closes.
        if (null == bundle) {
            finish();
        } else {
            url = bundle.getString("url");
            cover = bundle.getString("cover");

            // Called only after url and cover are set, because the option builder reads both of
            // them.
            initVideoBuilderMode();
            //关闭自动旋转
            orientationUtils.setRotateWithSystem(false);
            //隐藏掉全屏按钮
            videoPlayer.getFullscreenButton().setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoPlayer.release();
    }

    @Override
    public GSYBaseVideoPlayer getGSYVideoPlayer() {
        return videoPlayer;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // Stretches the cover image over the whole thumbnail area, as the still shown before
        // playback starts.
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(this).load(cover).into(imageView);

        //构建使用的builder
        return new GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setUrl(url)
                .setCacheWithPlay(false)
                .setRotateWithSystem(false)
                .setVideoTitle("")
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true);
    }

    /**
     * Left empty because the full-screen button is hidden in onCreate.
     */
    @Override
    public void clickForFullScreen() {
    }

    /**
     * 是否启动旋转横屏，true表示启动
     *
     * @return false
     */
    @Override
    public boolean getDetailOrientationRotateAuto() {
        return false;
    }
}
