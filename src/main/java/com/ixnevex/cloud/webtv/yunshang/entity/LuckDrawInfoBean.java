/*
 * Holds one lottery invoice as a mutable bean. The id, activity and receipt fields describe the
 * invoice, and levelName and money carry the prize. Every field has a getter and a setter with no
 * checks, so a null levelName together with a money of 0.0 is an accepted state.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * One invoice of the invoice lottery (and its prize, when it won): passed to the winner and
 * invoice lists inside a Bundle, hence Serializable.
 */
public class LuckDrawInfoBean implements Serializable {
    private int id;
    private String activity;
    private String receiptCode;
    private String receiptCodeNum;
    private String receiptDate;
    private String levelName;
    /**
     * money is a double, so a value such as 0.1 is stored inexactly, and summing amounts can
     * drift, for example 0.1 + 0.2 gives 0.30000000000000004. Round before showing totals.
     */
    private double money;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getReceiptCode() {
        return receiptCode;
    }

    public void setReceiptCode(String receiptCode) {
        this.receiptCode = receiptCode;
    }

    public String getReceiptCodeNum() {
        return receiptCodeNum;
    }

    public void setReceiptCodeNum(String receiptCodeNum) {
        this.receiptCodeNum = receiptCodeNum;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public void setReceiptDate(String receiptDate) {
        this.receiptDate = receiptDate;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
