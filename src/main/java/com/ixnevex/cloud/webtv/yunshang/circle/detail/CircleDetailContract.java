/*
 * Declares the two sides of the post-detail exchange. The model side lists the requests: load a
 * post and its comments, follow, like, unlike, comment, delete a comment or the post, and check a
 * shield. The view side lists one callback per outcome, mostly as pairs of success and error.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

/**
 * One circle post and the actions on it: its view and its model (CircleDetailModel).
 */
public interface CircleDetailContract {

    interface CircleDetailView {
        /**
         * kind classifies the error, and the model chooses its values.
         */
        void setError(int kind, String msg);

        void setDetail(CircleHomeBean bean);

        void setComment(List<CircleHomeBean.PostList> list);

        void followError(String msg);

        void followSuccess(String msg);

        void doLoveError(String msg);

        void doLoveSuccess();

        void undoLoveError(String msg);

        void undoLoveSuccess();

        void commentError(String msg);

        /**
         * A comment success carries an int code next to its message.
         */
        void commentSuccess(String msg, int code);

        void deleteError(String msg);

        void deleteSuccess();

        void deleteTopicError(String msg);

        void deleteTopicSuccess();

        /**
         * checkResult reports a shield check as an int result with a message instead of a success
         * and error pair.
         */
        void checkResult(int result, String msg);
    }

    interface CircleDetailModel {
        void getDetail(String topicId);

        void getComment(String topicId, String lastId);

        void doFollow(String dstUserName);

        void doLove(String topicId);

        void undoLove(String topicId);

        void sendMessage(String topicId, String content, String dstUsername);

        void deleteComment(String postId);

        void deleteTopic(String topic);

        void checkShield(String dstUsername);
    }
}
