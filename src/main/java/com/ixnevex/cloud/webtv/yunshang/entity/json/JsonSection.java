/*
 * Read-only wrapper of a section list reply: a status code, a message and a list of SectionBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.entity.SectionBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of a menu's section list (getMenuSecList, menuType 1).
 */
public class JsonSection implements Serializable {
    private int code;
    private String msg;
    /**
     * Null until filled.
     */
    private List<SectionBean> data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<SectionBean> getData() { return data; }
}
