/*
 * Wraps a reply as a code, a message and one ActDetailsBean, with a getter and a setter for each.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.entity.ActDetailsBean;

import java.io.Serializable;

/**
 * Reply of act/actDetails.
 */
public class JsonActDetails implements Serializable {
    private int code;
    private String msg;
    /**
     * May be null when the reply carries no detail, so test it before reading its fields.
     */
    private ActDetailsBean data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public ActDetailsBean getData() { return data; }
    public void setData(ActDetailsBean data) { this.data = data; }
}
