/*
 * Declares the friends' feed exchange. The model fetches recommended friends, pages of posts after
 * a last id, follow and unfollow, and comments. The view gets one callback per result.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.fragment.friend;

import android.widget.ImageView;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

/**
 * The friends' feed: its view and its model (FriendMomentModel).
 */
public interface FriendMomentContract {

    interface FriendView {
        void setRecError();

        void setRecFriends(List<CircleHomeBean.User> friends);

        void setError(int kind, String msg);

        void setContent(List<CircleHomeBean> beanList, boolean isMore);

        /**
         * The follow and unfollow callbacks take the same ImageView, and the successes the same
         * position, that doFollow and undoFollow receive.
         */
        void followError(String msg, ImageView imageView);

        void followSuccess(ImageView imageView, int position);

        void unFollowError(String msg, ImageView imageView);

        void unFollowSuccess(ImageView imageView, int position);

        void commentError(String msg);

        void commentSuccess(int postId, String msg, int code);
    }

    interface FriendModel {
        void getRecFriends();

        void getContent(String lastId);

        void doFollow(String dstUserName, ImageView imageView, int position);

        void undoFollow(String dstUserName, ImageView imageView, int position);

        void sendComment(String topicId, String content, String dstUsername);
    }
}
