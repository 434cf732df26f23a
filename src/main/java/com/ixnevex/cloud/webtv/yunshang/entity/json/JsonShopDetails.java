package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.entity.ShopDetailsBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of a coupon shop goods list (an album's or a tag's).
 */
public class JsonShopDetails implements Serializable {
    private int code;
    private String msg;
    private List<ShopDetailsBean> data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<ShopDetailsBean> getData() { return data; }
}
