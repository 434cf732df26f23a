/*
 * Holds one article and its first comments, together with the site's comment rule, as a
 * serializable value. The outer class and NewsDetail expose getters only, with no setters, while
 * Comments is built through its all-fields constructor.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A self-media (recommended) article with its first comments, and the comment rule of the site:
 * 1 shows a new comment at once, anything else holds it for review.
 */
public class CatchSmallBean implements Serializable {
    /**
     * Primitive, so it reads 0 when unset, and 0 falls under the held-for-review branch of the
     * rule above.
     */
    private int commentRule;
    private NewsDetail newsDetail;
    private List<Comments> comments;

    public int getCommentRule() { return commentRule; }
    public NewsDetail getNewsDetail() { return newsDetail; }
    public List<Comments> getComments() { return comments; }

    /** The article (also one item of the small-video list). */
    public static class NewsDetail implements Serializable {
        private String id;
        private String title;
        private String source;
        private String autor;
        /**
         * The only public field here, and it has no getter, so it can be read only directly as a
         * field.
         */
        public String careateTime;
        private int clickCount;
        private String content;
        private String cover;

        public String getId() { return id; }
        public String getTitle() { return title; }
        public String getSource() { return source; }
        public String getAutor() { return autor; }
        public int getClickCount() { return clickCount; }
        public String getContent() { return content; }
        public String getCover() { return cover; }
    }

    /** One comment. */
    public static class Comments implements Serializable {
        private int newsId;
        private String careateTime;
        private String nickName;
        private int status;
        private String userName;
        private String content;
        private int replyCount;
        private String userAvatar;

        /**
         * Takes every field at once and is the only constructor, so Comments has no no-argument
         * constructor; getters exist only for nickName, content, careateTime and userAvatar, so
         * newsId, status, userName and replyCount are readable only inside the class.
         */
        public Comments(int newsId, String careateTime, String nickName, int status, String userName,
                        String content, int replyCount, String userAvatar) {
            this.newsId = newsId;
            this.careateTime = careateTime;
            this.nickName = nickName;
            this.status = status;
            this.userName = userName;
            this.content = content;
            this.replyCount = replyCount;
            this.userAvatar = userAvatar;
        }

        public String getNickName() { return nickName; }
        public String getContent() { return content; }
        public String getCareateTime() { return careateTime; }
        public String getUserAvatar() { return userAvatar; }
    }
}
