// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): the player view. A plain player with no
// decoding: a black frame with the cover (thumb) slot, a title bar with back button, a start
// button and a fullscreen button. setUp stores the url; startPlayLogic loads (reported at once)
// and plays (reported asynchronously on the main thread). For a local file whose length can be
// read, playback completes after that time. Fullscreen shows a second player of the same class
// over the activity's content.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.lang.reflect.Constructor;

/**
 * Nothing is decoded or drawn here, unlike the library's player, which renders the video through
 * its media core. A black frame with the cover is all that is shown, and playback is only a timer
 * kept on the uptime clock.
 */
public class GSYBaseVideoPlayer extends FrameLayout {
    protected static final int CURRENT_STATE_NORMAL = 0;
    protected static final int CURRENT_STATE_PREPAREING = 1;
    protected static final int CURRENT_STATE_PLAYING = 2;
    protected static final int CURRENT_STATE_PAUSE = 5;
    protected static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    protected static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl = "";
    protected String mTitle = "";
    /**
     * Kept and copied to the fullscreen player but never used: nothing is cached while playing,
     * unlike the library, which can cache a remote stream as it plays.
     */
    protected boolean mCache;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mRotateViewAuto = true;
    protected boolean mLockLand;
    protected boolean mIsTouchWiget = true;
    protected boolean mShowFullAnimation = true;
    protected boolean mNeedLockFull;
    protected VideoAllCallBack mVideoAllCallBack;

    protected FrameLayout mThumbImageViewLayout;
    protected View mThumbImageView;
    protected TextView mTitleTextView;
    protected TextView mStateTextView;
    protected ImageView mStartButton;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mDurationMs = -1;
    private long mPlayedMs;
    private long mPlayStartedAt;

    private GSYBaseVideoPlayer mSmallPlayer;
    private boolean mChangedOrientation;
    private int mOrientationBeforeFull;
    private boolean mHidActionBar;
    private boolean mHidStatusBar;

    /**
     * Loading is reported done on the next turn of the main loop, not when media is ready as in
     * the library. The state check drops a post that a stop, pause or new setUp has already
     * superseded.
     */
    private final Runnable mPrepared = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState != CURRENT_STATE_PREPAREING) {
                return;
            }
            mPlayedMs = 0;
            mPlayStartedAt = SystemClock.uptimeMillis();
            setStateAndUi(CURRENT_STATE_PLAYING);
            scheduleCompletion();
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPrepared(mUrl, mTitle, GSYBaseVideoPlayer.this);
            }
        }
    };

    private final Runnable mCompleted = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState != CURRENT_STATE_PLAYING) {
                return;
            }
            if (GSYVideoManager.current() == GSYBaseVideoPlayer.this) {
                GSYVideoManager.setCurrent(null, false);
            }
            setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onAutoComplete(mUrl, mTitle, GSYBaseVideoPlayer.this);
            }
        }
    };

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected void init(Context context) {
        float d = context.getResources().getDisplayMetrics().density;
        setBackgroundColor(Color.BLACK);

        mThumbImageViewLayout = new FrameLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(context);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        mBackButton.setPadding((int) (8 * d), (int) (8 * d), (int) (8 * d), (int) (8 * d));
        top.addView(mBackButton, new LinearLayout.LayoutParams((int) (40 * d), (int) (40 * d)));
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setSingleLine(true);
        mTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        top.addView(mTitleTextView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(top, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mStartButton = new ImageView(context);
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        addView(mStartButton, new LayoutParams((int) (56 * d), (int) (56 * d), Gravity.CENTER));

        mStateTextView = new TextView(context);
        mStateTextView.setTextColor(Color.WHITE);
        mStateTextView.setPadding((int) (8 * d), 0, 0, (int) (8 * d));
        addView(mStateTextView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));

        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(getEnlargeImageRes());
        mFullscreenButton.setPadding((int) (8 * d), (int) (8 * d), (int) (8 * d), (int) (8 * d));
        addView(mFullscreenButton, new LayoutParams((int) (40 * d), (int) (40 * d), Gravity.BOTTOM | Gravity.END));

        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStart();
            }
        });
        mThumbImageViewLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentState == CURRENT_STATE_NORMAL) {
                    clickStart();
                }
            }
        });
        mFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIfCurrentIsFullscreen) {
                    GSYVideoPlayer.backFromFull(getContext());
                } else {
                    startWindowFullscreen(getContext(), true, true);
                }
            }
        });
        mBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIfCurrentIsFullscreen) {
                    GSYVideoPlayer.backFromFull(getContext());
                }
            }
        });
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    private void clickStart() {
        switch (mCurrentState) {
            case CURRENT_STATE_PLAYING:
                onVideoPause();
                break;
            case CURRENT_STATE_PAUSE:
                onVideoResume();
                break;
            case CURRENT_STATE_PREPAREING:
                break;
            default:
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onClickStartIcon(mUrl, mTitle, this);
                }
                startPlayLogic();
                break;
        }
    }

    /** Stores the url (and title); the player goes back to its start state. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        stopTimers();
        if (GSYVideoManager.current() == this) {
            GSYVideoManager.setCurrent(null, false);
        }
        mUrl = url == null ? "" : url;
        mCache = cacheWithPlay;
        mTitle = title == null ? "" : title;
        mTitleTextView.setText(mTitle);
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    /** Starts playing the url given to setUp; another playing player stops. */
    public void startPlayLogic() {
        stopTimers();
        // The only failure here is an empty url. The library also reports onPlayError when its
        // decoder cannot open or play the source, and that never happens in this stub.
        if (TextUtils.isEmpty(mUrl)) {
            setStateAndUi(CURRENT_STATE_ERROR);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPlayError(mUrl, mTitle, this);
            }
            return;
        }
        GSYVideoManager.setCurrent(this, true);
        mDurationMs = localDurationMs(mUrl);
        mPlayedMs = 0;
        setStateAndUi(CURRENT_STATE_PREPAREING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mUrl, mTitle, this);
        }
        mHandler.post(mPrepared);
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            mPlayedMs += SystemClock.uptimeMillis() - mPlayStartedAt;
            mHandler.removeCallbacks(mCompleted);
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            mPlayStartedAt = SystemClock.uptimeMillis();
            setStateAndUi(CURRENT_STATE_PLAYING);
            scheduleCompletion();
        }
    }

    /** Stops playing and shows the cover again. */
    public void release() {
        stopTimers();
        if (GSYVideoManager.current() == this) {
            GSYVideoManager.setCurrent(null, false);
        }
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    /** The cover shown while not playing. */
    public void setThumbImageView(View view) {
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mThumbImageViewLayout.removeAllViews();
        mThumbImageView = view;
        mThumbImageViewLayout.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public int getEnlargeImageRes() {
        return android.R.drawable.ic_menu_zoom;
    }

    public int getShrinkImageRes() {
        return android.R.drawable.ic_menu_close_clear_cancel;
    }

    /** Whether the screen may follow the sensor in fullscreen. */
    public void setRotateViewAuto(boolean rotateViewAuto) {
        // Stored and passed to the fullscreen player but never read, so fullscreen never follows
        // the sensor as the library's can.
        mRotateViewAuto = rotateViewAuto;
    }

    /** Whether fullscreen is shown in landscape. */
    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    /**
     * Stored only: none of the library's touch gestures for seeking, volume or brightness exist
     * here.
     */
    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    /**
     * Stored and copied to the fullscreen player but never read, so fullscreen opens without the
     * library's transition animation.
     */
    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    /**
     * Stored only: no lock button appears in fullscreen, unlike the library.
     */
    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    /**
     * Shows a fullscreen player (a new instance of this class, which needs a (Context)
     * constructor) over the activity's content; it carries on the playback. actionBar/statusBar:
     * whether to hide them meanwhile.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = scanForActivity(context);
        if (activity == null) {
            return null;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return null;
        }
        GSYBaseVideoPlayer existing = findFull(content);
        if (existing != null) {
            return existing;
        }
        GSYBaseVideoPlayer full = newPlayerLikeThis(activity);
        full.mIfCurrentIsFullscreen = true;
        full.mSmallPlayer = this;
        full.mRotateViewAuto = mRotateViewAuto;
        full.mLockLand = mLockLand;
        full.mIsTouchWiget = mIsTouchWiget;
        full.mShowFullAnimation = mShowFullAnimation;
        full.mNeedLockFull = mNeedLockFull;
        full.mVideoAllCallBack = mVideoAllCallBack;
        full.mUrl = mUrl;
        full.mCache = mCache;
        full.mTitle = mTitle;
        full.mTitleTextView.setText(mTitle);
        full.mBackButton.setVisibility(VISIBLE);
        full.mFullscreenButton.setImageResource(full.getShrinkImageRes());
        full.takePlaybackFrom(this);

        if (actionBar && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null && bar.isShowing()) {
                bar.hide();
                full.mHidActionBar = true;
            }
        }
        if (statusBar && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            full.mHidStatusBar = true;
        }
        if (mLockLand) {
            full.mOrientationBeforeFull = activity.getRequestedOrientation();
            full.mChangedOrientation = true;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, full);
        }
        return full;
    }

    /** Leaves fullscreen: the small player carries on the playback. */
    void exitFullscreen(Activity activity, ViewGroup content) {
        GSYBaseVideoPlayer small = mSmallPlayer;
        if (small != null) {
            small.takePlaybackFrom(this);
        } else {
            release();
        }
        content.removeView(this);
        if (mChangedOrientation) {
            activity.setRequestedOrientation(mOrientationBeforeFull);
        }
        if (mHidStatusBar) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (mHidActionBar && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) {
                bar.show();
            }
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, small);
        }
    }

    static GSYBaseVideoPlayer findFull(ViewGroup content) {
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if (child instanceof GSYBaseVideoPlayer && ((GSYBaseVideoPlayer) child).mIfCurrentIsFullscreen) {
                return (GSYBaseVideoPlayer) child;
            }
        }
        return null;
    }

    static Activity scanForActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private GSYBaseVideoPlayer newPlayerLikeThis(Context context) {
        try {
            Constructor<? extends GSYBaseVideoPlayer> c = getClass().getConstructor(Context.class);
            return c.newInstance(context);
        } catch (ReflectiveOperationException e) {
            return new GSYBaseVideoPlayer(context);
        }
    }

    /** Takes over the state (and pending events) of the other player, which stops its own. */
    private void takePlaybackFrom(GSYBaseVideoPlayer other) {
        long played = other.mPlayedMs;
        if (other.mCurrentState == CURRENT_STATE_PLAYING) {
            played += SystemClock.uptimeMillis() - other.mPlayStartedAt;
        }
        int state = other.mCurrentState;
        other.stopTimers();
        mDurationMs = other.mDurationMs;
        mPlayedMs = played;
        if (GSYVideoManager.current() == other) {
            GSYVideoManager.setCurrent(this, false);
        }
        setStateAndUi(state);
        if (state == CURRENT_STATE_PREPAREING) {
            mHandler.post(mPrepared);
        } else if (state == CURRENT_STATE_PLAYING) {
            mPlayStartedAt = SystemClock.uptimeMillis();
            scheduleCompletion();
        }
    }

    private void scheduleCompletion() {
        mHandler.removeCallbacks(mCompleted);
        // Completion is scheduled only when a local file's length was read, so a remote url or
        // unreadable file plays on without end. The library reports completion whenever the media
        // reaches its end.
        if (mDurationMs > 0) {
            mHandler.postDelayed(mCompleted, Math.max(0, mDurationMs - mPlayedMs));
        }
    }

    private void stopTimers() {
        mHandler.removeCallbacks(mPrepared);
        mHandler.removeCallbacks(mCompleted);
    }

    /** Length of a local file in ms, or -1 (remote url or unreadable). */
    private static long localDurationMs(String url) {
        Uri uri = Uri.parse(url);
        if (uri.getScheme() != null && !"file".equals(uri.getScheme())) {
            return -1;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(uri.getPath());
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return d == null ? -1 : Long.parseLong(d);
        } catch (Exception e) {
            return -1;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        boolean playing = state == CURRENT_STATE_PLAYING;
        mStartButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        mThumbImageViewLayout.setVisibility(state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE ? INVISIBLE : VISIBLE);
        switch (state) {
            case CURRENT_STATE_PREPAREING:
                mStateTextView.setText("加载中...");
                break;
            case CURRENT_STATE_PLAYING:
                mStateTextView.setText("播放中");
                break;
            case CURRENT_STATE_PAUSE:
                mStateTextView.setText("已暂停");
                break;
            case CURRENT_STATE_ERROR:
                mStateTextView.setText("播放失败");
                break;
            default:
                mStateTextView.setText("");
                break;
        }
    }
}
