/*
 * Holds a scoop column. Name, id and site id are set once in the constructor and only read after
 * that.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * A scoop (爆料) column.
 */
public class ScoopTopicBean implements Serializable {
    private String name;
    private int id;
    private int siteId;

    /**
     * The only way to set the fields, since there are no setters; the arguments come in the order
     * name, id, siteId.
     */
    public ScoopTopicBean(String name, int id, int siteId) {
        this.name = name;
        this.id = id;
        this.siteId = siteId;
    }

    public String getName() { return name; }
    public int getId() { return id; }
    public int getSiteId() { return siteId; }
}
