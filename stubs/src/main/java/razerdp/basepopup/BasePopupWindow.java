// Stand-in for BasePopup 1.x (razerdp.basepopup): a full-window popup over the activity, backed by
// an android.widget.PopupWindow. Subclasses give the content view, the part that animates, the
// part whose click dismisses, and the show/exit animations.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    private final Context mContext;
    private final View mPopupView;
    private final View mAnimaView;
    private final PopupWindow mPopupWindow;
    private final Animation mShowAnimation;
    private final Animation mExitAnimation;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mDismissing;

    public BasePopupWindow(Context context) {
        mContext = context;
        mPopupView = onCreatePopupView();
        mAnimaView = initAnimaView();
        mShowAnimation = initShowAnimation();
        mExitAnimation = initExitAnimation();
        mPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mDismissing = false;
            }
        });
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            if (mAnimaView != null && mAnimaView != dismissView && !mAnimaView.isClickable()) {
                // Taps on the content itself must not fall through to the dismiss area.
                mAnimaView.setClickable(true);
            }
        }
    }

    /** The whole popup content; called once, from the constructor. */
    public abstract View onCreatePopupView();

    /** The part of the content the show/exit animations run on. */
    public abstract View initAnimaView();

    /** The view whose click closes the popup (usually the dimmed background), or null. */
    public abstract View getClickToDismissView();

    protected abstract Animation initShowAnimation();

    protected Animation initExitAnimation() {
        return null;
    }

    public Context getContext() {
        return mContext;
    }

    public View findViewById(int id) {
        return mPopupView == null ? null : mPopupView.findViewById(id);
    }

    protected View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, null);
    }

    /** Lets the popup cover the status bar area too. */
    public void setPopupWindowFullScreen(boolean fullScreen) {
        mPopupWindow.setClippingEnabled(!fullScreen);
        mPopupWindow.setLayoutInScreenEnabled(fullScreen);
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    /** Shows the popup over the whole activity window and runs the show animation. */
    public void showPopupWindow() {
        Activity activity = scanForActivity(mContext);
        if (activity == null || activity.isFinishing() || mPopupWindow.isShowing()) {
            return;
        }
        final View anchor = activity.getWindow().getDecorView();
        if (anchor.getWindowToken() == null) {
            anchor.post(new Runnable() {
                @Override
                public void run() {
                    if (anchor.getWindowToken() != null) {
                        showAt(anchor);
                    }
                }
            });
        } else {
            showAt(anchor);
        }
    }

    private void showAt(View anchor) {
        if (mPopupWindow.isShowing()) {
            return;
        }
        mDismissing = false;
        mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        if (mShowAnimation != null && mAnimaView != null) {
            mAnimaView.clearAnimation();
            mAnimaView.startAnimation(mShowAnimation);
        }
    }

    /** Runs the exit animation (if any), then closes the popup. */
    public void dismiss() {
        if (!mPopupWindow.isShowing() || mDismissing) {
            return;
        }
        if (mExitAnimation == null || mAnimaView == null) {
            mPopupWindow.dismiss();
            return;
        }
        mDismissing = true;
        final Runnable close = new Runnable() {
            @Override
            public void run() {
                mHandler.removeCallbacks(this);
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                mDismissing = false;
            }
        };
        mExitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mHandler.post(close);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mAnimaView.clearAnimation();
        mAnimaView.startAnimation(mExitAnimation);
        // Closes anyway once the animation time is over, should it not run (view not drawn).
        mHandler.postDelayed(close, mExitAnimation.getDuration() + 100);
    }

    private static Activity scanForActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
