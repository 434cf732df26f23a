/*
 * Wraps a reply as a code, a message and a list of BestoneTypeBean categories; it has only
 * getters.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.entity.BestoneTypeBean;

import java.util.List;
import java.io.Serializable;

/**
 * Reply of the phone directory's typeList: its categories.
 */
public class BestoneTypeJson implements Serializable {
    private int code;
    private String msg;
    /**
     * May be null when the reply has no list, so check it before iterating.
     */
    private List<BestoneTypeBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<BestoneTypeBean> getData() {
        return data;
    }
}
