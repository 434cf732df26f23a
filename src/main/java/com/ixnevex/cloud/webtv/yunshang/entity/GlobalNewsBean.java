/*
 * Builds one feed row through a chain of constructors. The twelve-argument constructor sets the
 * shared fields, and each longer one delegates to a shorter one before adding topStyle, the three
 * pictures, commentNum or status. Every field except hasPicture is private with only a getter, so
 * a row is fixed after construction apart from that public flag. Fields the chosen constructor
 * does not take keep Java defaults: null strings and zero counts.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * One row of a news feed, built from the server's beans by the list screens and drawn by the
 * item delegates in base.itemview / base.itemviewList.
 */
public class GlobalNewsBean implements Serializable {

    private String title;
    private String newsId;
    private String url;
    private String cover;
    private String status;
    private int newsStyle;
    private String publishDate;
    private String type;
    private int scanNum;
    private String origin;
    private String catalogId;
    /**
     * hasPicture is a public field and also has a getter. It is the only value that code can
     * change after construction.
     */
    public boolean hasPicture;
    private String topStyle;
    private String pictureOne;
    private String pictureTwo;
    private String pictureThree;
    private String livetype;
    private int commentNum;

    /**
     * Every other constructor ends in this one, so changing which fields it assigns affects all of
     * them. Here status, topStyle, the three pictures and commentNum stay null or 0.
     */
    public GlobalNewsBean(String title, String newsId, String url, String cover, int newsStyle, String publishDate,
                          String type, int scanNum, String origin, String catalogId, boolean hasPicture, String livetype) {
        this.title = title;
        this.newsId = newsId;
        this.url = url;
        this.cover = cover;
        this.newsStyle = newsStyle;
        this.publishDate = publishDate;
        this.type = type;
        this.scanNum = scanNum;
        this.origin = origin;
        this.catalogId = catalogId;
        this.hasPicture = hasPicture;
        this.livetype = livetype;
    }

    /**
     * Adds topStyle to the base. topStyle comes just before livetype, and both are strings, so
     * swapping the two arguments compiles but mixes up the values.
     */
    public GlobalNewsBean(String title, String newsId, String url, String cover, int newsStyle, String publishDate,
                          String type, int scanNum, String origin, String catalogId, boolean hasPicture, String topStyle,
                          String livetype) {
        this(title, newsId, url, cover, newsStyle, publishDate, type, scanNum, origin, catalogId, hasPicture, livetype);
        this.topStyle = topStyle;
    }

    /**
     * Adds the three picture URLs. commentNum stays 0 and topStyle stays null.
     */
    public GlobalNewsBean(String title, String newsId, String url, String cover, int newsStyle, String publishDate,
                          String type, int scanNum, String origin, String catalogId, boolean hasPicture,
                          String pictureOne, String pictureTwo, String pictureThree, String livetype) {
        this(title, newsId, url, cover, newsStyle, publishDate, type, scanNum, origin, catalogId, hasPicture, livetype);
        this.pictureOne = pictureOne;
        this.pictureTwo = pictureTwo;
        this.pictureThree = pictureThree;
    }

    /**
     * Goes through the picture constructor, then sets commentNum. A row built here has pictures
     * and a count but no topStyle.
     */
    public GlobalNewsBean(String title, String newsId, String url, String cover, int newsStyle, String publishDate,
                          String type, int scanNum, String origin, String catalogId, boolean hasPicture,
                          String pictureOne, String pictureTwo, String pictureThree, String livetype, int commentNum) {
        this(title, newsId, url, cover, newsStyle, publishDate, type, scanNum, origin, catalogId, hasPicture,
                pictureOne, pictureTwo, pictureThree, livetype);
        this.commentNum = commentNum;
    }

    /**
     * This is the only constructor that sets status, and it also sets topStyle. It passes null for
     * livetype, so getLivetype() returns null for rows built this way. Because status is the fifth
     * argument, every later argument sits one place further on than in the other constructors.
     */
    public GlobalNewsBean(String title, String newsId, String url, String cover, String status, int newsStyle,
                          String publishDate, String type, int scanNum, String origin, String catalogId,
                          boolean hasPicture, String topStyle, String pictureOne, String pictureTwo,
                          String pictureThree, int commentNum) {
        this(title, newsId, url, cover, newsStyle, publishDate, type, scanNum, origin, catalogId, hasPicture,
                pictureOne, pictureTwo, pictureThree, null, commentNum);
        this.status = status;
        this.topStyle = topStyle;
    }

    public String getTitle() { return title; }
    public String getNewsId() { return newsId; }
    public String getUrl() { return url; }
    public String getCover() { return cover; }
    public String getStatus() { return status; }
    public int getNewsStyle() { return newsStyle; }
    public String getPublishDate() { return publishDate; }
    public String getType() { return type; }
    public int getScanNum() { return scanNum; }
    public String getOrigin() { return origin; }
    public String getCatalogId() { return catalogId; }
    public boolean isHasPicture() { return hasPicture; }
    public String getTopStyle() { return topStyle; }
    public String getPictureOne() { return pictureOne; }
    public String getPictureTwo() { return pictureTwo; }
    public String getPictureThree() { return pictureThree; }
    public String getLivetype() { return livetype; }
    public int getCommentNum() { return commentNum; }
}
