/*
 * Adds one ImageView per addHeart() call at the bottom centre and animates it up, sideways and to
 * transparent over two seconds. The end listener removes it, so finished hearts are not left as
 * children.
 */
package com.ixnevex.cloud.webtv.yunshang.view.heartLayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixnevex.cloud.webtv.yunshang.R;

import java.util.Random;

/**
 * Floating hearts over a live page: each addHeart() lets one heart rise from the bottom centre,
 * drift sideways and fade out.
 */
public class PeriscopeLayout extends RelativeLayout {

    private static final int[] HEARTS = {R.drawable.heart_red, R.drawable.heart_blue, R.drawable.heart_yellow};
    private final Random random = new Random();

    public PeriscopeLayout(Context context) {
        super(context);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeart() {
        final ImageView heart = new ImageView(getContext());
        // Picks one of the three heart drawables at random for each heart.
        heart.setImageResource(HEARTS[random.nextInt(HEARTS.length)]);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_HORIZONTAL, TRUE);
        lp.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        addView(heart, lp);
        // Rises the full layout height, or 300 pixels when the layout is shorter or not yet
        // measured (height 0).
        float rise = Math.max(getHeight(), 300);
        // The sideways drift is a random share of the width between minus and plus half: width 400
        // gives -200 to +200.
        heart.animate()
                .translationY(-rise)
                .translationX((random.nextFloat() - 0.5f) * getWidth())
                .alpha(0f)
                .setDuration(2000)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        removeView(heart);
                    }
                })
                .start();
    }
}
