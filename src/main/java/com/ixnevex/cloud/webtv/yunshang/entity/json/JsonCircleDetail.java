/*
 * Read-only wrapper of a single post reply: a status code, a message and one CircleHomeBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.io.Serializable;

/**
 * Reply of the circle API's topicInfo: one post.
 */
public class JsonCircleDetail implements Serializable {
    private int code;
    private String msg;
    /**
     * Null until filled by the reply.
     */
    private CircleHomeBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public CircleHomeBean getData() {
        return data;
    }
}
