/*
 * Connects the article screen to NormalNewsModel. Each request method passes its arguments
 * unchanged to the model built in the constructor. Each result method passes on to the screen
 * method of the same name. The one decision is in detailError, which picks one of two screen
 * states by code. mView is assigned before the model is built, so a callback made while the model
 * is being built already finds the screen.
 */
package com.ixnevex.cloud.webtv.yunshang.news.normal;

import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NormalNewsBean;

import java.util.List;

/**
 * Passes the screen's requests to NormalNewsModel and its results back to the screen. The model
 * reports detail failures with a code: 0 network (retry page), 1 no data (empty page).
 */
public class NormalNewsPresenter implements NormalNewsContract.NormalPresenter {
    /**
     * Typed as the concrete activity rather than the view interface, so this presenter works only
     * with NormalNewsActivity.
     */
    private NormalNewsActivity mView;
    private NormalNewsModel mModel;

    public NormalNewsPresenter(NormalNewsActivity view) {
        mView = view;
        mModel = new NormalNewsModel(this);
    }

    @Override
    public void getDetail(String newsId) {
        mModel.getDetail(newsId);
    }

    @Override
    public void getComment(String newsId) {
        mModel.getComment(newsId);
    }

    @Override
    public void getAdv(String catalogId) {
        mModel.getAdv(catalogId);
    }

    @Override
    public void count(String newsId) {
        mModel.count(newsId);
    }

    @Override
    public void collect(String newsId) {
        mModel.collect(newsId);
    }

    @Override
    public void cancelCollect(String newsId) {
        mModel.cancelCollect(newsId);
    }

    @Override
    public void like(String newsId) {
        mModel.like(newsId);
    }

    @Override
    public void cancelLike(String newsId) {
        mModel.cancelLike(newsId);
    }

    @Override
    public void sendComment(String title, String catalogId, String catalogType,
                            String articleId, String commentUser, String content) {
        mModel.sendComment(title, catalogId, catalogType, articleId, commentUser, content);
    }

    @Override
    public void setDetail(NormalNewsBean bean) {
        mView.setDetail(bean);
    }

    @Override
    public void detailError(int code, String errorInfo) {
        // Only 0 goes to the retry state. Every other value, 1 and any unlisted code alike, shows
        // the empty page.
        if (code == 0) {
            mView.detailError(errorInfo);
        } else {
            mView.showEmpty(errorInfo);
        }
    }

    @Override
    public void commentSuccess(List<NormalNewsBean.ArticleComment> beanList) {
        mView.commentSuccess(beanList);
    }

    @Override
    public void commentError(int code, String errorInfo) {
        // Unlike detailError, the comment error code is not interpreted here; it reaches the
        // screen as is.
        mView.commentError(code, errorInfo);
    }

    @Override
    public void setAdv(List<AdvHomeBean> beanList) {
        mView.setAdv(beanList);
    }

    @Override
    public void advError() {
        mView.advError();
    }

    @Override
    public void collectSuccess(String msg) {
        mView.collectSuccess(msg);
    }

    @Override
    public void collectError(String msg) {
        mView.collectError(msg);
    }

    @Override
    public void cancelCollect() {
        // Goes only to the screen; unlike cancelCollect(String), it never reaches the model.
        mView.cancelCollect();
    }

    @Override
    public void cancelCollectSuccess() {
        mView.cancelCollectSuccess();
    }

    @Override
    public void cancelCollectError(String msg) {
        mView.cancelCollectError(msg);
    }

    @Override
    public void likeSuccess() {
        mView.likeSuccess();
    }

    @Override
    public void likeError(String msg) {
        mView.likeError(msg);
    }

    @Override
    public void cancelLikeSuccess() {
        mView.cancelLikeSuccess();
    }

    @Override
    public void cancelLikeError(String msg) {
        mView.cancelLikeError(msg);
    }

    @Override
    public void sendSuccess(String msg) {
        mView.sendSuccess(msg);
    }

    @Override
    public void sendError(String msg) {
        mView.sendError(msg);
    }
}
