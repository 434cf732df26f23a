package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * A tag of the coupon shop: one tab of the shop home, whose id names its goods album.
 */
public class ShopTagsBean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
