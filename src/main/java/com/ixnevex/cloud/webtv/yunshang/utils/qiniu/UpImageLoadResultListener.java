package com.ixnevex.cloud.webtv.yunshang.utils.qiniu;

import java.util.List;

/**
 * The outcome of a batch of image uploads: their addresses.
 */
public interface UpImageLoadResultListener {
    void uploadSuccess(List<String> list);

    void uplaodError();

    void uploadSingleSuccess(String path);

    void uploadPre(double percent);
}
