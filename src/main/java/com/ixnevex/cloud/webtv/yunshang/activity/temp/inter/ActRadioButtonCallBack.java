package com.ixnevex.cloud.webtv.yunshang.activity.temp.inter;

/**
 * A radio option of a sign-up form row was checked or unchecked.
 */
public interface ActRadioButtonCallBack {
    void onRadioCheck(int id, String text, boolean isCheck);
}
