/*
 * Holds one advert as a serializable value: its id, title and image, plus link, linkType,
 * contentType, linkId and catalogID, which together describe where a tap leads, and a style. Each
 * member is a private field with a plain getter and setter and no checks.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * An advert: its image, title and where a tap leads (linkType, contentType, linkId).
 */
public class AdvertiseBean implements Serializable {
    private int id;
    private String title;
    private String imageUrl;
    private String link;
    private String linkType;
    private String contentType;
    /**
     * linkId and catalogID are both strings, and nothing here checks them against linkType or
     * contentType, so a reader should take the one its type needs and allow for null.
     */
    private String linkId;
    private String catalogID;
    private String style;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public String getCatalogID() {
        return catalogID;
    }

    public void setCatalogID(String catalogID) {
        this.catalogID = catalogID;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
