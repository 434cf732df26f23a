package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * A user's profile as the user centre's getUserInfo returns it, for the chat client.
 */
public class ChatUserBean implements Serializable {
    private String telphone;
    private String nickName;
    private String logo;

    public String getTelphone() {
        return telphone;
    }

    public String getNickName() {
        return nickName;
    }

    public String getLogo() {
        return logo;
    }
}
