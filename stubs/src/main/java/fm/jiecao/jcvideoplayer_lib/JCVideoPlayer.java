// Stand-in for JiaoZi player (fm.jiecao.jcvideoplayer_lib): a plain player with no decoding. It
// inflates the subclass's layout (getLayoutId) and adds its own start and fullscreen buttons.
// setUp stores the url and the screen mode; the start button loads and then (asynchronously, on
// the main thread) plays; the fullscreen button shows a second player of the same class over the
// activity's content, and backPress() closes it again.
package fm.jiecao.jcvideoplayer_lib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;

public class JCVideoPlayer extends FrameLayout {
    public static final int SCREEN_LAYOUT_NORMAL = 0;
    public static final int SCREEN_LAYOUT_LIST = 1;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private static WeakReference<JCVideoPlayer> sFullscreenPlayer;

    /** Orientation used while fullscreen. */
    public int FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    /** Orientation set back when leaving fullscreen. */
    public int NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public int currentState = -1;
    public int currentScreen = -1;
    public String url = "";
    public Object[] objects;

    public ImageView startButton;
    public ImageView fullscreenButton;

    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    private JCVideoPlayer mNormalPlayer;

    private final Runnable mPrepared = new Runnable() {
        @Override
        public void run() {
            if (currentState == CURRENT_STATE_PREPARING) {
                setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
                onVideoSizeChanged();
            }
        }
    };

    public JCVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** The subclass's layout inflated into the player, or 0 for none. */
    public int getLayoutId() {
        return 0;
    }

    public void init(Context context) {
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
        setBackgroundColor(Color.BLACK);
        float d = context.getResources().getDisplayMetrics().density;
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams((int) (56 * d), (int) (56 * d), Gravity.CENTER));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        fullscreenButton.setPadding((int) (8 * d), (int) (8 * d), (int) (8 * d), (int) (8 * d));
        addView(fullscreenButton, new LayoutParams((int) (40 * d), (int) (40 * d), Gravity.BOTTOM | Gravity.END));
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStart();
            }
        });
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                    backPress();
                } else {
                    startWindowFullscreen();
                }
            }
        });
    }

    /** url and screen mode (SCREEN_*); objects are kept for the fullscreen copy (title first). */
    public void setUp(String url, int screen, Object... objects) {
        this.url = url == null ? "" : url;
        this.currentScreen = screen;
        this.objects = objects;
        mHandler.removeCallbacks(mPrepared);
        setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
    }

    private void clickStart() {
        switch (currentState) {
            case CURRENT_STATE_PLAYING:
                setUiWitStateAndScreen(CURRENT_STATE_PAUSE);
                break;
            case CURRENT_STATE_PAUSE:
                setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
                break;
            case CURRENT_STATE_PREPARING:
                break;
            default:
                if (TextUtils.isEmpty(url)) {
                    Toast.makeText(getContext(), "No url", Toast.LENGTH_SHORT).show();
                    return;
                }
                setUiWitStateAndScreen(CURRENT_STATE_PREPARING);
                // Nothing is loaded or decoded in this stub: the posted runnable only switches
                // PREPARING to PLAYING on the next main-thread turn. The library instead hands the
                // url to a media player and goes to PLAYING once that player reports it is
                // prepared.
                mHandler.post(mPrepared);
                break;
        }
    }

    /** Shows the state: the start button's icon, and the controls' timer while playing. */
    public void setUiWitStateAndScreen(int state) {
        currentState = state;
        startButton.setImageResource(state == CURRENT_STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        if (state == CURRENT_STATE_PLAYING) {
            startDismissControlViewTimer();
        } else {
            cancelDismissControlViewTimer();
        }
        if (state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_ERROR) {
            resetProgressAndTime();
        }
    }

    /** Playback could not go on. */
    public void onError(int what, int extra) {
        mHandler.removeCallbacks(mPrepared);
        setUiWitStateAndScreen(CURRENT_STATE_ERROR);
    }

    /** The video's size is known (when playback starts). */
    public void onVideoSizeChanged() {
    }

    /**
     * No code in this stub calls this, so progress stays at zero while "playing". The library
     * calls it from a timer during playback.
     */
    public void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
    }

    public void resetProgressAndTime() {
    }

    /** Hides the controls a while after the last touch (see JCVideoPlayerStandard). */
    public void startDismissControlViewTimer() {
    }

    public void cancelDismissControlViewTimer() {
    }

    /** Shows a fullscreen player (a new instance of this class) over the activity's content. */
    public void startWindowFullscreen() {
        Activity activity = JCUtils.scanForActivity(getContext());
        if (activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null || currentFullscreen() != null) {
            return;
        }
        JCVideoPlayer full;
        try {
            Constructor<? extends JCVideoPlayer> c = getClass().getConstructor(Context.class);
            full = c.newInstance(activity);
        } catch (ReflectiveOperationException e) {
            full = new JCVideoPlayerStandard(activity);
        }
        full.mNormalPlayer = this;
        full.FULLSCREEN_ORIENTATION = FULLSCREEN_ORIENTATION;
        full.NORMAL_ORIENTATION = NORMAL_ORIENTATION;
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        full.setUp(url, SCREEN_WINDOW_FULLSCREEN, objects == null ? new Object[]{""} : objects);
        full.takeStateFrom(this);
        activity.setRequestedOrientation(FULLSCREEN_ORIENTATION);
        sFullscreenPlayer = new WeakReference<>(full);
    }

    /** Closes the fullscreen player, if one is shown; true if so. */
    public static boolean backPress() {
        JCVideoPlayer full = currentFullscreen();
        if (full == null) {
            return false;
        }
        sFullscreenPlayer = null;
        if (full.mNormalPlayer != null) {
            full.mNormalPlayer.takeStateFrom(full);
        }
        ViewGroup parent = (ViewGroup) full.getParent();
        if (parent != null) {
            parent.removeView(full);
        }
        Activity activity = JCUtils.scanForActivity(full.getContext());
        if (activity != null) {
            activity.setRequestedOrientation(full.NORMAL_ORIENTATION);
        }
        return true;
    }

    private static JCVideoPlayer currentFullscreen() {
        JCVideoPlayer full = sFullscreenPlayer == null ? null : sFullscreenPlayer.get();
        if (full != null && full.getParent() == null) {
            sFullscreenPlayer = null;
            return null;
        }
        return full;
    }

    private void takeStateFrom(JCVideoPlayer other) {
        int state = other.currentState;
        other.mHandler.removeCallbacks(other.mPrepared);
        if (other.currentState == CURRENT_STATE_PLAYING || other.currentState == CURRENT_STATE_PREPARING) {
            other.setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
        }
        if (state >= 0) {
            setUiWitStateAndScreen(state);
        }
        if (state == CURRENT_STATE_PREPARING) {
            mHandler.post(mPrepared);
        }
    }
}
