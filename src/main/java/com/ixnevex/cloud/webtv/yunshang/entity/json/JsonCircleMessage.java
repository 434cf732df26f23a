package com.ixnevex.cloud.webtv.yunshang.entity.json;

import java.io.Serializable;

/**
 * Reply of the circle API's messageNotice: whether the user has unread circle messages.
 */
public class JsonCircleMessage implements Serializable {
    private int code;
    private String msg;
    private Data data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public Data getData() { return data; }

    public static class Data implements Serializable {
        private boolean hasNew;

        public boolean isHasNew() { return hasNew; }
    }
}
