/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout.SlidingTabLayout): a scrolling strip of title
 * tabs bound to a ViewPager (titles from the adapter's page titles), an indicator line under the
 * selected tab, select/unselect text colours. The private float field mTabPadding (px, left and
 * right of each title) is set by the app through reflection and applied to the tabs.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ViewPager mViewPager;
    private PagerAdapter mAdapter;
    private int mCurrentTab;
    private float mCurrentPositionOffset;

    private float mTabPadding;
    private int mTextSelectColor = 0xFFFFFFFF;
    private int mTextUnselectColor = 0xAAFFFFFF;
    private float mTextSize;
    private float mIndicatorHeight;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetChanged();
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs only reach the superclass, so none of the library's tl_ XML attributes for padding,
     * indicator or text are read; layout values for them have no effect here.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float density = getResources().getDisplayMetrics().density;
        mTabPadding = 20 * density;
        mIndicatorHeight = 2 * density;
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics());
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Binds the strip to the pager; its adapter must be set already. */
    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mViewPager = vp;
        mAdapter = vp.getAdapter();
        mAdapter.registerDataSetObserver(mObserver);
        mViewPager.addOnPageChangeListener(this);
        mCurrentTab = vp.getCurrentItem();
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the adapter's page titles. */
    private void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = mAdapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager != null && mViewPager.getCurrentItem() != position) {
                        mViewPager.setCurrentItem(position);
                    }
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        if (mCurrentTab >= count) {
            mCurrentTab = Math.max(0, count - 1);
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        int padding = (int) mTabPadding;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            if (tab.getPaddingLeft() != padding || tab.getPaddingRight() != padding) {
                tab.setPadding(padding, 0, padding, 0);
            }
            tab.setTextColor(i == mCurrentTab ? mTextSelectColor : mTextUnselectColor);
        }
        invalidate();
    }

    public void setTextSelectColor(int color) {
        mTextSelectColor = color;
        updateTabStyles();
    }

    public void setTextUnselectColor(int color) {
        mTextUnselectColor = color;
        updateTabStyles();
    }

    /** The title view of the tab, or null when there is no such tab. */
    public TextView getTitleView(int tab) {
        // An index with no tab gives null in this stub; the library looks the title view up inside
        // the child at that index and so throws a NullPointerException instead.
        if (tab < 0 || tab >= mTabsContainer.getChildCount()) {
            return null;
        }
        return (TextView) mTabsContainer.getChildAt(tab);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // mTabPadding may have been changed by reflection since the tabs were made.
        updateTabStyles();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        mCurrentPositionOffset = 0;
        updateTabStyles();
        scrollToCurrentTab();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void scrollToCurrentTab() {
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null || getWidth() == 0) {
            return;
        }
        int target = tab.getLeft() + (int) (mCurrentPositionOffset * tab.getWidth());
        target -= (getWidth() - tab.getWidth()) / 2;
        smoothScrollTo(Math.max(0, target), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = mTabsContainer.getChildAt(mCurrentTab + 1);
        if (next != null && mCurrentPositionOffset > 0) {
            left += (next.getLeft() - left) * mCurrentPositionOffset;
            right += (next.getRight() - right) * mCurrentPositionOffset;
        }
        float inset = (right - left) / 4;
        // The indicator takes the selected text colour, so setTextSelectColor recolours it too;
        // the library keeps a separate indicator colour apart from the text colours.
        mIndicatorPaint.setColor(mTextSelectColor);
        canvas.drawRect(left + inset, getHeight() - mIndicatorHeight, right - inset, getHeight(),
                mIndicatorPaint);
    }
}
