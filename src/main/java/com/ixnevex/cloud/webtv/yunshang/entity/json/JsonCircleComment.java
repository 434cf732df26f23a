/*
 * Wraps the reply to a new comment. The id sits one level down, in the nested PostId, and is
 * reached by getData().getPostId().
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import java.io.Serializable;

/**
 * Reply of the circle API's createPost: the new comment's id.
 */
public class JsonCircleComment implements Serializable {
    private int code;
    private String msg;
    private PostId data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public PostId getData() {
        return data;
    }

    public static class PostId implements Serializable {
        /**
         * An int id that reads 0 if the reply leaves it unset.
         */
        private int postId;

        public int getPostId() {
            return postId;
        }
    }
}
