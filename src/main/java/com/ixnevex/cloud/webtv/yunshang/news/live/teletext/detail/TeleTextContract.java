/*
 * Roles of the video live detail: each presenter request (detail, praise, click count, follow,
 * unfollow) goes to the model. Its outcomes come back through the presenter's result methods to
 * the matching view methods.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextBean;

public interface TeleTextContract {

    interface TeleTextView {
        void setDetail(TeleTextBean bean);

        void setError(String msg);

        void setEmpty(String msg);

        void setNetError(String msg);

        /**
         * Receives the new like count as a String, which the view shows as it is.
         */
        void praiseSuccess(String count);

        void praiseError(String msg);

        /**
         * The follow and unfollow results carry the scene id back along with the message.
         */
        void followSuccess(String msg, String sceneId);

        void followError(String msg);

        void unfollowSuccess(String msg, String sceneId);

        void unfollowError(String msg);
    }

    interface TeleTextPresenter {
        void getDetail(String id);

        void getPraise(String id);

        /**
         * Neither the presenter nor the view has a result method for this call.
         */
        void addClick(String id);

        void dofollow(String sceneId);

        void unfollow(String sceneId);

        /**
         * @param code 0 network error, 1 parse error, 2 empty
         */
        void setError(int code, String msg);

        void setDetail(TeleTextBean bean);

        void praiseSuccess(String count);

        void praiseError(String msg);

        void followSuccess(String msg, String sceneId);

        void followError(String msg);

        void unfollowSuccess(String msg, String sceneId);

        void unfollowError(String msg);
    }

    interface TeleTextModel {
        void getDetail(String id);

        void getPraise(String id);

        void addClick(String id);

        void dofollow(String sceneId);

        void unfollow(String sceneId);
    }
}
