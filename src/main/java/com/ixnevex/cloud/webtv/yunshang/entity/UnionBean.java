package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * A town / government / special column, as the home feed sends it ("catalog").
 */
public class UnionBean implements Serializable {
    private String id;
    private String name;
    private String innercode;
    private String logo;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getInnercode() { return innercode; }
    public String getLogo() { return logo; }
}
