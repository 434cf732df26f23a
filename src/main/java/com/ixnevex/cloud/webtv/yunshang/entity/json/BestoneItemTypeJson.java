/*
 * Wraps a reply as a code, a message and a list of BestoneItemTypeBean entries; it has only
 * getters.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.entity.BestoneItemTypeBean;

import java.util.List;
import java.io.Serializable;

/**
 * Reply of the phone directory's search and listByType: entries.
 */
public class BestoneItemTypeJson implements Serializable {
    /**
     * An int, so a missing code reads 0; data may be null, so test both before iterating the list.
     */
    private int code;
    private String msg;
    private List<BestoneItemTypeBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<BestoneItemTypeBean> getData() {
        return data;
    }
}
