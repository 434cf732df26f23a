package com.ixnevex.cloud.webtv.yunshang.view.expandableView.text;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A text that shows its first lines and opens to full length with a tap on its arrow. It wraps
 * two children from its layout: the text (id expandable_text) and the arrow (id expand_collapse).
 * In a list, the open/closed state is kept per row position, one map for the screen's list, so a
 * recycled view finds its row's state.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int COLLAPSED_LINES = 3;

    private TextView mTv;
    private ImageView mButton;
    private boolean mCollapsed = true;
    private int mPosition = -1;
    private static final Map<Context, SparseBooleanArray> mCollapsedStatus = new WeakHashMap<>();

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTv = findViewById(R.id.expandable_text);
        mButton = findViewById(R.id.expand_collapse);
        mTv.setOnClickListener(this);
        mButton.setOnClickListener(this);
        apply();
    }

    @Override
    public void onClick(View v) {
        mCollapsed = !mCollapsed;
        if (mPosition >= 0) {
            collapsedStatus().put(mPosition, mCollapsed);
        }
        apply();
    }

    public void setText(String text) {
        mPosition = -1;
        mCollapsed = true;
        mTv.setText(text);
        apply();
    }

    public void setText(String text, int position) {
        mPosition = position;
        mCollapsed = collapsedStatus().get(position, true);
        mTv.setText(text);
        apply();
    }

    private SparseBooleanArray collapsedStatus() {
        SparseBooleanArray status = mCollapsedStatus.get(getContext());
        if (status == null) {
            status = new SparseBooleanArray();
            mCollapsedStatus.put(getContext(), status);
        }
        return status;
    }

    public CharSequence getText() {
        return mTv == null ? "" : mTv.getText();
    }

    private void apply() {
        if (mTv == null) {
            return;
        }
        mTv.setMaxLines(mCollapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
        mButton.setRotation(mCollapsed ? 0 : 180);
    }
}
