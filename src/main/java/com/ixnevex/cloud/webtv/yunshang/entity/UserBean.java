package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * A signed-in account as the login, register and token-check replies return it: the user name
 * and the login token.
 */
public class UserBean implements Serializable {
    private String username;
    private String token;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
