/*
 * Wraps the account check reply. The answer sits in the nested Exist and is read as
 * getData().isExist().
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import java.io.Serializable;

/**
 * Reply of userExist: whether a phone number already has an account.
 */
public class JsonLoginFirst implements Serializable {
    private int code;
    private String msg;
    private Exist data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Exist getData() {
        return data;
    }

    public static class Exist implements Serializable {
        /**
         * False until set, which reads the same as a number with no account.
         */
        private boolean exist;

        public boolean isExist() {
            return exist;
        }
    }
}
