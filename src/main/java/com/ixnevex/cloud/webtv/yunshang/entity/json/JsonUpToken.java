/*
 * Read-only wrapper of the scoop upload token reply: a status code, a message and one UpTokenBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;

import java.io.Serializable;

/**
 * Reply of the scoop upload-token call (method getUpToken).
 */
public class JsonUpToken implements Serializable {
    private int code;
    private String msg;
    /**
     * Null until filled.
     */
    private UpTokenBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public UpTokenBean getData() { return data; }
}
