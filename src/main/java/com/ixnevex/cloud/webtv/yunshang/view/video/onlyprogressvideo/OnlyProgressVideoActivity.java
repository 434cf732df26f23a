/*
 * Plays one video full screen with a progress display, and lets the player open a window-level
 * fullscreen view. Startup follows a fixed order: window features before setContentView, then the
 * intent, the views and the listeners, and finally initData. initData sets the cover, sets the
 * rotation options, wires the back and fullscreen buttons, and starts or defers playback. The back
 * key and the player's back button first try to leave the window fullscreen and only close the
 * screen when none was open. Taps, downward swipes, the end of playback and a refused prompt close
 * the screen through finishActicity with its exit animation.
 */
package com.ixnevex.cloud.webtv.yunshang.view.video.onlyprogressvideo;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.annotation.Route;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.utils.NetUtil;
import com.ixnevex.cloud.webtv.yunshang.view.video.listener.SampleListener;
import com.ixnevex.cloud.webtv.yunshang.view.video.view.ProgressWheel;
import com.ixnevex.cloud.webtv.yunshang.view.video.view.VideoGestureView;

import java.util.HashMap;

@Route("video_only_progress")
public class OnlyProgressVideoActivity extends AppCompatActivity {


    /**
     * 视频链接
     */
    public static final String IntentKey_VideoUrl = "IntentKey_VideoUrl";
    /**
     * 视频封面
     */
    public static final String IntentKey_VideoCover = "IntentKey_VideoCover";
    OnlyProgressVideo videoPlayer;
    /**
     * Only released in onDestroy, and only when it is not null.
     */
    OrientationUtils orientationUtils;


    RelativeLayout rootLayout;
    VideoGestureView videoGestureView;
    FrameLayout mBackground;
    ProgressWheel progressWheel;

    /**
     * Starts empty so a missing extra never gives setUp a null address; videoCover is allowed to
     * stay null.
     */
    String url="";
    String videoCover="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowFullScreen();
        setContentView(R.layout.activity_only_progress);
        initIntent();
        initView();
        setListener();
        initData();
    }

    /**
     * A missing url extra becomes an empty string; the cover extra is kept as it is, null
     * included.
     */
    private void initIntent(){
        url=getIntent().getStringExtra(IntentKey_VideoUrl);
        if(url==null){
            url="";
        }
        videoCover=getIntent().getStringExtra(IntentKey_VideoCover);
    }

    private void initView(){
        videoPlayer = findViewById(R.id.video_player);
        mBackground = findViewById(R.id.video_rl_bg);
        rootLayout = findViewById(R.id.root_layout);
        videoGestureView = findViewById(R.id.video_gesture);
        progressWheel=findViewById(R.id.progress_wheel);
    }

    private void initData(){

        //增加封面
        final ImageView imageView = new ImageView(OnlyProgressVideoActivity.this);
        // A non-empty cover address is loaded with Glide. Otherwise a frame is read straight from
        // the video source.
        if(videoCover!=null&&videoCover.length()!=0){
            Glide.with(this).load(videoCover).apply(new RequestOptions()).into(imageView);
        }else{
            final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // Any RuntimeException from the source or frame read leaves the thumbnail blank
                // without stopping playback setup.
                retriever.setDataSource(url, new HashMap());
                Bitmap bitmap  = retriever.getFrameAtTime();
                Glide.with(this).load(bitmap).apply(new RequestOptions()).into(imageView);
            } catch (RuntimeException e) {
                // The source cannot be read, so no frame is shown as the thumbnail.
            } finally {
                // The retriever is released in finally on both paths, and errors from release are
                // swallowed.
                try {
                    retriever.release();
                } catch (Exception e) {
                    // Nothing more to free.
                }
            }
            videoPlayer.setThumbImageView(imageView);
        }

        videoPlayer.setThumbImageView(imageView);
        // Turns off sensor-driven rotation and asks the player to keep its fullscreen view in
        // landscape.
        videoPlayer.setRotateViewAuto(false);
        videoPlayer.setLockLand(true);
        //设置返回按键功能
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // backFromWindowFull returns true when it has just closed a window fullscreen
                // view, so that tap only leaves fullscreen. Otherwise finish runs directly,
                // without the exit animation used by finishActicity.
                if (GSYVideoPlayer.backFromWindowFull(OnlyProgressVideoActivity.this)) {
                    return;
                }
                finish();
            }
        });
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //第一个参数是否需要隐藏actionbar，第二个参数是否需要隐藏statusbar
                videoPlayer.startWindowFullscreen(OnlyProgressVideoActivity.this, false, false);
            }
        });

        videoPlayer.setUp(url, true, "");
        //判断网络是否为wifi播放
        if(NetUtil.isWifi(this)){
            videoPlayer.startPlayLogic();
        }else{
            //非wifi下，弹出是否播放的提示
            showWifiDialog();
        }

    }

    /**
     * 提示网络非WiFi下的弹窗
     */
    protected void showWifiDialog() {
        // Without any network, only a toast appears and playback is never started.
        if (!NetworkUtils.isAvailable(this)) {
            Toast.makeText(this,getResources().getString(R.string.no_net),Toast.LENGTH_LONG).show();
            return;
        }
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.tips_not_wifi));
        // Confirming starts playback; cancelling closes the screen with the exit animation.
        builder.setPositiveButton(getResources().getString(R.string.tips_not_wifi_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                videoPlayer.startPlayLogic();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.tips_not_wifi_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finishActicity();
            }
        });
        builder.create().show();
    }

    private void setListener(){
        // A tap on the root layout closes the screen.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActicity();
            }
        });

        videoGestureView.setOnSwipeListener(new VideoGestureView.OnSwipeListener() {
            @Override
            public void downSwipe() {
                finishActicity();
            }

            @Override
            public void onSwiping(float deltaY) {
                // Opacity drops 1/500 per unit of downward drag and is clamped to 0.3..1. For
                // example, deltaY 200 gives 0.6, 400 gives 0.3 after clamping, and -50 gives 1.1,
                // capped to 1.
                float mAlpha = 1.0f - (deltaY) / 500.0f;

                if (mAlpha < 0.30) {
                    mAlpha = 0.3f;
                }
                if (mAlpha > 1) {
                    mAlpha = 1;
                }
                mBackground.setAlpha(mAlpha);
            }

            @Override
            public void overSwipe() {
                // A released swipe that does not close the screen restores full opacity.
                mBackground.setAlpha(1.0f);
            }
        });

        videoPlayer.setVideoAllCallBack(new SampleListener(new SampleListener.CallbackInterface() {
            @Override
            public void prepareCallBack(boolean ready) {
                // The wheel stays visible until the player reports ready.
                if(ready){
                    progressWheel.setVisibility(View.GONE);
                }else{
                    progressWheel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void autoComplete() {
                // The screen closes by itself when playback finishes.
                finishActicity();
            }

        }));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @TargetApi(19)
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases through the library's static releaseAllVideos instead of calling release on
        // this player.
        GSYVideoPlayer.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public void onBackPressed() {
        // The back key first leaves window fullscreen; only when none was open does the default
        // back handling close the screen, without the custom exit animation.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }


    /**
     * 全屏代码
     */
    private void setWindowFullScreen() {
        // Must run before setContentView, which is why onCreate calls this method first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The translucent navigation flag is only applied from API 19 on.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    private void finishActicity() {
        // The background is hidden before finish, and the exit animation replaces the default
        // transition.
        mBackground.setAlpha(0f);
        finish();
        overridePendingTransition(0, R.anim.video_emptycontrol_exit_anim);
    }
}
