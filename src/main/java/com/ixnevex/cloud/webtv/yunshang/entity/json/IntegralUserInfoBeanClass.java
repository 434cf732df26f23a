/*
 * Wraps the wallet reply as a code, a message and one IntegralUserInfoBean; it has only getters.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import java.io.Serializable;

/**
 * Reply of the wallet's userInfo request.
 */
public class IntegralUserInfoBeanClass implements Serializable {
    private int code;
    /**
     * Named message here, unlike msg in the other reply wrappers.
     */
    private String message;
    private IntegralUserInfoBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public IntegralUserInfoBean getData() {
        return data;
    }
}
