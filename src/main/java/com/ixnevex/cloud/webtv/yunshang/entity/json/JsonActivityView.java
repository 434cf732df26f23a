/*
 * Carries a sign-up form reply as a status code, a message and a list of rows. The setters let the
 * reply be built or changed in code as well as read.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.entity.ActivityViewBean;

import java.util.List;
import java.io.Serializable;

/**
 * Reply of act/playerView: the rows of a sign-up form.
 */
public class JsonActivityView implements Serializable {
    private int code;
    private String msg;
    /**
     * Null until set, so getData can return null as well as an empty list.
     */
    private List<ActivityViewBean> data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public List<ActivityViewBean> getData() { return data; }
    public void setData(List<ActivityViewBean> data) { this.data = data; }
}
