package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * One goods item of the coupon shop lists: its item id, title, cover and the prices before and
 * after the coupon.
 */
public class ShopDetailsBean implements Serializable {
    private String item_id;
    private String title;
    private String cover;
    private String price_pre;
    private String price_behind;

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getPrice_pre() {
        return price_pre;
    }

    public void setPrice_pre(String price_pre) {
        this.price_pre = price_pre;
    }

    public String getPrice_behind() {
        return price_behind;
    }

    public void setPrice_behind(String price_behind) {
        this.price_behind = price_behind;
    }
}
