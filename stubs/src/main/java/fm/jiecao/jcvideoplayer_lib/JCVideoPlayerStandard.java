// Stand-in for JiaoZi player (fm.jiecao.jcvideoplayer_lib): the standard player: adds a cover
// (thumb) image, a title, a back button and a bottom progress bar to JCVideoPlayer; the controls
// hide 2.5 s after playback starts and come back on a tap.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class JCVideoPlayerStandard extends JCVideoPlayer {
    private static final long DISMISS_CONTROL_DELAY = 2500;

    public ImageView thumbImageView;
    public ImageView backButton;
    public TextView titleTextView;
    public ProgressBar bottomProgressBar;
    private LinearLayout mTopContainer;

    private final Runnable mDismissControls = new Runnable() {
        @Override
        public void run() {
            if (currentState == CURRENT_STATE_PLAYING) {
                showControls(false);
            }
        }
    };

    public JCVideoPlayerStandard(Context context) {
        super(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The views are built in code, and getLayoutId keeps the base value 0, so nothing is inflated.
     * The library inflates its own standard layout, which also holds a seek bar, time labels and a
     * loading view.
     */
    @Override
    public void init(Context context) {
        float d = context.getResources().getDisplayMetrics().density;
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.init(context);
        mTopContainer = new LinearLayout(context);
        mTopContainer.setOrientation(LinearLayout.HORIZONTAL);
        mTopContainer.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        mTopContainer.addView(backButton, new LinearLayout.LayoutParams((int) (40 * d), (int) (40 * d)));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setSingleLine(true);
        mTopContainer.addView(titleTextView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(mTopContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        bottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bottomProgressBar.setMax(100);
        addView(bottomProgressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (2 * d), Gravity.BOTTOM));
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                backPress();
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showControls(true);
                if (currentState == CURRENT_STATE_PLAYING) {
                    startDismissControlViewTimer();
                }
            }
        });
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        titleTextView.setText(objects != null && objects.length > 0 && objects[0] != null ? objects[0].toString() : "");
        backButton.setVisibility(screen == SCREEN_WINDOW_FULLSCREEN ? View.VISIBLE : View.GONE);
        fullscreenButton.setImageResource(screen == SCREEN_WINDOW_FULLSCREEN
                ? android.R.drawable.ic_menu_close_clear_cancel : android.R.drawable.ic_menu_zoom);
    }

    @Override
    public void setUiWitStateAndScreen(int state) {
        super.setUiWitStateAndScreen(state);
        if (thumbImageView != null) {
            thumbImageView.setVisibility(state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE ? View.INVISIBLE : View.VISIBLE);
        }
        if (state != CURRENT_STATE_PLAYING) {
            showControls(true);
        }
    }

    @Override
    public void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
        if (bottomProgressBar != null) {
            bottomProgressBar.setProgress(progress);
            bottomProgressBar.setSecondaryProgress(secProgress);
        }
    }

    @Override
    public void resetProgressAndTime() {
        if (bottomProgressBar != null) {
            bottomProgressBar.setProgress(0);
            bottomProgressBar.setSecondaryProgress(0);
        }
    }

    @Override
    public void startDismissControlViewTimer() {
        cancelDismissControlViewTimer();
        mHandler.postDelayed(mDismissControls, DISMISS_CONTROL_DELAY);
    }

    @Override
    public void cancelDismissControlViewTimer() {
        mHandler.removeCallbacks(mDismissControls);
    }

    private void showControls(boolean show) {
        int v = show ? View.VISIBLE : View.INVISIBLE;
        if (mTopContainer != null) {
            mTopContainer.setVisibility(v);
        }
        if (startButton != null) {
            startButton.setVisibility(v);
        }
        if (fullscreenButton != null) {
            fullscreenButton.setVisibility(v);
        }
    }
}
