/*
 * The article's bottom bar, built from an inflated layout with two rows that take turns being
 * visible. Tapping the write box switches to the send row and opens the keyboard, and the tap is
 * also passed to the listener. The send, share, collect and comment taps only go to the listener,
 * and each is dropped if no listener is set. The bar never goes back to the default row by itself,
 * and it never changes its collect icon by itself: callers do that through changeStateDefault and
 * setCollect. type records which row is showing.
 */
package com.ixnevex.cloud.webtv.yunshang.view.editbar;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;

/**
 * The bar under an article. Default state (type 0): a "write a comment" box and the comment,
 * collect and share icons. Send state (type 1): a text field and the send button.
 */
public class EditBar extends LinearLayout {
    private View defaultLayout;
    private View sendLayout;
    private TextView editTv;
    private ImageView commentImg;
    private ImageView collectImg;
    private ImageView shareImg;
    private EditText editText;
    private TextView sendBtn;
    /**
     * Used as the keyboard context. It is taken from the constructor's context when that is an
     * Activity, and can be replaced through setActivity.
     */
    private Activity activity;
    private EditBarOnClickListener listener;
    /**
     * The collect state the icon shows. Only setCollect changes it.
     */
    private boolean collect;
    /**
     * Starts at 0, the default row. Only the two state methods change it.
     */
    private int type;

    public EditBar(Context context) {
        this(context, null);
    }

    public EditBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        LayoutInflater.from(context).inflate(R.layout.view_editbar, this, true);
        defaultLayout = findViewById(R.id.editbar_default_layout);
        sendLayout = findViewById(R.id.editbar_send_layout);
        editTv = findViewById(R.id.editbar_edit_tv);
        commentImg = findViewById(R.id.editbar_comment);
        collectImg = findViewById(R.id.editbar_collect);
        shareImg = findViewById(R.id.editbar_share);
        editText = findViewById(R.id.editbar_edittext);
        sendBtn = findViewById(R.id.editbar_send);
        // Starts in the not-collected state, so the field and the icon agree from the start.
        setCollect(false);
        editTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar switches rows before telling the listener, so editClick already sees the
                // send state.
                changeStateSend(activity);
                if (listener != null) {
                    listener.editClick();
                }
            }
        });
        sendBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSend();
                }
            }
        });
        shareImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShare();
                }
            }
        });
        collectImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the state being asked for. The icon changes only when the caller
                    // confirms the change through setCollect.
                    listener.onCollect(!collect);
                }
            }
        });
        commentImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onComment();
                }
            }
        });
    }

    public void setEditBarOnClickListener(EditBarOnClickListener listener) {
        this.listener = listener;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** false leaves only the icons (no write box). */
    public EditBar isHasEdit(boolean hasEdit) {
        // INVISIBLE keeps the box's space, so the icons stay where they are.
        editTv.setVisibility(hasEdit ? VISIBLE : INVISIBLE);
        return this;
    }

    public EditBar setShareIconRes(int resId) {
        shareImg.setImageResource(resId);
        return this;
    }

    public void setCollect(boolean isCollect) {
        collect = isCollect;
        collectImg.setSelected(isCollect);
        // Sets both the selected flag and the image, so selector-based and plain drawables both
        // show the state.
        collectImg.setImageResource(isCollect ? R.drawable.editbar_collect_on : R.drawable.editbar_collect_off);
    }

    public void hideComment(boolean hide) {
        commentImg.setVisibility(hide ? GONE : VISIBLE);
    }

    public void hideCollect(boolean hide) {
        collectImg.setVisibility(hide ? GONE : VISIBLE);
    }

    public void hideShare(boolean hide) {
        shareImg.setVisibility(hide ? GONE : VISIBLE);
    }

    /** Paints the bar in a colour resource. */
    public void setBackground(int colorRes) {
        // Takes a colour resource id, not a colour value and not a drawable.
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setEditTextHint(String hint) {
        editText.setHint(hint);
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Trimmed, so input made only of whitespace comes back as an empty string.
     */
    public String getContent() {
        return editText.getText().toString().trim();
    }

    public void clearContent() {
        // Empties the field but leaves the row and the keyboard as they are.
        editText.setText("");
    }

    /** 0 = default state, 1 = send state. */
    public int getType() {
        return type;
    }

    /** Shows the text field and send button and opens the keyboard. */
    public void changeStateSend(Activity activity) {
        // The activity argument may be null, in which case the view's own context is used for the
        // keyboard service.
        type = 1;
        defaultLayout.setVisibility(GONE);
        sendLayout.setVisibility(VISIBLE);
        // Focus comes first, because showSoftInput only acts on a view that has focus.
        editText.requestFocus();
        Context context = activity != null ? activity : getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Closes the keyboard and goes back to the write box and icons. */
    public void changeStateDefault(Activity activity) {
        // The bar only calls this through outside callers, for example after a send.
        type = 0;
        sendLayout.setVisibility(GONE);
        defaultLayout.setVisibility(VISIBLE);
        Context context = activity != null ? activity : getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding by the field's window token closes the keyboard whichever view opened it in
            // this window.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
