package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * A section of a menu (getMenuSecList with menuType 1): its id and name.
 */
public class SectionBean implements Serializable {
    private int sectionId;
    private String sectionName;

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }
}
