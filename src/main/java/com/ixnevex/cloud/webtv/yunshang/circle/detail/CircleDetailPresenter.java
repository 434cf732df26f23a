/*
 * Sits between a CircleDetailView and a CircleDetailModel that it builds itself. The four request
 * methods forward to the model. The model reports back through the remaining methods, and each of
 * them forwards unchanged to the view. Each presenter owns its own model, so CircleItemHelper
 * creates a new presenter with a one-off view on every tap.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

/**
 * Presenter of the actions on one circle post (follow its author, like, unlike, delete).
 */
public class CircleDetailPresenter {
    private CircleDetailContract.CircleDetailView mView;
    private CircleDetailContract.CircleDetailModel mModel;

    /**
     * The view is stored before the model is created with this presenter, so any callback the
     * model makes already finds a view to forward to.
     */
    public CircleDetailPresenter(CircleDetailContract.CircleDetailView view) {
        this.mView = view;
        this.mModel = new CircleDetailModel(this);
    }

    /**
     * The follow target is a user name. The other three requests take a post id as text.
     */
    public void doFollow(String dstUserName) {
        mModel.doFollow(dstUserName);
    }

    public void doLove(String topicId) {
        mModel.doLove(topicId);
    }

    public void undoLove(String topicId) {
        mModel.undoLove(topicId);
    }

    public void deleteTopic(String topicId) {
        mModel.deleteTopic(topicId);
    }

    /**
     * From here on, each method is a model-to-view callback with no logic of its own, so the
     * presenter neither filters nor reorders results.
     */
    public void setError(int kind, String msg) {
        mView.setError(kind, msg);
    }

    public void setDetail(CircleHomeBean bean) {
        mView.setDetail(bean);
    }

    public void setComment(List<CircleHomeBean.PostList> list) {
        mView.setComment(list);
    }

    public void followError(String msg) {
        mView.followError(msg);
    }

    public void followSuccess(String msg) {
        mView.followSuccess(msg);
    }

    public void doLoveError(String msg) {
        mView.doLoveError(msg);
    }

    public void doLoveSuccess() {
        mView.doLoveSuccess();
    }

    public void undoLoveError(String msg) {
        mView.undoLoveError(msg);
    }

    public void undoLoveSuccess() {
        mView.undoLoveSuccess();
    }

    public void commentError(String msg) {
        mView.commentError(msg);
    }

    public void commentSuccess(String msg, int code) {
        mView.commentSuccess(msg, code);
    }

    public void deleteError(String msg) {
        mView.deleteError(msg);
    }

    public void deleteSuccess() {
        mView.deleteSuccess();
    }

    public void deleteTopicError(String msg) {
        mView.deleteTopicError(msg);
    }

    public void deleteTopicSuccess() {
        mView.deleteTopicSuccess();
    }

    public void checkResult(int result, String msg) {
        mView.checkResult(result, msg);
    }
}
