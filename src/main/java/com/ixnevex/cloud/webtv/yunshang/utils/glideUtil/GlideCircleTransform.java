/*
 * A Glide transformation that crops each bitmap to a circle of the requested output size using
 * Glide's circleCrop. Bitmaps are taken from and recycled through the given pool.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.glideUtil;

import android.content.Context;
import android.support.annotation.NonNull;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Crops an image to a circle (avatars).
 */
public class GlideCircleTransform extends BitmapTransformation {

    public GlideCircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    /**
     * The transformation has no parameters, so a fixed string is enough. Glide mixes it into the
     * disk cache key, which keeps circle-cropped results apart from the uncropped ones.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update("GlideCircleTransform".getBytes(StandardCharsets.UTF_8));
    }
}
