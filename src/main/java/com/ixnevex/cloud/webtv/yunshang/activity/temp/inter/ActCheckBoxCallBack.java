package com.ixnevex.cloud.webtv.yunshang.activity.temp.inter;

/**
 * A check box of a sign-up form row changed; false rejects the check.
 */
public interface ActCheckBoxCallBack {
    boolean onCheck(int id, String text, boolean isCheck);
}
