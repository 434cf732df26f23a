package com.ixnevex.cloud.webtv.yunshang.entity.json;


import java.io.Serializable;

/**
 * A reply whose data is a string.
 */
public class JsonString implements Serializable {
    private int code;
    private String msg;
    private String data;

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

    /** The message under the name the user centre reads it. */
    public String getMessage() {
        return msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
