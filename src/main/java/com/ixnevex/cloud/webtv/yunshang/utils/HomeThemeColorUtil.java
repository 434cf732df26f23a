/*
 * Supplies the colours for selected and normal tabs and text. Only the selected colour comes from
 * the app config, which is read again on each call.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.graphics.Color;

import com.ixnevex.cloud.webtv.yunshang.common.AppContext;

/**
 * The theme colours: the selected colour is the config's appColor.
 */
public class HomeThemeColorUtil {
    private static final int DEFAULT_CHECK = Color.parseColor("#E53935");

    public static int getCheckColor() {
        try {
            // A missing appColor, a value that is not a String, or text Color.parseColor rejects
            // all throw here and fall back to DEFAULT_CHECK.
            return Color.parseColor((String) AppContext.getApp().getConValue("appColor"));
        } catch (Exception e) {
            return DEFAULT_CHECK;
        }
    }

    public static int getTabNormalColor() {
        return Color.parseColor("#666666");
    }

    public static int getNormalColor() {
        return Color.parseColor("#333333");
    }
}
