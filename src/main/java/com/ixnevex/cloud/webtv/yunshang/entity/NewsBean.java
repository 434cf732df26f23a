/*
 * Holds one feed article, mostly as strings. setID, setCommonStyle and setVideoStyle are the only
 * setters, so the id and the two display styles are the only values code can change after loading.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A news article as the feeds send it (home feed "news", news lists, good life, lucky draw tops).
 */
public class NewsBean implements Serializable {

    private String ID;
    private String title;
    private String summary;
    private String logo;
    private String type;
    private String redirectURL;
    private String link;
    private String publishDate;
    /**
     * hitCount is a String while commentCount is an int, so only commentCount can be compared or
     * summed without parsing.
     */
    private String hitCount;
    private String source;
    private String catalogID;
    private String livetype;
    private String roomId;
    /**
     * An int with no setter, so it reads 0 whenever the data left it unset.
     */
    private int pluralPicsFlag;
    private int commonStyle;
    private int videoStyle;
    private int commentCount;
    /**
     * The elements are the nested Images type, which NormalNewsBean.ActiveAiticle also uses. A
     * change to Images therefore affects both.
     */
    private List<Images> imagess;

    /**
     * Images wraps a single URL string and has no setter.
     */
    public static class Images implements Serializable {
        private String imageUrlString;

        public String getImageUrlString() {
            return imageUrlString;
        }
    }

    public String getID() { return ID; }
    public void setID(String ID) { this.ID = ID; }
    public String getTitle() { return title; }
    public String getSummary() { return summary; }
    public String getLogo() { return logo; }
    public String getType() { return type; }
    public String getRedirectURL() { return redirectURL; }
    public String getLink() { return link; }
    public String getPublishDate() { return publishDate; }
    public String getHitCount() { return hitCount; }
    public String getSource() { return source; }
    public String getCatalogID() { return catalogID; }
    public String getLivetype() { return livetype; }
    public String getRoomId() { return roomId; }
    public int getPluralPicsFlag() { return pluralPicsFlag; }
    public int getCommonStyle() { return commonStyle; }
    public void setCommonStyle(int commonStyle) { this.commonStyle = commonStyle; }
    public int getVideoStyle() { return videoStyle; }
    public void setVideoStyle(int videoStyle) { this.videoStyle = videoStyle; }
    public int getCommentCount() { return commentCount; }
    public List<Images> getImagess() { return imagess; }
}
