/*
 * Holds a list reply of TeleTextBean with a status code and a message, each field with a getter
 * and a setter.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextBean;
import java.util.List;

/**
 * Not Serializable, so Java serialization cannot carry it the way it carries the Serializable
 * replies.
 */
public class JsonTeleTextList {
    private int code;
    private String msg;
    private List<TeleTextBean> data;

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

    public List<TeleTextBean> getData() {
        return data;
    }

    public void setData(List<TeleTextBean> data) {
        this.data = data;
    }
}
