package com.ixnevex.cloud.webtv.yunshang.activity.temp.inter;

/**
 * An option of a sign-up form select row was chosen.
 */
public interface ActPopupCallBack {
    void onPopupCheck(int position, String result);
}
