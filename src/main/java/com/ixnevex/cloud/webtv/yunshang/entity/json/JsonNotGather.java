package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply holding a plain list of news items (section tops, section lists).
 */
public class JsonNotGather implements Serializable {
    private int code;
    private String msg;
    private List<NewsBean> data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<NewsBean> getData() { return data; }
}
