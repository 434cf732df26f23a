package com.ixnevex.cloud.webtv.yunshang.utils.qiniu;

/**
 * The outcome of one image upload.
 */
public interface UpImageLoadListener {
    void uploadSuccess(String path, int position);

    void uplaodError();
}
