// Stand-in for PopupView (com.library): a drop-down select box. It shows the chosen item (the
// first one at the start); a tap opens the list under it, and a choice is shown and reported.
package com.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PopupView extends TextView {
    private final List<String> mItems = new ArrayList<>();
    private int mSelected = -1;
    private OnPopupItemClickListener mListener;
    private ListPopupWindow mPopup;

    public PopupView(Context context) {
        this(context, null);
    }

    public PopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
        setSingleLine(true);
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            setPadding(pad, pad, pad, pad);
        }
        setClickable(true);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showList();
            }
        });
    }

    /** Replaces the items; the first one is shown as chosen. */
    public void setItemsFromList(List<String> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        mSelected = mItems.isEmpty() ? -1 : 0;
        showSelected();
    }

    public void setOnItemClickListener(OnPopupItemClickListener listener) {
        mListener = listener;
    }

    private void showSelected() {
        setText(mSelected >= 0 ? mItems.get(mSelected) : "");
    }

    private void showList() {
        if (mItems.isEmpty()) {
            return;
        }
        if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
            return;
        }
        mPopup = new ListPopupWindow(getContext());
        mPopup.setAnchorView(this);
        mPopup.setModal(true);
        mPopup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, mItems));
        mPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSelected = position;
                showSelected();
                mPopup.dismiss();
                if (mListener != null) {
                    mListener.onItemClickListener(getId(), position, mItems.get(position));
                }
            }
        });
        mPopup.show();
    }
}
