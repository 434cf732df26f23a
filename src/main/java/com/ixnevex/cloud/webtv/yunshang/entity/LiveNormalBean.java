/*
 * Plain mutable holder for one live article's id, title, body, logo and publish time. Each field
 * has a getter and a setter, and nothing checks the values.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * An article behind a normal live item (the first element of the getArticleById array).
 */
public class LiveNormalBean implements Serializable {
    private String id;
    private String title;
    private String content;
    private String logo;
    /**
     * publishDate is kept as a string. Nothing here parses or validates it.
     */
    private String publishDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }
}
