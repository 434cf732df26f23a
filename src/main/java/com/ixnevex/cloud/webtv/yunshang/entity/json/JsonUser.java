/*
 * Holds an account reply: a status code, a message and one UserBean. Each field has a getter and a
 * setter, so the object can be built as well as read.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.entity.UserBean;

import java.io.Serializable;

/**
 * A reply whose data is a signed-in account (user name and login token).
 */
public class JsonUser implements Serializable {
    private int code;
    private String msg;
    /**
     * Null until set; code starts at 0.
     */
    private UserBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public UserBean getData() {
        return data;
    }

    public void setData(UserBean data) {
        this.data = data;
    }
}
