/*
 * Wraps the campaign list replies as a code, a message and a list of ActivityListTempBean rows;
 * the same wrapper serves all three lists.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.entity.ActivityListTempBean;

import java.util.List;
import java.io.Serializable;

/**
 * Reply of the campaign lists (act/listBySite, act/userList, act/collectionList).
 */
public class JsonActivityTemp implements Serializable {
    private int code;
    private String msg;
    /**
     * May be null or empty, for example on a page with no campaigns, so check it before iterating.
     */
    private List<ActivityListTempBean> data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public List<ActivityListTempBean> getData() { return data; }
    public void setData(List<ActivityListTempBean> data) { this.data = data; }
}
