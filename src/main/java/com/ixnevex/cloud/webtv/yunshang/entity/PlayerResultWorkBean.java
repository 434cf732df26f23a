package com.ixnevex.cloud.webtv.yunshang.entity;

/**
 * One uploaded work (type "0" picture, "1" video with its cover), sent as JSON in playerWorkString.
 */
public class PlayerResultWorkBean {
    private String url;
    private String type;
    private String videoCover;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getVideoCover() { return videoCover; }
    public void setVideoCover(String videoCover) { this.videoCover = videoCover; }
}
