package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * Reply of weChatInfo: code 200 with the WeChat account known to the site, 211 when the openid
 * has no account yet.
 */
public class WXUserClass implements Serializable {
    private int code;
    private String msg;
    private WXUser data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public WXUser getData() {
        return data;
    }

    public static class WXUser implements Serializable {
        private String openid;

        public String getOpenid() {
            return openid;
        }
    }
}
