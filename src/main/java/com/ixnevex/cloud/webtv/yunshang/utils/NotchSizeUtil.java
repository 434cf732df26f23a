/*
 * Detects a display notch with vendor-specific checks: a system property, a package-manager
 * feature flag, and two reflective calls into vendor classes. hasNotchInScene tries these in a
 * fixed order and returns true at the first positive. On a device lacking a vendor's class or
 * method, that check yields false instead of throwing.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.content.Context;

import java.lang.reflect.Method;

public class NotchSizeUtil {

    /**
     * 判断小米手机是否有刘海屏幕
     */
    public static boolean hasNotchXIAOMI(Context context) {
        int result = SystemPropertiesProxy.getInt(context, "ro.miui.notch", 0);
        // Only the exact value 1 counts; a missing property falls back to 0, which means no notch.
        return result == 1;
    }


    /**
     * 判断oppo手机是否设置了刘海屏幕
     */
    public static boolean hasNotchInOppo(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");

    }


    /**
     * 判断vivo手机是否有刘海屏幕
     */
    public static boolean hasNotchInVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            // The class exists only on that vendor's system. Any reflection failure is printed and
            // leaves ret false.
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean) get.invoke(FtFeature, 0x00000020);//0x00000020是否有刘海
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static boolean hasNotchHUAWEI(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // Every exception is swallowed, and the method returns ret, which stays false unless
            // the invoke succeeded.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (Exception e) {
        } finally {
            return ret;
        }
    }

    /**
     * 判断是否是刘海屏手机
     */
    public static boolean hasNotchInScene(Context ctx) {
        // The first check that returns true decides the answer. When all four return false the
        // result is false.
        if (hasNotchXIAOMI(ctx)) {
            return true;
        }
        if (hasNotchHUAWEI(ctx)) {
            return true;
        }
        if (hasNotchInOppo(ctx)) {
            return true;
        }
        if (hasNotchInVivo(ctx)) {
            return true;
        }
        return false;
    }


}
