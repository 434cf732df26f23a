/*
 * Holds the upload token reply: a status code, a message and one QiniuTokenBean, each with a
 * getter and a setter.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.entity.QiniuTokenBean;

import java.io.Serializable;

/**
 * Reply of media/token: an upload token and host.
 */
public class JsonQiniuToken implements Serializable {
    private int code;
    private String msg;
    /**
     * Null until set. Because the owner is Serializable, this bean must itself be serializable to
     * serialize the object while the field is non-null.
     */
    private QiniuTokenBean data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public QiniuTokenBean getData() { return data; }
    public void setData(QiniuTokenBean data) { this.data = data; }
}
