/*
 * Read-only wrapper of a plain news article reply: a status code, a message and one
 * NormalNewsBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.entity.CatchSmallBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NormalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PictureBean;

import java.io.Serializable;

/**
 * Reply of news/commonNews.
 */
public class JsonNormalNews implements Serializable {
    private int code;
    private String msg;
    /**
     * Null until filled; code starts at 0.
     */
    private NormalNewsBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public NormalNewsBean getData() { return data; }
}
