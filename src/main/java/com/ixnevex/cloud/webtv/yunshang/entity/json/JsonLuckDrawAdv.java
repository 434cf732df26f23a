/*
 * Read-only wrapper of the lucky-draw banner reply: a status code, a message and a list of
 * LuckDrawAdvBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawAdvBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of queryLuckyAct: the lucky-draw banners.
 */
public class JsonLuckDrawAdv implements Serializable {
    private int code;
    private String msg;
    /**
     * Null until filled by the reply.
     */
    private List<LuckDrawAdvBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<LuckDrawAdvBean> getData() {
        return data;
    }
}
