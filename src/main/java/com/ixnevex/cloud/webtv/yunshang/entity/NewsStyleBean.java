/*
 * Pairs a list position with the common and video style numbers to use there. It is a mutable bean
 * with a no-argument constructor and an all-fields constructor.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * A list position and the common/video item styles used there.
 */
public class NewsStyleBean implements Serializable {
    private int position;
    private int commonStyle;
    private int videoStyle;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getCommonStyle() {
        return commonStyle;
    }

    public void setCommonStyle(int commonStyle) {
        this.commonStyle = commonStyle;
    }

    public int getVideoStyle() {
        return videoStyle;
    }

    public void setVideoStyle(int videoStyle) {
        this.videoStyle = videoStyle;
    }

    public NewsStyleBean() {
    }

    /**
     * Takes position, then commonStyle, then videoStyle. All three are ints, so swapped arguments
     * compile silently.
     */
    public NewsStyleBean(int position, int commonStyle, int videoStyle) {
        this.position = position;
        this.commonStyle = commonStyle;
        this.videoStyle = videoStyle;
    }
}
