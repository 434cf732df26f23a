/*
 * Middle layer of a user's circle page. The view calls the request methods, each handed unchanged
 * to a CircleUserModel that the constructor builds with this presenter. The model reports back
 * through the callback methods, each handed unchanged to the view. Only the two references are
 * kept, so every result reaches the view given at construction.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.usercenter;

import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleUCenter;

import java.util.List;

/**
 * Presenter of a user's circle page: hands the view's requests to the model and the model's
 * results to the view.
 */
public class CircleUserPresenter {
    private CircleUserContract.CircleUserView mView;
    private CircleUserContract.CircleUserModel mModel;

    public CircleUserPresenter(CircleUserContract.CircleUserView view) {
        this.mView = view;
        // The model is given this presenter rather than the view, so all of its results come back
        // through the callback methods below.
        this.mModel = new CircleUserModel(this);
    }

    public void getCenterInfo(String userName, String dstUserName, String lastTopicId) {
        mModel.getCenterInfo(userName, dstUserName, lastTopicId);
    }

    public void getMoreInfo(String userName, String dstUserName, String lastTopicId) {
        mModel.getMoreInfo(userName, dstUserName, lastTopicId);
    }

    public void doFollow(String dstUserName) {
        mModel.doFollow(dstUserName);
    }

    public void undoFollow(String dstUserName) {
        mModel.undoFollow(dstUserName);
    }

    public void doBlock(String dstUserName) {
        mModel.doBlock(dstUserName);
    }

    public void undoBlock(String dstUserName) {
        mModel.undoBlock(dstUserName);
    }

    public void checkShield(String dstUsername) {
        mModel.checkShield(dstUsername);
    }

    /**
     * Callbacks from here on run on whatever thread the model uses to call them; nothing here
     * switches threads.
     */
    public void getError(int kind, String msg) {
        mView.getError(kind, msg);
    }

    public void getSuccess(JsonCircleUCenter.UCenter data) {
        mView.getSuccess(data);
    }

    public void setMoreInfo(List list) {
        mView.setMoreInfo(list);
    }

    public void followError(String msg) {
        mView.followError(msg);
    }

    public void followSuccess(String msg) {
        mView.followSuccess(msg);
    }

    public void unFollowError(String msg) {
        mView.unFollowError(msg);
    }

    public void unFollowSuccess(String msg) {
        mView.unFollowSuccess(msg);
    }

    public void blockError(String msg) {
        mView.blockError(msg);
    }

    public void blockSuccess(String msg) {
        mView.blockSuccess(msg);
    }

    public void unBlockError(String msg) {
        mView.unBlockError(msg);
    }

    /**
     * Name matches the contract's spelling; renaming must change both.
     */
    public void unBlockSuceess(String msg) {
        mView.unBlockSuceess(msg);
    }

    public void checkResult(int result, String msg) {
        mView.checkResult(result, msg);
    }
}
