/*
 * Holds a reply of one TeleTextBean with a status code and a message, each field with a getter and
 * a setter.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextBean;

/**
 * Does not implement Serializable, unlike most replies in this package.
 */
public class JsonTeleText {
    private int code;
    private String msg;
    private TeleTextBean data;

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

    public TeleTextBean getData() {
        return data;
    }

    public void setData(TeleTextBean data) {
        this.data = data;
    }
}
