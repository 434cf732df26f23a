/*
 * Read-only wrapper of the scoop topic reply: a status code, a message and a list of
 * ScoopTopicBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.entity.ScoopTopicBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the scoop topic list (plate/list).
 */
public class JsonScoopTopic implements Serializable {
    private int code;
    private String msg;
    /**
     * Null until filled.
     */
    private List<ScoopTopicBean> data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<ScoopTopicBean> getData() { return data; }
}
