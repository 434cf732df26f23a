/*
 * Read-only wrapper of the home config reply: a status code, a message and one HomeBean as its
 * data.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.entity.*;

import java.io.Serializable;

/**
 * Reply of the home config (app/home).
 */
public class JsonHome implements Serializable {
    private int code;
    private String msg;
    private HomeBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public HomeBean getData() { return data; }
}
