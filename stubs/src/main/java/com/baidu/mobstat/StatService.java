/*
 * Stand-in for Baidu mobile statistics (com.baidu.mobstat.StatService): statistics are not
 * collected; each call is only logged at verbose level.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

public final class StatService {
    private static final String TAG = "StatService";

    private StatService() {
    }

    public static void onResume(Context context) {
        Log.v(TAG, "onResume " + name(context));
    }

    public static void onPause(Context context) {
        Log.v(TAG, "onPause " + name(context));
    }

    public static void onResume(Fragment fragment) {
        Log.v(TAG, "onResume " + name(fragment));
    }

    public static void onPause(Fragment fragment) {
        Log.v(TAG, "onPause " + name(fragment));
    }

    public static void onPageStart(Context context, String pageName) {
        Log.v(TAG, "onPageStart " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.v(TAG, "onPageEnd " + pageName);
    }

    private static String name(Object o) {
        return o == null ? "null" : o.getClass().getSimpleName();
    }
}
