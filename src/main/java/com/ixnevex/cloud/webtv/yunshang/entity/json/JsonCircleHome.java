/*
 * Wraps a page of posts from any of the three list calls, which share this shape: a status code, a
 * message and a list of CircleHomeBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;
import java.io.Serializable;

/**
 * Reply of the circle API's post lists (homePage, friendTends, moreUserTopic).
 */
public class JsonCircleHome implements Serializable {
    private int code;
    private String msg;
    /**
     * Null until filled.
     */
    private List<CircleHomeBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<CircleHomeBean> getData() {
        return data;
    }
}
