/*
 * Holds one standard article and the lists shown beneath it: ActiveAiticle entries for related
 * articles and ArticleComment entries for comments. Nearly every value is a string, including the
 * counts and the collected flag. The outer class and ArticleComment have only getters.
 * ActiveAiticle mirrors NewsBean's fields minus summary, link and source. It also has the same
 * three setters for the id and the two styles, and reuses NewsBean.Images for its pictures.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A standard article (news/commonNews): its text, related articles and comments.
 */
public class NormalNewsBean implements Serializable {
    private String ID;
    private String title;
    private String referName;
    private String writer;
    private String publishDate;
    /**
     * hitCount and goodViewCount are strings, so they need parsing before any arithmetic or
     * numeric comparison.
     */
    private String hitCount;
    private String summary;
    /**
     * iscollect is a string, not a boolean, so code compares it with the server's value instead of
     * testing it as a flag.
     */
    private String iscollect;
    private String goodViewCount;
    private String catalogID;
    private String logo;
    private String content;
    private String playerpath;
    /**
     * Both lists stay null when never filled, so check them before iterating or reading their
     * size.
     */
    private List<ActiveAiticle> activeArticle;
    private List<ArticleComment> articleComment;

    public String getID() { return ID; }
    public String getTitle() { return title; }
    public String getReferName() { return referName; }
    public String getWriter() { return writer; }
    public String getPublishDate() { return publishDate; }
    public String getHitCount() { return hitCount; }
    public String getSummary() { return summary; }
    public String getIscollect() { return iscollect; }
    public String getGoodViewCount() { return goodViewCount; }
    public String getCatalogID() { return catalogID; }
    public String getLogo() { return logo; }
    public String getContent() { return content; }
    public String getPlayerpath() { return playerpath; }
    public List<ActiveAiticle> getActiveArticle() { return activeArticle; }
    public List<ArticleComment> getArticleComment() { return articleComment; }

    /** A related article under the text. */
    public static class ActiveAiticle implements Serializable {
        private String ID;
        private String title;
        private String logo;
        private String type;
        private String redirectURL;
        private String publishDate;
        private String hitCount;
        private String catalogID;
        private String livetype;
        private String roomId;
        private int pluralPicsFlag;
        private int commonStyle;
        private int videoStyle;
        private int commentCount;
        /**
         * Uses NewsBean.Images, so each picture here has the same single URL field as a feed
         * article's picture.
         */
        private List<NewsBean.Images> imagess;

        public String getID() { return ID; }
        public void setID(String ID) { this.ID = ID; }
        public String getTitle() { return title; }
        public String getLogo() { return logo; }
        public String getType() { return type; }
        public String getRedirectURL() { return redirectURL; }
        public String getPublishDate() { return publishDate; }
        public String getHitCount() { return hitCount; }
        public String getCatalogID() { return catalogID; }
        public String getLivetype() { return livetype; }
        public String getRoomId() { return roomId; }
        public int getPluralPicsFlag() { return pluralPicsFlag; }
        public int getCommonStyle() { return commonStyle; }
        public void setCommonStyle(int commonStyle) { this.commonStyle = commonStyle; }
        public int getVideoStyle() { return videoStyle; }
        public void setVideoStyle(int videoStyle) { this.videoStyle = videoStyle; }
        public int getCommentCount() { return commentCount; }
        public List<NewsBean.Images> getImagess() { return imagess; }
    }

    /** A comment under the article. */
    public static class ArticleComment implements Serializable {
        /**
         * All four fields are strings with no setters, and addtime is kept unparsed.
         */
        private String commentuser;
        private String content;
        private String addtime;
        private String logo;

        public String getCommentuser() { return commentuser; }
        public String getContent() { return content; }
        public String getAddtime() { return addtime; }
        public String getLogo() { return logo; }
    }
}
