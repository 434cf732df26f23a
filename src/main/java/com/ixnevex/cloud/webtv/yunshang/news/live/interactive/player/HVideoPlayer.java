/*
 * Extends the library's standard video player with a bottom bar for typing and sending messages, a
 * reward button, an overlay toggle and a share button, plus a scrolling comment overlay laid over
 * the activity content. setUp reads the callbacks passed with the url and hides the bar while the
 * player is inline. In fullscreen it shows the bar, builds the overlay through initDanmu and hands
 * the player to the fullscreen listener. addDanmaku and addDanmaKuShowTextAndImage push items into
 * the overlay, while hideDanmu, danmaDes and most errors tear it down; a null danmakuView is the
 * shared sign that no overlay exists.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.interactive.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.utils.VerticalImageSpan;

import fm.jiecao.jcvideoplayer_lib.JCUtils;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Random;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.util.IOUtils;
import master.flame.danmaku.ui.widget.DanmakuView;

public class HVideoPlayer extends JCVideoPlayerStandard {

    private EditText mEditText;
    private ImageView mSendImage;
    private ImageView mRewardBtn;
    private ImageView mCommentBtn;
    private ImageView mShareBtn;

    /**
     * Set true when the overlay is built, and false when setUp lays the player out inline or
     * hideDanmu runs; isFullScreen reports it.
     */
    private boolean mIsFullScreen;

    private Context mContext;

    /**
     * True from the overlay's prepared callback until the overlay is torn down.
     */
    private boolean showDanmaku;
    /**
     * Null whenever no overlay is attached; the teardown paths release it and reset it to null.
     */
    private DanmakuView danmakuView;
    private DanmakuContext danmakuContext;
    private OnSendMsgListener mSendListener;
    private OnShareListener mShareLis;

    private OnFullScreenListener mOnFullScreenListener;

    private OnPayListener mShowPay;
    /**
     * Supplies an empty collection, so the overlay starts with no items and shows only those added
     * later.
     */
    private BaseDanmakuParser parser = new BaseDanmakuParser() {
        @Override
        protected IDanmakus parse() {
            return new Danmakus();
        }
    };

    private ProgressBar mProgress;

    public HVideoPlayer(Context context) {
        super(context);
    }

    public HVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        this.mContext = context;
        // These ids come from the layout named by getLayoutId, which super.init inflates before
        // this lookup.
        mEditText = findViewById(R.id.msg_edittext);//输入框
        mSendImage = findViewById(R.id.send_img);//发送按钮
        mRewardBtn = findViewById(R.id.reward_img);//打赏按钮
        mCommentBtn = findViewById(R.id.comment_img);//弹幕开关按钮
        mShareBtn = findViewById(R.id.share_img);//分享按钮

        // Sends the typed text to the registered listener and clears the box; setOnSendMsgListener
        // or setUp must have supplied that listener.
        mSendImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mEditText.getText().toString();
                mSendListener.sendMsg(content);
                mEditText.setText("");
            }
        });

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String content = mEditText.getText().toString();
                mSendListener.sendMsg(content);
                mEditText.setText("");
                // Returning false leaves the editor's default action handling in place after
                // sending.
                return false;
            }
        });

        // 软键盘弹出时保持控制栏显示，收起后再计时隐藏
        mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Runs on each layout pass. The gap between the root view's height and the visible
            // frame's bottom is taken as the keyboard height, and the control bar's hide timer is
            // held while the gap is nonzero. Example: a root of 1920 and a visible bottom of 1200
            // give 720, so the timer is cancelled; when the bottom returns to 1920 the gap is 0
            // and the timer restarts. A gap equal to the last one is ignored.
            public void onGlobalLayout() {
                Rect r = new Rect();

                ((Activity) (mContext)).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                int screenHeight = ((Activity) (mContext)).getWindow().getDecorView().getRootView().getHeight();

                int heightDifference = screenHeight - r.bottom;

                if (heightDifference != tempHeight) {

                    if (heightDifference == 0) {
                        startDismissControlViewTimer();

                    } else {
                        cancelDismissControlViewTimer();
                    }


                    tempHeight = heightDifference;
                    Log.d("Keyboard Size", "Size: " + tempHeight);
                }
            }
        };
        mEditText.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
        // Removes the library's bottom progress bar from this player.
        removeView(bottomProgressBar);

        mRewardBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Last keyboard gap seen; starting at -1 makes the first layout pass always count as a change.
     */
    int tempHeight = -1;

    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before adding keeps the listener from being registered twice, since init
        // already added it.
        mEditText.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        mEditText.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the keyboard listener so it stops running once the player leaves the window.
        getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        super.onDetachedFromWindow();
    }

    /**
     * These overrides skip super, so the library's video resizing and its progress and time
     * updates do not run for this player.
     */
    @Override
    public void onVideoSizeChanged() {

    }

    @Override
    public void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
    }

    @Override
    public void resetProgressAndTime() {
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        // For any error code other than 38 and -38 the overlay is released and removed; those two
        // codes leave it in place.
        if (what != 38 && what != -38) {
            hideDanmu();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_custom_player;
    }

    @Override
    public void startDismissControlViewTimer() {
        super.startDismissControlViewTimer();
    }

    /**
     * Proxy the spanned cache stuffer calls before it draws an item.
     */
    private BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {

        private Drawable mDrawable;

        @Override
        public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {
            // Only Spanned text starts the background load; plain text items do nothing here.
            if (danmaku.text instanceof Spanned) {
                // 启个线程加载远程url图片并缓存
                new Thread() {

                    @Override
                    public void run() {
                        String url = "http://www.bilibili.com/favicon.ico";
                        InputStream inputStream = null;
                        // The first successful download is kept in mDrawable, so later calls skip
                        // the network; a failure leaves it null and the next Spanned item tries
                        // again. The stream is closed either way.
                        Drawable drawable = mDrawable;
                        if (drawable == null) {
                            try {
                                URLConnection urlConnection = new URL(url)
                                        .openConnection();
                                inputStream = urlConnection.getInputStream();
                                drawable = BitmapDrawable
                                        .createFromStream(inputStream, "bitmap");
                                mDrawable = drawable;
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                IOUtils.closeQuietly(inputStream);
                            }
                        }
                    }
                }.start();
            }
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
        }


    };

    private void initDanmu() {
        // Marks the player fullscreen, then adds a new overlay view to the activity's content
        // container.
        mIsFullScreen = true;
        ViewGroup vp = (ViewGroup) JCUtils.scanForActivity(getContext())//vp 就是 content 父控件
                .findViewById(android.R.id.content);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The overlay fills its parent except for a bottom margin of 48sp converted to pixels, so
        // that strip stays uncovered.
        lp.setMargins(0, sp2px(0), 0, sp2px(48));//弹幕界面位置
        danmakuView = new DanmakuView(mContext);
        vp.addView(danmakuView, lp);

        danmakuView.enableDanmakuDrawingCache(true);
        danmakuView.setCallback(new DrawHandler.Callback() {

            @Override
            public void updateTimer(DanmakuTimer timer) {
            }

            @Override
            public void prepared() {
                // Items start scrolling only after the asynchronous prepare completes; this
                // callback records that and starts the view.
                showDanmaku = true;
                danmakuView.start();
            }

            @Override
            public void drawingFinished() {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {

            }
        });

        danmakuContext = DanmakuContext.create();
        SparseIntArray maxLine = new SparseIntArray();
        maxLine.put(BaseDanmaku.TYPE_SCROLL_RL, 8);

        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(6, true);
        overlappingEnablePair.put(4, true);

        // Duplicate merging is off, scroll speed and text size are scaled by 1.2, and the spanned
        // cache stuffer renders image-and-text items with the proxy above.
        danmakuContext.setDuplicateMergingEnabled(false).setScrollSpeedFactor(1.2f).setScaleTextSize(1.2f)
                .setCacheStuffer(new SpannedCacheStuffer(), mCacheStufferAdapter) // 图文混排使用SpannedCacheStuffer
                .preventOverlapping(overlappingEnablePair);

        // Preparation with the empty parser finishes asynchronously and then calls prepared above.
        danmakuView.prepare(parser, danmakuContext);
    }

    private void generateSomeDanmaku() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                while (showDanmaku) {
                    int time = new Random().nextInt(500);
                    String content = "" + time + time;
                    addDanmaku(content, false);
                    try {
                        Thread.sleep(time);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Adds a plain scrolling item timed at the overlay's current time, so it enters at once. It
     * returns without adding anything when the factory gives no item or no overlay is attached,
     * and it sets a border colour only when withBorder is true.
     */
    public void addDanmaku(String content, boolean withBorder) {
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null || danmakuView == null) {
            return;
        }
        danmaku.text = content;
        danmaku.padding = 5;
        // Example: at a scaled density of 2.0, 15sp becomes 30 pixels through sp2px.
        danmaku.textSize = sp2px(15);
        danmaku.textColor = Color.WHITE;
        danmaku.setTime(danmakuView.getCurrentTime());
        if (withBorder) {
            danmaku.borderColor = Color.GREEN;
        }

        danmakuView.addDanmaku(danmaku);

    }

    /**
     * 添加图文彩色弹幕
     *
     * @param content
     */
    public void addDanmaKuShowTextAndImage(boolean islive, String content) {

        // Builds an image-and-text item: the reward icon followed by the content, at 18sp with no
        // text shadow, timed at the overlay's current time.
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_reward, null);
        // The span needs bounds to give the drawable a size; the drawable's intrinsic size is
        // used.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        SpannableStringBuilder spannable = createSpannable(drawable, content);
        danmaku.text = spannable;
        danmaku.padding = 5;
        danmaku.priority = 1;  // 一定会显示, 一般用于本机发送的弹幕
        danmaku.isLive = islive;
        danmaku.setTime(danmakuView.getCurrentTime());
        danmaku.textSize = sp2px(18);//文字大小
        danmaku.textColor = Color.WHITE;//颜色
        danmaku.textShadowColor = 0;//阴影 0为无
        danmakuView.addDanmaku(danmaku);

    }

    /**
     * 用于构建一个彩色的图文混排的文本
     *
     * @param drawable
     * @return
     */
    private SpannableStringBuilder createSpannable(Drawable drawable, String content) {
        String text = content;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        VerticalImageSpan span = new VerticalImageSpan(drawable);//这里使用的是自定义的限制居中图片
        // Example: for content hi the builder first holds hi, which the image span draws as the
        // icon; appending gives hihi, displayed as the icon followed by hi.
        spannableStringBuilder.setSpan(span, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(text);
        // The background span covers the whole result with a fully transparent colour.
        spannableStringBuilder.setSpan(new BackgroundColorSpan(Color.parseColor("#00000000")), 0, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);//背景颜色
        return spannableStringBuilder;
    }

    public int sp2px(float spValue) {
        final float fontScale = getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncation rounds to the nearest pixel: 15sp at scaled density 1.5
        // gives 22.5 + 0.5, which truncates to 23.
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 设置聊天监听事件
     *
     * @param lis
     */
    public void setOnSendMsgListener(OnSendMsgListener lis) {
        mSendListener = lis;
    }

    /**
     * 设置付费显示事件
     *
     * @param lis
     */
    public void setOnPayListener(OnPayListener lis) {
        mShowPay = lis;
    }

    /**
     * 设置分享监听事件
     *
     * @param lis
     */
    public void setOnOnShareListener(OnShareListener lis) {
        mShareLis = lis;
    }

    public void danmaResume() {
        // Resumes only a prepared overlay that is currently paused; with no overlay this does
        // nothing.
        if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isPaused()) {
            danmakuView.resume();
        }
    }

    /**
     * 释放弹幕页面
     */
    public void danmaDes() {
        // Clears the flag and releases the overlay, then drops the reference so later calls see no
        // overlay.
        showDanmaku = false;
        if (null != danmakuView) {
            danmakuView.release();
            danmakuView = null;
        }
    }

    /**
     * 暂停弹幕
     */
    public void danmaPase() {
        // Delegates to hideDanmu, so the overlay is released and removed rather than paused, and
        // danmaResume finds nothing to resume afterward.
        hideDanmu();
    }


    /**
     * Callbacks the host supplies through setUp's extra objects or the setters above.
     */
    public interface OnSendMsgListener {
        void sendMsg(String msg);
    }

    public interface OnPayListener {
        void showPay();
    }

    public interface OnFullScreenListener {
        void onFullScreen(HVideoPlayer player);
    }

    public interface OnShareListener {
        void doShare();
    }

    /**
     * objects[0] goes to super as the first extra. With exactly one object the listeners keep
     * whatever the setters stored; otherwise objects 1 to 4 must be the send, pay, fullscreen and
     * share listeners in that order. All five are forwarded to super together.
     */
    @Override
    public void setUp(String url, int screen, Object... objects) {
        // Fullscreen is shown in landscape and follows the sensor.
        this.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        if (objects.length == 1) {

        } else {
            mSendListener = (OnSendMsgListener) objects[1];

            mShowPay = (OnPayListener) objects[2];

            mOnFullScreenListener = (OnFullScreenListener) objects[3];

            mShareLis = (OnShareListener) objects[4];
        }
        super.setUp(url, screen, objects[0], mSendListener, mShowPay, mOnFullScreenListener, mShareLis);
        // Inline layouts hide the whole message bar; GONE on the overlay toggle also removes its
        // space.
        if (currentScreen == JCVideoPlayer.SCREEN_LAYOUT_LIST ||
                currentScreen == JCVideoPlayer.SCREEN_LAYOUT_NORMAL) {
            mEditText.setVisibility(View.INVISIBLE);
            mRewardBtn.setVisibility(View.INVISIBLE);
            mSendImage.setVisibility(View.INVISIBLE);
            mShareBtn.setVisibility(View.INVISIBLE);
            mCommentBtn.setVisibility(View.GONE);
            mIsFullScreen = false;
        } else if (currentScreen == JCVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
            initDanmu();
            mEditText.setVisibility(View.VISIBLE);
            mEditText.setFocusable(true);
            mRewardBtn.setVisibility(View.VISIBLE);
            mSendImage.setVisibility(View.VISIBLE);
            mCommentBtn.setVisibility(View.VISIBLE);

            mShareBtn.setVisibility(View.VISIBLE);

            mOnFullScreenListener.onFullScreen(this);
        }
        // Back tears down the overlay before the library's back handling leaves fullscreen.
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDanmu();
                JCVideoPlayer.backPress();
            }
        });
        mCommentBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle does nothing once the overlay has been released.
                if (danmakuView == null) {
                    return;
                }
                // Toggles the visibility of the existing overlay and swaps the button icon to
                // match.
                if (danmakuView.isShown()) {
                    danmakuView.hide();
                    mCommentBtn.setImageResource(R.drawable.icon_comment_pre);
                } else {
                    danmakuView.show();
                    mCommentBtn.setImageResource(R.drawable.icon_comment);
                }
            }
        });
        mShareBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareLis.doShare();
            }
        });

        if (currentScreen == JCVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
        }
        if (currentScreen == JCVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
            fullscreenButton
                    .setImageResource(R.drawable.icon_xiao);
        } else if (currentScreen == JCVideoPlayer.SCREEN_LAYOUT_NORMAL ||
                currentScreen == JCVideoPlayer.SCREEN_LAYOUT_LIST) {
            fullscreenButton
                    .setImageResource(R.drawable.icon_da);
        }

        // Replaces the library's click handling with fullscreen() below.
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fullscreen();
            }
        });
    }

    public void fullscreen() {
        // Does nothing once playback has completed. Otherwise it toggles: in fullscreen the
        // overlay is removed before backPress leaves it, and inline the library opens fullscreen.
        if (currentState == JCVideoPlayer.CURRENT_STATE_AUTO_COMPLETE) {
            return;
        }
        if (currentScreen == JCVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
            hideDanmu();//隐藏弹幕
            backPress();
        } else {
            startWindowFullscreen();
        }
    }

    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    /**
     * Removes the overlay from the activity content and releases it; mIsFullScreen is cleared even
     * when no overlay exists.
     */
    public void hideDanmu() {
        mIsFullScreen = false;
        ViewGroup vp = (ViewGroup) JCUtils.scanForActivity(getContext()).findViewById(android.R.id.content);
        if (null != danmakuView) {
            danmakuView.release();
            showDanmaku = false;
            vp.removeView(danmakuView);
            danmakuView = null;
        }

    }

    public void setOnFullScreenListener(OnFullScreenListener onFullScreenListener) {
        this.mOnFullScreenListener = onFullScreenListener;
    }

}
