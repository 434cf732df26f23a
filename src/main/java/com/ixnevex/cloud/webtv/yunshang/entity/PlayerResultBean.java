/*
 * Plain mutable value for one answered form field. Unlike most beans here it is not Serializable,
 * so it cannot be put into a Bundle or written by Java serialisation as it stands.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

/**
 * One filled-in sign-up row, sent as JSON in playerViewString.
 */
public class PlayerResultBean {
    /**
     * isShow is an int used with getter and setter only. An unset value reads 0.
     */
    private int isShow;
    private String type;
    private String resultText;
    private int viewId;
    private String viewText;
    /**
     * optionsIds is a single string, so any several chosen options share this one value.
     */
    private String optionsIds;

    public int getIsShow() { return isShow; }
    public void setIsShow(int isShow) { this.isShow = isShow; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getResultText() { return resultText; }
    public void setResultText(String resultText) { this.resultText = resultText; }
    public int getViewId() { return viewId; }
    public void setViewId(int viewId) { this.viewId = viewId; }
    public String getViewText() { return viewText; }
    public void setViewText(String viewText) { this.viewText = viewText; }
    public String getOptionsIds() { return optionsIds; }
    public void setOptionsIds(String optionsIds) { this.optionsIds = optionsIds; }
}
