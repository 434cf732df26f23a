/*
 * Wraps a profile reply whose data is the nested UCenter: the user, a block flag and a list of
 * their posts, all reached through getData().
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;
import java.io.Serializable;

/**
 * Reply of the circle API's ucenter: a user's profile and first posts.
 */
public class JsonCircleUCenter implements Serializable {
    private int code;
    private String msg;
    private UCenter data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public UCenter getData() {
        return data;
    }

    /**
     * Groups the profile parts, so one reply carries both the user and the first posts. Each part
     * is read-only.
     */
    public static class UCenter implements Serializable {
        private CircleHomeBean.User user;
        /**
         * False until the reply sets it.
         */
        private boolean block;
        private List<CircleHomeBean> topicList;

        public CircleHomeBean.User getUser() {
            return user;
        }

        public boolean isBlock() {
            return block;
        }

        public List<CircleHomeBean> getTopicList() {
            return topicList;
        }
    }
}
