package com.ixnevex.cloud.webtv.yunshang.utils.qiniu;

import com.ixnevex.cloud.webtv.yunshang.entity.UploadBean;

import java.util.List;

/**
 * The outcome of a sign-up form's uploads, with the overall progress in percent.
 */
public interface UploadResultListener {
    void uploadSuccess(List<UploadBean> list);

    void uplaodError();

    void uploadPre(double percent);
}
