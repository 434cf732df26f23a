/*
 * Wraps the app config reply: an int status, a message and one AppConfigBean, each with a getter
 * and a setter.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;

import java.io.Serializable;

/**
 * Reply of the config request.
 */
public class JsonAppConFig implements Serializable {
    private int code;
    private String msg;
    /**
     * Null until set. Because the class is Serializable, this bean must also be serializable to
     * serialize the object while the field is non-null.
     */
    private AppConfigBean data;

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

    public AppConfigBean getData() {
        return data;
    }

    public void setData(AppConfigBean data) {
        this.data = data;
    }
}
