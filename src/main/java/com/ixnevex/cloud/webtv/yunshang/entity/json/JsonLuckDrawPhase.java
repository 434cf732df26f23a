/*
 * Read-only wrapper of the current phase reply: a status code, a message and one
 * LuckDrawPhaseBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawPhaseBean;

import java.io.Serializable;

/**
 * Reply of the invoice lottery's current phase.
 */
public class JsonLuckDrawPhase implements Serializable {
    private int code;
    private String msg;
    /**
     * Null until filled.
     */
    private LuckDrawPhaseBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public LuckDrawPhaseBean getData() { return data; }
}
