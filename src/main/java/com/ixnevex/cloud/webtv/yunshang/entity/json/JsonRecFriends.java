package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;
import java.io.Serializable;

/**
 * Reply of the circle API's newFriends: users the user may want to follow.
 */
public class JsonRecFriends implements Serializable {
    private int code;
    private String msg;
    private List<CircleHomeBean.User> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<CircleHomeBean.User> getData() {
        return data;
    }
}
