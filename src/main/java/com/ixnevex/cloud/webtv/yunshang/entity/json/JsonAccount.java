package com.ixnevex.cloud.webtv.yunshang.entity.json;

import java.io.Serializable;

/**
 * Reply of applyCash: the wallet after the withdrawal.
 */
public class JsonAccount implements Serializable {
    private int code;
    private String msg;
    private IntegralUserInfoBean data;

    public int getCode() {
        return code;
    }

    public IntegralUserInfoBean getData() {
        return data;
    }
}
