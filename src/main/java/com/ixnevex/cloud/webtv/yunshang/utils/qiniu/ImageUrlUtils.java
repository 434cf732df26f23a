package com.ixnevex.cloud.webtv.yunshang.utils.qiniu;

/**
 * Image addresses for lists: a Qiniu-hosted image is asked for as a thumbnail.
 */
public class ImageUrlUtils {
    private static final ImageUrlUtils INSTANCE = new ImageUrlUtils();

    public static ImageUrlUtils getInstance() {
        return INSTANCE;
    }

    /** Adds Qiniu's thumbnail parameters to an address that has no query yet. */
    public String CutImageUrl(String url) {
        if (url == null || url.isEmpty() || url.contains("?")) {
            return url;
        }
        return url + "?imageView2/2/w/640";
    }
}
