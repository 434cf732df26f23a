/*
 * Compresses a bitmap to JPEG at full quality and encodes the bytes as Base64 text; a null bitmap
 * gives null.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap to Base64 text (avatar uploads).
 */
public class Base64Parse {

    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // Base64.DEFAULT inserts line breaks into the output, and JPEG drops any transparency.
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }
}
