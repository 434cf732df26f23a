/*
 * Holds a comment list reply: a status code, a message and a list of CatchSmallBean.Comments.
 * There are no setters, so the values are read only through getters.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.entity.CatchSmallBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NormalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PictureBean;

import java.io.Serializable;

/**
 * Reply of the self-media comment list.
 */
public class JsonCatchComment implements Serializable {
    private int code;
    private String msg;
    /**
     * Null until filled; code defaults to 0.
     */
    private java.util.List<CatchSmallBean.Comments> data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public java.util.List<CatchSmallBean.Comments> getData() { return data; }
}
