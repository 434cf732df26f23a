/*
 * Plain getter and setter holder for the two values a token check returns: the token string and
 * the user name it belongs to. Neither field is checked, so either may be null.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * The server's answer to a token check.
 */
public class TokenBean implements Serializable {
    private String token;
    private String username;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
