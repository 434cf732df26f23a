/*
 * Read-only wrapper of the profile reply: a status code, a message and one UserInfoBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;

import java.io.Serializable;

/**
 * Reply of getUserInfo: the user's profile.
 */
public class JsonUserInfo implements Serializable {
    private int code;
    private String msg;
    /**
     * Null until filled.
     */
    private UserInfoBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public UserInfoBean getData() {
        return data;
    }
}
