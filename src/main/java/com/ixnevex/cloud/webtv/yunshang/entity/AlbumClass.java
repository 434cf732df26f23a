/*
 * Holds a reply envelope: a status code, a message and the album images in data, each read and
 * written through plain getters and setters.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.util.List;

/**
 * Reply of act/album: a campaign's album images.
 */
public class AlbumClass {
    private int code;
    private String msg;
    private List<ActivityImageBean> data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public List<ActivityImageBean> getData() { return data; }
    public void setData(List<ActivityImageBean> data) { this.data = data; }
}
