/*
 * Returns an integer system property, or def when the reflective lookup or the call fails for any
 * reason.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Reads android.os.SystemProperties, which is hidden from apps, by reflection.
 */
public class SystemPropertiesProxy {

    public static int getInt(Context context, String key, int def) {
        try {
            Class<?> c = context.getClassLoader().loadClass("android.os.SystemProperties");
            Method get = c.getMethod("getInt", String.class, int.class);
            // The receiver is null because getInt is static.
            return (Integer) get.invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }
}
