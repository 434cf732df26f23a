/*
 * Holds a list of PlayerVOBean that the vote-ranked, plain and search lists share, with the usual
 * status code and message and a setter for each field.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.entity.PlayerVOBean;

import java.util.List;
import java.io.Serializable;

/**
 * Reply of the player lists (player/listByVote, player/list, player/search).
 */
public class JsonPlayerList implements Serializable {
    private int code;
    private String msg;
    /**
     * Null until set, so getData may return null.
     */
    private List<PlayerVOBean> data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public List<PlayerVOBean> getData() { return data; }
    public void setData(List<PlayerVOBean> data) { this.data = data; }
}
