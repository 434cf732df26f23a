package com.ixnevex.cloud.webtv.yunshang.entity.json;

import java.io.Serializable;

/**
 * Reply of the circle API's mailPermit: whether the other user blocks the user (defriend) and whether the user is muted (gag).
 */
public class JsonShieldResult implements Serializable {
    private int code;
    private String msg;
    private ShieldResult data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ShieldResult getData() {
        return data;
    }

    public static class ShieldResult implements Serializable {
        private boolean defriend;
        private boolean gag;

        public boolean isDefriend() {
            return defriend;
        }

        public boolean isGag() {
            return gag;
        }
    }
}
