/*
 * A stateless shared helper that builds new RequestOptions on each call, with centre crop and the
 * given placeholder and error drawables. The three-argument form also rounds the corners through
 * GlideRoundTransform, with the radius in dp.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.glideUtil;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide options with a placeholder and an error image, optionally with rounded corners.
 */
public class GlideOptionsUtils {
    private static final GlideOptionsUtils INSTANCE = new GlideOptionsUtils();

    public static GlideOptionsUtils getInstance() {
        return INSTANCE;
    }

    public RequestOptions getOptions(int placeholder, int error) {
        return new RequestOptions().centerCrop().placeholder(placeholder).error(error);
    }

    public RequestOptions getOptions(int placeholder, int error, int radius) {
        // GlideRoundTransform does its own centre crop before rounding.
        return getOptions(placeholder, error).transform(new GlideRoundTransform(radius));
    }
}
