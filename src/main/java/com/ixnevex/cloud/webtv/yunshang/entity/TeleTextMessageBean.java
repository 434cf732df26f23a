/*
 * Plain getter and setter holder for one chat message: the sender's avatar address, account name,
 * display nickname and the message text.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * One chat-room message as shown in the live chat list.
 */
public class TeleTextMessageBean implements Serializable {
    private String logo;
    private String username;
    private String message;
    /**
     * Kept apart from username; either may be null, so code choosing a name to display must handle
     * both.
     */
    private String nickname;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
