package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * One entry of the phone directory: a name and its number. The pinyin fields are filled on the
 * client for sorting and the index bar.
 */
public class BestoneItemTypeBean implements Serializable {
    private String title;
    private String phone;
    private String allPinYin;
    private char firstPinYin;

    public String getTitle() {
        return title;
    }

    public String getPhone() {
        return phone;
    }

    public String getAllPinYin() {
        return allPinYin;
    }

    public void setAllPinYin(String allPinYin) {
        this.allPinYin = allPinYin;
    }

    public char getFirstPinYin() {
        return firstPinYin;
    }

    public void setFirstPinYin(char firstPinYin) {
        this.firstPinYin = firstPinYin;
    }
}
