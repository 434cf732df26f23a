/*
 * Read-only wrapper of the home feed reply: a status code, a message and a list of GatherBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.entity.*;

import java.io.Serializable;

/**
 * Reply of the home feed (app/polNews).
 */
public class JsonGather implements Serializable {
    private int code;
    private String msg;
    /**
     * Null until filled.
     */
    private java.util.List<GatherBean> data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public java.util.List<GatherBean> getData() { return data; }
}
