/*
 * Plain getter and setter holder for one interactive live room: a numeric id, its name, a click
 * value and a cover address.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * An interactive live room.
 */
public class RoomBean implements Serializable {
    private int roomId;
    private String roomName;
    /**
     * A String, not a number, so it must be parsed before being compared or summed.
     */
    private String click;
    private String roomCover;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getRoomCover() {
        return roomCover;
    }

    public void setRoomCover(String roomCover) {
        this.roomCover = roomCover;
    }
}
