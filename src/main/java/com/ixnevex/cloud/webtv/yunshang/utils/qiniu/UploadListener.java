package com.ixnevex.cloud.webtv.yunshang.utils.qiniu;

/**
 * The outcome of one sign-up file upload.
 */
public interface UploadListener {
    void uploadSuccess(String path, int index, int postion, int type, String viewText, int viewId);

    void uplaodError();
}
