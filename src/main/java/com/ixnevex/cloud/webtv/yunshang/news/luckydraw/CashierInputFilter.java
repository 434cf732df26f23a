/*
 * Vetoes any edit to a money field that would leave text other than digits with at most one point
 * and two decimals, or text starting with a point.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter for money amounts: digits with at most one point and two decimals.
 */
public class CashierInputFilter implements InputFilter {
    private static final int DECIMALS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would read after the edit.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length()).toString();
        if (result.isEmpty()) {
            return null;
        }
        if (!result.matches("\\d*(\\.\\d{0," + DECIMALS + "})?") || result.startsWith(".")) {
            // Putting back the replaced span keeps the old text: typing "5" after "1.23" gives
            // "1.235", so the edit is dropped.
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
