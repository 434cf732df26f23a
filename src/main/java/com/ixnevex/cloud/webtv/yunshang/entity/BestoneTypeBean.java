/*
 * Holds one directory category (id, name and image) with getters only; with no setters, outside
 * code cannot change the fields except through reflection.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * A category of the phone directory (bestone).
 */
public class BestoneTypeBean implements Serializable {
    private int id;
    private String typeName;
    private String typeImage;

    public int getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypeImage() {
        return typeImage;
    }
}
