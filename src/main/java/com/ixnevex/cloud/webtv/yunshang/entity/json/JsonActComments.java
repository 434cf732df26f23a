/*
 * Wraps a reply as a code, a message and a list of ActCommentBean comments, with a getter and a
 * setter for each.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.entity.ActCommentBean;

import java.util.List;
import java.io.Serializable;

/**
 * Reply of comment/listByAct.
 */
public class JsonActComments implements Serializable {
    private int code;
    private String msg;
    /**
     * May be null or empty when there are no comments, so check it before iterating or indexing.
     */
    private List<ActCommentBean> data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public List<ActCommentBean> getData() { return data; }
    public void setData(List<ActCommentBean> data) { this.data = data; }
}
