/*
 * Pairs a player's work record with its picture list. The nested PlayerWorks holds the type, name,
 * description and the video address and cover. The outer list holds the pictures, which belong to
 * picture works only. No method does more than get or set a field.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A player's work: type 0 a set of pictures (images), type 1 a video.
 */
public class PlayerWorkVOBean implements Serializable {
    private PlayerWorks playerWorks;
    /**
     * Kept beside PlayerWorks rather than inside it; nothing here stops it being null, so check it
     * before iterating.
     */
    private List<ActivityImageBean> images;

    public PlayerWorks getPlayerWorks() { return playerWorks; }
    public void setPlayerWorks(PlayerWorks playerWorks) { this.playerWorks = playerWorks; }
    public List<ActivityImageBean> getImages() { return images; }
    public void setImages(List<ActivityImageBean> images) { this.images = images; }

    /** The work itself. */
    public static class PlayerWorks implements Serializable {
        /**
         * Integer rather than int, so a missing type stays null, and unboxing it in an int
         * comparison throws a NullPointerException; compare with equals or test for null first.
         */
        private Integer type;
        private String name;
        private String description;
        private String videoUrl;
        private String videoCover;

        public Integer getType() { return type; }
        public void setType(Integer type) { this.type = type; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getDescription() { return description; }
        public void setDescription(String description) { this.description = description; }
        public String getVideoUrl() { return videoUrl; }
        public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
        public String getVideoCover() { return videoCover; }
        public void setVideoCover(String videoCover) { this.videoCover = videoCover; }
    }
}
