/*
 * Read-only wrapper of a user reply: a status code, a message and one ChatUserBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.entity.ChatUserBean;

import java.io.Serializable;

/**
 * Reply of the user centre's getUserInfo (success is code 0).
 */
public class JsonChatUser implements Serializable {
    /**
     * Starts at 0 until the reply sets it.
     */
    private int code;
    private String msg;
    private ChatUserBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ChatUserBean getData() {
        return data;
    }
}
