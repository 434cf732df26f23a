/*
 * Declares the circle feed exchange. The model loads a page of posts for a user after a given last
 * topic id and sends comments. The view receives content with a more-pages flag, plus separate
 * callbacks for network errors, server errors, an empty feed, log text and plain messages.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.fragment;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

/**
 * The circle feed: its view (CircleMomentFragment) and its model (CircleMomentModel).
 */
public interface CircleMomentContract {

    interface CircleMomentView {
        void setContent(List<CircleHomeBean> beanList, boolean isMore);

        void setNetError(String msg);

        void setError(String msg);

        void setEmpty(String msg);

        void setLog(String msg);

        void showMessage(String msg);

        /**
         * Unlike the detail contract's commentSuccess, this callback also carries the id of the
         * commented post.
         */
        void commentSuccess(int postId, String msg, int code);

        void commentError(String msg);
    }

    interface CircleMomentModel {
        void getContent(String userName, String lastTopicId);

        void sendComment(String topicId, String content, String dstUsername);
    }
}
