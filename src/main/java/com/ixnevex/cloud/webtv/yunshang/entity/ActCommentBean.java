/*
 * Serializable holder for one campaign comment as the API sends it: numeric id, commenter avatar
 * and nick name, text content, and the comment time kept as the raw string, each with a plain
 * getter and setter. Being Serializable, it can be passed whole in an Intent or Bundle extra.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * One comment on a campaign. commentTime comes as yyyy-MM-dd HH:mm:ss.
 */
public class ActCommentBean implements Serializable {
    private int id;
    private String commenterAvatar;
    private String commenterNickName;
    private String content;
    private String commentTime;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getCommenterAvatar() { return commenterAvatar; }
    public void setCommenterAvatar(String commenterAvatar) { this.commenterAvatar = commenterAvatar; }
    public String getCommenterNickName() { return commenterNickName; }
    public void setCommenterNickName(String commenterNickName) { this.commenterNickName = commenterNickName; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getCommentTime() { return commentTime; }
    public void setCommentTime(String commentTime) { this.commentTime = commentTime; }
}
