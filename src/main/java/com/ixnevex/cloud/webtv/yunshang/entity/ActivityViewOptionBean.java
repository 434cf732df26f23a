package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * An option of a radio, checkbox or select row of a sign-up form.
 */
public class ActivityViewOptionBean implements Serializable {
    private int id;
    private String optionName;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getOptionName() { return optionName; }
    public void setOptionName(String optionName) { this.optionName = optionName; }
}
