/*
 * A vertical LinearLayout that inflates a fixed layout into itself and keeps its seven text views:
 * title, page, caption, date, source, author and view count. Each setter only replaces the text of
 * one of these views, so callers fill the panel piece by piece and can update any part alone.
 */
package com.ixnevex.cloud.webtv.yunshang.view.bottomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;

/**
 * The text panel under a photo: title, page "n/N", caption, and a line with date, source, author
 * and view count.
 */
public class TestBottomLayout extends LinearLayout {
    private TextView title;
    private TextView page;
    private TextView content;
    private TextView date;
    private TextView source;
    private TextView author;
    private TextView scan;

    public TestBottomLayout(Context context) {
        this(context, null);
    }

    public TestBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_test_bottom_layout, this, true);
        // The ids must exist in that layout. A missing one leaves its field null, and the matching
        // setter then throws.
        title = findViewById(R.id.bottom_title);
        page = findViewById(R.id.bottom_page);
        content = findViewById(R.id.bottom_content);
        date = findViewById(R.id.bottom_date);
        source = findViewById(R.id.bottom_source);
        author = findViewById(R.id.bottom_author);
        scan = findViewById(R.id.bottom_scan);
    }

    public void setTtitle(String text) {
        title.setText(text);
    }

    /**
     * The caller formats the "n/N" text itself.
     */
    public void setPage(String text) {
        page.setText(text);
    }

    public void setContent(String text) {
        content.setText(text);
    }

    /**
     * Sets the date view, despite the method's name.
     */
    public void setData(String text) {
        date.setText(text);
    }

    public void setSource(String text) {
        source.setText(text);
    }

    public void setAuthor(String text) {
        author.setText(text);
    }

    /**
     * Sets the view-count text.
     */
    public void setScan(String text) {
        scan.setText(text);
    }
}
