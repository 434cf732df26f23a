/*
 * Holds a room list reply as a status code, a message and a list of RoomBean, with a getter and a
 * setter for each.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.entity.RoomBean;
import java.util.List;

/**
 * Does not implement Serializable, unlike most replies here.
 */
public class JsonRoomBean {
    private int code;
    private String msg;
    private List<RoomBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<RoomBean> getData() {
        return data;
    }

    public void setData(List<RoomBean> data) {
        this.data = data;
    }
}
