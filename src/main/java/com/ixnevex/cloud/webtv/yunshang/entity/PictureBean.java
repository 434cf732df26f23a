/*
 * Holds one photo article's header strings and an ordered list of Content items, each pairing a
 * caption with a file path. Every member is read-only through getters.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A photo article (news/imageNews): its photos with their captions.
 */
public class PictureBean implements Serializable {
    private String iscollect;
    private String title;
    private String writer;
    private String publishDate;
    private String referName;
    private String hitCount;
    private String summary;
    /**
     * Here content is a list of photos, unlike NormalNewsBean, where content is the text string.
     * It stays null when never filled, so check it before paging through the photos.
     */
    private List<Content> content;

    public String getIscollect() { return iscollect; }
    public String getTitle() { return title; }
    public String getWriter() { return writer; }
    public String getPublishDate() { return publishDate; }
    public String getReferName() { return referName; }
    public String getHitCount() { return hitCount; }
    public String getSummary() { return summary; }
    public List<Content> getContent() { return content; }

    /** One photo and its caption. */
    public static class Content implements Serializable {
        private String info;
        private String filepath;

        public String getInfo() { return info; }
        public String getFilepath() { return filepath; }
    }
}
