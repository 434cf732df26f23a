/*
 * Pairs an image's index with its current upload progress.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * The upload progress of one image.
 */
public class UploadImageBean implements Serializable {
    private int index;
    /**
     * A double starting at 0.0; its scale, fraction or percent, is decided by whoever writes it.
     */
    private double percent;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }
}
