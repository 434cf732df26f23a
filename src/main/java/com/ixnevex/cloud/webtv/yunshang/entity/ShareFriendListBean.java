package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the users invited with an invite code, and how many there are in all.
 */
public class ShareFriendListBean implements Serializable {
    private int count;
    private List<UserInfoBean> userList;

    public int getCount() {
        return count;
    }

    public List<UserInfoBean> getUserList() {
        return userList;
    }
}
