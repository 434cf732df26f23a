/*
 * Builds its own FriendMomentModel with itself as the callback. Each of the model's results goes
 * to the FriendView unchanged, including the ImageView and position of follow results.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.fragment.friend;

import android.widget.ImageView;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

/**
 * Presenter of the friends' feed: passes the model's results to the view.
 */
public class FriendMomentPresenter {
    private FriendMomentContract.FriendView mView;
    private FriendMomentContract.FriendModel mModel;

    /**
     * The view is stored before the model is constructed, so a model callback already finds it
     * set.
     */
    public FriendMomentPresenter(FriendMomentContract.FriendView view) {
        this.mView = view;
        this.mModel = new FriendMomentModel(this);
    }

    public void setRecError() {
        mView.setRecError();
    }

    public void setRecFriends(List<CircleHomeBean.User> friends) {
        mView.setRecFriends(friends);
    }

    /**
     * kind passes through unmapped and the view decides what each value means.
     * CircleMomentPresenter differs, because it maps kinds to separate view methods.
     */
    public void setError(int kind, String msg) {
        mView.setError(kind, msg);
    }

    public void setContent(List<CircleHomeBean> beanList, boolean isMore) {
        mView.setContent(beanList, isMore);
    }

    public void followError(String msg, ImageView imageView) {
        mView.followError(msg, imageView);
    }

    /**
     * The position is returned with the ImageView, so the view gets both the tapped button and its
     * list index.
     */
    public void followSuccess(ImageView imageView, int position) {
        mView.followSuccess(imageView, position);
    }

    public void unFollowError(String msg, ImageView imageView) {
        mView.unFollowError(msg, imageView);
    }

    public void unFollowSuccess(ImageView imageView, int position) {
        mView.unFollowSuccess(imageView, position);
    }

    public void commentError(String msg) {
        mView.commentError(msg);
    }

    public void commentSuccess(int postId, String msg, int code) {
        mView.commentSuccess(postId, msg, code);
    }
}
