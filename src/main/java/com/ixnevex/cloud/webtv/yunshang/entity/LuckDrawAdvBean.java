package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * One lucky-draw banner of the user centre: its picture and the draw it opens.
 */
public class LuckDrawAdvBean implements Serializable {
    private String logo;
    private int actId;

    public String getLogo() {
        return logo;
    }

    public int getActId() {
        return actId;
    }
}
