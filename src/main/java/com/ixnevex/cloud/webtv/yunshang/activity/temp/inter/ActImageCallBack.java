package com.ixnevex.cloud.webtv.yunshang.activity.temp.inter;

/**
 * The image of a sign-up form row is to be picked or removed.
 */
public interface ActImageCallBack {
    void choiceImage(int pos);

    void deleteImage(int pos);
}
