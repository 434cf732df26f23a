/*
 * Describes one live-hub row as a mutable bean whose livetype tells which kind of row it is. The
 * three-argument constructor sets only livetype, type and limited. roomId, title, hitcount, logo
 * and status stay null until their setters run.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * One row of the live hub: a traditional program, an all-media live (livetype "liveNews"), an interactive room ("interactive") or a section heading ("tag").
 */
public class LiveRoomBean implements Serializable {
    private String livetype;
    private String type;
    /**
     * limited is a primitive boolean, so a row built by the no-argument constructor starts as
     * false.
     */
    private boolean limited;
    private String roomId;
    private String title;
    /**
     * hitcount is a string, not a number, so any sum or sort on it needs parsing first.
     */
    private String hitcount;
    private String logo;
    private String status;

    /**
     * Leaves every field at its default, for code that fills rows through setters or by
     * reflection.
     */
    public LiveRoomBean() {
    }

    public LiveRoomBean(String livetype, String type, boolean limited) {
        this.livetype = livetype;
        this.type = type;
        this.limited = limited;
    }

    public String getLivetype() {
        return livetype;
    }

    public void setLivetype(String livetype) {
        this.livetype = livetype;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isLimited() {
        return limited;
    }

    public void setLimited(boolean limited) {
        this.limited = limited;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHitcount() {
        return hitcount;
    }

    public void setHitcount(String hitcount) {
        this.hitcount = hitcount;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
