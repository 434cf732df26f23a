/*
 * Builds a SpannableStringBuilder from appended text or inline images. Each append marks where the
 * newest piece starts, and style calls cover from that mark to the current end. So styles apply
 * only to the latest piece, and several style calls stack on it.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

/**
 * Builds styled text piece by piece: append a piece, then style the last piece.
 */
public class SpanUtils {
    private final Context mContext;
    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    /**
     * Start of the latest piece. It is 0 before any append, so styling at that point covers an
     * empty range.
     */
    private int mStart;

    public SpanUtils(Context context) {
        mContext = context;
    }

    public SpanUtils append(CharSequence text) {
        mStart = mBuilder.length();
        mBuilder.append(text);
        return this;
    }

    public SpanUtils appendImage(Drawable drawable) {
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mStart = mBuilder.length();
        mBuilder.append(" ");
        // A single space stands in for the image. The drawable's bounds are first set to its own
        // size, because an image span draws within those bounds.
        mBuilder.setSpan(new VerticalImageSpan(drawable), mStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    private SpanUtils span(Object span) {
        // The span is exclusive at both ends, so pieces appended later do not take on this style.
        // For example, append("ab").append("cd").setBold() bolds only the range 2 to 4, that is
        // "cd".
        mBuilder.setSpan(span, mStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanUtils setSpans(Object... spans) {
        for (Object s : spans) {
            span(s);
        }
        return this;
    }

    public SpanUtils setBold() {
        return span(new StyleSpan(android.graphics.Typeface.BOLD));
    }

    public SpanUtils setUnderline() {
        return span(new UnderlineSpan());
    }

    public SpanUtils setFontSize(int size, boolean isDp) {
        // isDp true reads size as dp; false reads it as pixels.
        return span(new AbsoluteSizeSpan(size, isDp));
    }

    public SpanUtils setClickSpan(ClickableSpan clickSpan) {
        return span(clickSpan);
    }

    public SpannableStringBuilder create() {
        // Returns the builder itself, so appending afterwards changes text already handed out.
        return mBuilder;
    }
}
