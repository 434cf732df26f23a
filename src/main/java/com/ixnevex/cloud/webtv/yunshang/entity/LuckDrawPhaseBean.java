package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * The running phase of the invoice lottery: its name and the lowest invoice amount it takes.
 */
public class LuckDrawPhaseBean implements Serializable {
    private String name;
    private double amountLow;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getAmountLow() {
        return amountLow;
    }

    public void setAmountLow(double amountLow) {
        this.amountLow = amountLow;
    }
}
