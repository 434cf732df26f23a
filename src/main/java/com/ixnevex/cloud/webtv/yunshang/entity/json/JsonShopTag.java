/*
 * Read-only wrapper of the tag list reply: a status code, a message and a list of ShopTagsBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.entity.ShopTagsBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the coupon shop's tag list.
 */
public class JsonShopTag implements Serializable {
    private int code;
    private String msg;
    /**
     * Null until filled.
     */
    private List<ShopTagsBean> data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<ShopTagsBean> getData() { return data; }
}
