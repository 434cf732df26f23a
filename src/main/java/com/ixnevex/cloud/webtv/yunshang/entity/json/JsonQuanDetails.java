/*
 * Read-only wrapper of a goods coupon reply: a status code, a message and one QuanDetailsBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.entity.QuanDetailsBean;

import java.io.Serializable;

/**
 * Reply of one goods item's coupon details.
 */
public class JsonQuanDetails implements Serializable {
    private int code;
    private String msg;
    /**
     * Null until filled.
     */
    private QuanDetailsBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public QuanDetailsBean getData() { return data; }
}
