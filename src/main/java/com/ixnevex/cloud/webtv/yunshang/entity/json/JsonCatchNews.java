/*
 * Holds one article reply: a status code, a message and a single CatchSmallBean. There are only
 * getters, so the values come from whatever fills the private fields.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.entity.CatchSmallBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NormalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PictureBean;

import java.io.Serializable;

/**
 * Reply of the self-media article detail.
 */
public class JsonCatchNews implements Serializable {
    private int code;
    private String msg;
    private CatchSmallBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public CatchSmallBean getData() { return data; }
}
