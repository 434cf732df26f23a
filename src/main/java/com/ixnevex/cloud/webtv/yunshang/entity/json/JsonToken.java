/*
 * Holds the token check reply: a status code, a message and one TokenBean, each with a getter and
 * a setter.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.entity.TokenBean;

import java.io.Serializable;

/**
 * Reply of the token check.
 */
public class JsonToken implements Serializable {
    private int code;
    private String msg;
    /**
     * Null until set; code starts at 0 and msg at null.
     */
    private TokenBean data;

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

    public TokenBean getData() {
        return data;
    }

    public void setData(TokenBean data) {
        this.data = data;
    }
}
