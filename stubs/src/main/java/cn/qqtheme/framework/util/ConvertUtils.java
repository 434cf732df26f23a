// Stand-in for AndroidPicker (cn.qqtheme.framework): unit conversion.
package cn.qqtheme.framework.util;

import android.content.Context;

public final class ConvertUtils {
    private ConvertUtils() {
    }

    /** dp to px, rounded to the nearest pixel. */
    public static int toPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
