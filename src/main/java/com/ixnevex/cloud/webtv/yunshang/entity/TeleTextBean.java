/*
 * Describes one picture-and-text live: its identity, cover, start time, hits, status and chat
 * room. It also holds extras from the scene detail: a video address, a summary, a like count, a
 * vote id and the timeline entries. remind is the one field with a setter, so it is the only value
 * callers change after the object is filled.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A picture-and-text live (图文直播) as lists and the home feed send it.
 */
public class TeleTextBean implements Serializable {
    private int id;
    private String title;
    private String type;
    private String coverPic;
    private String starttime;
    private String hits;
    /**
     * Both status and hits are Strings, so compare status with equals and parse hits before any
     * arithmetic.
     */
    private String status;
    private String chatroomId;
    // scene detail (livenews scene/detail) only
    private String videoUrl;
    private String summary;
    private int likeCount;
    /**
     * An int, so it reads 0 when the data has no vote id.
     */
    private int voteId;
    private boolean remind;
    /**
     * Timeline entries as TeleTextLiveBean; null when the data omits them.
     */
    private List<TeleTextLiveBean> contents;

    public int getId() { return id; }
    public String getTitle() { return title; }
    public String getType() { return type; }
    public String getCoverPic() { return coverPic; }
    public String getStarttime() { return starttime; }
    public String getHits() { return hits; }
    public String getStatus() { return status; }
    public String getChatroomId() { return chatroomId; }
    public String getVideoUrl() { return videoUrl; }
    public String getSummary() { return summary; }
    public int getLikeCount() { return likeCount; }
    public int getVoteId() { return voteId; }
    public boolean isRemind() { return remind; }
    public void setRemind(boolean remind) { this.remind = remind; }
    public List<TeleTextLiveBean> getContents() { return contents; }
}
