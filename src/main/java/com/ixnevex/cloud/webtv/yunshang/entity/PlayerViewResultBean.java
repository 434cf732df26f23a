/*
 * Holds one label and answer pair from a player's sign-up record, with a visibility flag and a
 * type string; it has no logic beyond getting and setting these four values.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * One answered sign-up row as shown on a player's detail (isShow 3 = hidden).
 */
public class PlayerViewResultBean implements Serializable {
    /**
     * A primitive int, so a row that never receives a value reads 0 rather than the hidden value.
     */
    private int isShow;
    private String type;
    private String viewText;
    private String resultText;

    public int getIsShow() { return isShow; }
    public void setIsShow(int isShow) { this.isShow = isShow; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getViewText() { return viewText; }
    public void setViewText(String viewText) { this.viewText = viewText; }
    public String getResultText() { return resultText; }
    public void setResultText(String resultText) { this.resultText = resultText; }
}
