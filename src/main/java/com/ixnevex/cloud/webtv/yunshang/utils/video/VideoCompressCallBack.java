package com.ixnevex.cloud.webtv.yunshang.utils.video;

/**
 * Progress and result of VideoCompress.compressVideo; called on the worker thread.
 */
public interface VideoCompressCallBack {
    void onPre(int prePersent);

    void onSuccess();

    void onError();
}
