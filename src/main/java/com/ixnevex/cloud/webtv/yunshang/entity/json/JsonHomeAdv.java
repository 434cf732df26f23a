/*
 * Read-only wrapper of the home advert reply: a status code, a message and a list of AdvHomeBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.entity.*;

import java.io.Serializable;

/**
 * Reply of the home adverts (adv/getHomeAdv).
 */
public class JsonHomeAdv implements Serializable {
    private int code;
    private String msg;
    /**
     * Null until filled.
     */
    private java.util.List<AdvHomeBean> data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public java.util.List<AdvHomeBean> getData() { return data; }
}
