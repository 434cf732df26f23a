/*
 * Stand-in for the qinanyu bannerview library (com.qinanyu.bannerview): a ViewPager banner that
 * loops over its pages (unless setCanLoop(false) or a single page), turns them every few seconds
 * after startTurning, and has a bottom bar with the current page's title and indicator dots.
 */
package com.qinanyu.bannerview.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qinanyu.bannerview.holder.SimpleHolder;
import com.qinanyu.bannerview.holder.SimpleHolderCreator;
import com.qinanyu.bannerview.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SimpleBannerView<T> extends RelativeLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    /** Loop length: this many rounds of the pages, starting in the middle. */
    private static final int LOOP_ROUNDS = 1000;

    private final BannerPager mPager;
    private final LinearLayout mBar;
    private final TextView mTitle;
    private final LinearLayout mDots;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final List<T> mDatas = new ArrayList<>();
    private SimpleHolderCreator mCreator;
    private OnItemClickListener mOnItemClickListener;
    private boolean mCanLoop = true;
    private boolean mTurning;
    private long mTurningTime;
    private int[] mIndicatorIds;
    private String[] mTitles;
    private boolean mPointViewVisible = true;
    private boolean mTitleHidden;

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            if (!mTurning) {
                return;
            }
            PagerAdapter adapter = mPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                int next = mPager.getCurrentItem() + 1;
                if (next >= adapter.getCount()) {
                    next = 0;
                }
                mPager.setCurrentItem(next, true);
            }
            mHandler.postDelayed(this, mTurningTime);
        }
    };

    public SimpleBannerView(Context context) {
        this(context, null);
    }

    public SimpleBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPager = new BannerPager(context);
        mPager.setId(View.generateViewId());
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mBar = new LinearLayout(context);
        mBar.setOrientation(LinearLayout.HORIZONTAL);
        mBar.setGravity(Gravity.CENTER_VERTICAL);
        mBar.setBackgroundColor(0x66000000);
        mBar.setPadding(dp(10), dp(4), dp(10), dp(4));
        LayoutParams barLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barLp.addRule(ALIGN_PARENT_BOTTOM);
        addView(mBar, barLp);

        mTitle = new TextView(context);
        mTitle.setTextColor(0xFFFFFFFF);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mBar.addView(mTitle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        mDots = new LinearLayout(context);
        mDots.setOrientation(LinearLayout.HORIZONTAL);
        mDots.setGravity(Gravity.CENTER_VERTICAL);
        mBar.addView(mDots, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mBar.setVisibility(GONE);

        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(realPosition(position));
            }
        });
    }

    public SimpleBannerView<T> setPages(SimpleHolderCreator creator, List<T> datas) {
        mCreator = creator;
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        rebuild();
        return this;
    }

    /** Whether the pages loop (and turn); a single page never does. */
    public void setCanLoop(boolean canLoop) {
        if (mCanLoop != canLoop) {
            mCanLoop = canLoop;
            if (mCreator != null) {
                rebuild();
            }
        }
    }

    /** Shows the text in the bottom bar (the title of a banner of one page). */
    public void setTextBanner(String text) {
        mTitle.setText(text);
        updateBar();
    }

    public SimpleBannerView<T> startTurning(long autoTurningTime) {
        mTurningTime = autoTurningTime;
        mTurning = true;
        mHandler.removeCallbacks(mTurn);
        if (isAttachedToWindow()) {
            mHandler.postDelayed(mTurn, mTurningTime);
        }
        return this;
    }

    /** Dots made of the two drawables (not selected, selected), and a title for each page. */
    public SimpleBannerView<T> setPageIndicator(int[] indicatorIds, String[] titles) {
        mIndicatorIds = indicatorIds;
        mTitles = titles;
        buildDots();
        showPage(realPosition(mPager.getCurrentItem()));
        return this;
    }

    public SimpleBannerView<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTitle.getLayoutParams();
        if (align == PageIndicatorAlign.ALIGN_PARENT_RIGHT) {
            mBar.setGravity(Gravity.CENTER_VERTICAL);
            lp.width = 0;
            lp.weight = 1f;
        } else {
            mBar.setGravity(align == PageIndicatorAlign.CENTER_HORIZONTAL
                    ? Gravity.CENTER : Gravity.CENTER_VERTICAL | Gravity.START);
            lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.weight = 0f;
        }
        mTitle.setLayoutParams(lp);
        // Left: dots first, then the title.
        mBar.removeView(mDots);
        if (align == PageIndicatorAlign.ALIGN_PARENT_LEFT) {
            mBar.addView(mDots, 0);
        } else {
            mBar.addView(mDots);
        }
        return this;
    }

    public SimpleBannerView<T> setPointViewVisible(boolean visible) {
        mPointViewVisible = visible;
        updateBar();
        return this;
    }

    /** Hides the title text of the bottom bar (an image-only banner). */
    public SimpleBannerView<T> hideBannerText(boolean hide) {
        mTitleHidden = hide;
        updateBar();
        return this;
    }

    public SimpleBannerView<T> canTouchScroll(boolean canTouchScroll) {
        mPager.mCanTouchScroll = canTouchScroll;
        return this;
    }

    public SimpleBannerView<T> setPageTransformer(ViewPager.PageTransformer transformer) {
        mPager.setPageTransformer(true, transformer);
        return this;
    }

    public SimpleBannerView<T> setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    private boolean loops() {
        return mCanLoop && mDatas.size() > 1;
    }

    private int realPosition(int position) {
        return mDatas.isEmpty() ? 0 : position % mDatas.size();
    }

    private void rebuild() {
        mPager.setAdapter(new BannerAdapter());
        if (loops()) {
            mPager.setCurrentItem(mDatas.size() * (LOOP_ROUNDS / 2), false);
        }
        buildDots();
        showPage(realPosition(mPager.getCurrentItem()));
    }

    private void buildDots() {
        mDots.removeAllViews();
        if (mIndicatorIds == null || mIndicatorIds.length < 2 || mDatas.size() < 2) {
            updateBar();
            return;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            mDots.addView(dot, lp);
        }
        updateBar();
    }

    private void showPage(int position) {
        if (mTitles != null && position < mTitles.length) {
            mTitle.setText(mTitles[position]);
        }
        if (mIndicatorIds != null && mIndicatorIds.length >= 2) {
            for (int i = 0; i < mDots.getChildCount(); i++) {
                ((ImageView) mDots.getChildAt(i)).setImageResource(
                        i == position ? mIndicatorIds[1] : mIndicatorIds[0]);
            }
        }
        updateBar();
    }

    private void updateBar() {
        mDots.setVisibility(mPointViewVisible && mDots.getChildCount() > 0 ? VISIBLE : GONE);
        boolean hasTitle = !mTitleHidden && !TextUtils.isEmpty(mTitle.getText());
        mTitle.setVisibility(hasTitle ? VISIBLE : GONE);
        mBar.setVisibility(hasTitle || mDots.getVisibility() == VISIBLE ? VISIBLE : GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTurning) {
            mHandler.removeCallbacks(mTurn);
            mHandler.postDelayed(mTurn, mTurningTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // No turning while a finger is down.
        int action = ev.getActionMasked();
        if (mTurning) {
            if (action == MotionEvent.ACTION_DOWN) {
                mHandler.removeCallbacks(mTurn);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mHandler.removeCallbacks(mTurn);
                mHandler.postDelayed(mTurn, mTurningTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return loops() ? mDatas.size() * LOOP_ROUNDS : mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int real = realPosition(position);
            SimpleHolder<T> holder = (SimpleHolder<T>) mCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), real, mDatas.get(real));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(real);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /** A ViewPager whose swiping can be turned off. */
    private static final class BannerPager extends ViewPager {
        boolean mCanTouchScroll = true;

        BannerPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return mCanTouchScroll && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return mCanTouchScroll && super.onTouchEvent(ev);
        }
    }
}
