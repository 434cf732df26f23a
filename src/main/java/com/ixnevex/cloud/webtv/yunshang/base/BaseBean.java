package com.ixnevex.cloud.webtv.yunshang.base;

import java.io.Serializable;

/**
 * The common reply of the app's APIs: a code (200 is success), a message and the data.
 */
public class BaseBean<T> implements Serializable {
    private int code;
    private String msg;
    private String message;
    private T data;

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

    public String getMessage() {
        return message == null ? msg : message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
