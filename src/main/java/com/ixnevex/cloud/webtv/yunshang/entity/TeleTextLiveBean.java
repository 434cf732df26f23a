/*
 * Plain getter and setter holder for one timeline entry of a picture-and-text live. It keeps the
 * publish time, author, text, and a video cover and address. The video fields matter only when the
 * type marks a video entry.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * One entry of a teletext live timeline; type "1" is a video entry.
 */
public class TeleTextLiveBean implements Serializable {
    /**
     * The publish time is kept as unparsed text.
     */
    private String publishtime;
    private String author;
    private String content;
    private String videoCover;
    private String videoUrl;
    /**
     * A String, so test it with "1".equals(type) rather than ==, which compares references;
     * written that way, a null type simply counts as a non-video entry.
     */
    private String type;

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
