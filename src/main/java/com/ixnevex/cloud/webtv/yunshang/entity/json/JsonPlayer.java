/*
 * Holds one player's details reply as a status code, a message and a PlayerVOBean. The setters let
 * it be built or edited in code.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.entity.PlayerVOBean;

import java.io.Serializable;

/**
 * Reply of player/details.
 */
public class JsonPlayer implements Serializable {
    private int code;
    private String msg;
    /**
     * Null until set.
     */
    private PlayerVOBean data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public PlayerVOBean getData() { return data; }
    public void setData(PlayerVOBean data) { this.data = data; }
}
