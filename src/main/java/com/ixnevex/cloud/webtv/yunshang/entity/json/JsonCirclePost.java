package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;
import java.io.Serializable;

/**
 * Reply of the circle API's getPostInfo: a page of a post's comments.
 */
public class JsonCirclePost implements Serializable {
    private int code;
    private String msg;
    private List<CircleHomeBean.PostList> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<CircleHomeBean.PostList> getData() {
        return data;
    }
}
