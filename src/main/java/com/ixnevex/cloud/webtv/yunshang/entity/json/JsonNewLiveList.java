/*
 * Holds a live list reply as a status code, a message and one NewLiveListBean, each with a getter
 * and a setter.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.entity.NewLiveListBean;

/**
 * Unlike most replies here, it does not implement Serializable, so Java serialization cannot write
 * it.
 */
public class JsonNewLiveList {
    private int code;
    private String msg;
    private NewLiveListBean data;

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

    public NewLiveListBean getData() {
        return data;
    }

    public void setData(NewLiveListBean data) {
        this.data = data;
    }
}
