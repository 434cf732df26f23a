package com.ixnevex.cloud.webtv.yunshang.entity.json;

import java.io.Serializable;

/**
 * Reply of getLotteryUrl: the address and title of a nine-grid draw page.
 */
public class JsonLuckDrawUrl implements Serializable {
    private int code;
    private String msg;
    private LotteryUrl data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public LotteryUrl getData() { return data; }

    public static class LotteryUrl implements Serializable {
        private String url;
        private String title;

        public String getUrl() { return url; }
        public String getTitle() { return title; }
    }
}
