/*
 * Models one scoop entry as three parts read together. BrokeNews holds the post text, media
 * addresses and counters. BrokePlate names the column it belongs to. Images lists its pictures
 * with thumbnails. Only the two follow fields, isAttention and attention, have setters, so they
 * are the only values callers can change once the object is filled; the nested classes are
 * read-only.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A scoop (爆料) post with its pictures and column: the scoop lists' rows and the home feed's
 * "brokeNews".
 */
public class ScoopListBean implements Serializable {
    private BrokeNews brokeNews;
    private BrokePlate brokePlate;
    private List<Images> images;
    /**
     * Both follow values are ints, so they read 0 when the data omits them.
     */
    private int isAttention;
    private int attention;

    /**
     * These three parts have no setter, so only something that writes fields directly, such as
     * reflection-based deserialization, can fill them.
     */
    public BrokeNews getBrokeNews() { return brokeNews; }
    public BrokePlate getBrokePlate() { return brokePlate; }
    public List<Images> getImages() { return images; }
    public int getIsAttention() { return isAttention; }
    public void setIsAttention(int isAttention) { this.isAttention = isAttention; }
    public int getAttention() { return attention; }
    public void setAttention(int attention) { this.attention = attention; }

    /**
     * Read-only post body; its ints default to 0 and its strings to null when the data omits them.
     */
    public static class BrokeNews implements Serializable {
        private int id;
        private String title;
        private String content;
        private String url;
        private String coverImgUrl;
        private int status;
        private int type;
        private String createtime;
        private int clickAmount;
        private int audioDuration;
        private String author;
        private String creatorAvatar;
        /**
         * A String rather than a boolean, so test its value instead of treating it as a flag.
         */
        private String anonymous;
        private String address;
        /**
         * The video, audio and cover fields sit side by side, and nothing ties one to another, so
         * each may be null on its own.
         */
        private String videoUrl;
        private String videoCover;
        private String audioUrl;

        public int getId() { return id; }
        public String getTitle() { return title; }
        public String getContent() { return content; }
        public String getUrl() { return url; }
        public String getCoverImgUrl() { return coverImgUrl; }
        public int getStatus() { return status; }
        public int getType() { return type; }
        public String getCreatetime() { return createtime; }
        public int getClickAmount() { return clickAmount; }
        public int getAudioDuration() { return audioDuration; }
        public String getAuthor() { return author; }
        public String getCreatorAvatar() { return creatorAvatar; }
        public String getAnonymous() { return anonymous; }
        public String getAddress() { return address; }
        public String getVideoUrl() { return videoUrl; }
        public String getVideoCover() { return videoCover; }
        public String getAudioUrl() { return audioUrl; }
    }

    public static class BrokePlate implements Serializable {
        private int id;
        private String name;

        public int getId() { return id; }
        public String getName() { return name; }
    }

    /**
     * The full address and the thumbnail address are independent; either may be null.
     */
    public static class Images implements Serializable {
        private String url;
        private String thumbnailUrl;

        public String getUrl() { return url; }
        public String getThumbnailUrl() { return thumbnailUrl; }
    }
}
