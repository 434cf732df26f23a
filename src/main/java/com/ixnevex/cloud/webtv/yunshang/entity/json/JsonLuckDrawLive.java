/*
 * Read-only wrapper of a live list reply: a status code, a message and a list of LuckDrawLiveBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawLiveBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of a menu's live list (getMenuSecList, menuType 2).
 */
public class JsonLuckDrawLive implements Serializable {
    private int code;
    private String msg;
    /**
     * Null until filled.
     */
    private List<LuckDrawLiveBean> data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<LuckDrawLiveBean> getData() { return data; }
}
