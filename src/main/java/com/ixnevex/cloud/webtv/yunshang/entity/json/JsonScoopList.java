/*
 * Read-only wrapper that both scoop post lists share: a status code, a message and a list of
 * ScoopListBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the scoop post lists (broke/list, broke/userList).
 */
public class JsonScoopList implements Serializable {
    private int code;
    private String msg;
    /**
     * Null until filled.
     */
    private List<ScoopListBean> data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<ScoopListBean> getData() { return data; }
}
