package com.ixnevex.cloud.webtv.yunshang.circle.usercenter;

import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleUCenter;

import java.util.List;

/**
 * Presenter of a user's circle page: passes the model's results to the view.
 */
public class CircleUserPresenter {
    private CircleUserContract.CircleUserView mView;
    private CircleUserContract.CircleUserModel mModel;

    public CircleUserPresenter(CircleUserContract.CircleUserView view) {
        this.mView = view;
        this.mModel = new CircleUserModel(this);
    }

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

    public void unBlockSuceess(String msg) {
        mView.unBlockSuceess(msg);
    }

    public void checkResult(int result, String msg) {
        mView.checkResult(result, msg);
    }
}
