/*
 * Relays a video article's requests from the view to a VideoNewsModel that it creates. It passes
 * the model's callbacks back to the view one to one, except errors, which it sorts by code into
 * network, empty or general error calls. The presenter keeps the view and the model for its whole
 * life. The model is given this presenter so it can report back.
 */
package com.ixnevex.cloud.webtv.yunshang.news.video;

import com.ixnevex.cloud.webtv.yunshang.entity.NormalNewsBean;

/**
 * Passes a video article's requests to VideoNewsModel and its results to a view. Error codes from
 * the model: 0 network, 1 parse error, 2 no content.
 */
public class VideoNewsPresenter implements VideoNewsContract.VideoNewsPresenter {
    private VideoNewsContract.VideoNewsView mView;
    private VideoNewsModel mModel;

    public VideoNewsPresenter(VideoNewsContract.VideoNewsView view) {
        mView = view;
        // The model is built with this presenter as its callback target, so its results arrive
        // through the override methods below.
        mModel = new VideoNewsModel(this);
    }

    public void getDetail(String newsId) {
        mModel.getDetail(newsId);
    }

    public void collect(String newsId) {
        mModel.collect(newsId);
    }

    public void cancelCollect(String newsId) {
        mModel.cancelCollect(newsId);
    }

    public void count(String newsId) {
        mModel.count(newsId);
    }

    public void sendComment(String title, String catalogId, String type, String id, String commentUser, String content) {
        mModel.sendComment(title, catalogId, type, id, commentUser, content);
    }

    @Override
    public void setError(int code, String msg) {
        // Code 0 goes to the network error view and 2 to the empty view. Any other code, including
        // 1, goes to the general error view; for example, setError(1, msg) ends in
        // mView.setError(msg).
        switch (code) {
            case 0:
                mView.setNetError(msg);
                break;
            case 2:
                mView.setEmpty(msg);
                break;
            default:
                mView.setError(msg);
                break;
        }
    }

    @Override
    public void setDetail(NormalNewsBean bean) {
        mView.setDetail(bean);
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
    public void sendSuccess(String msg) {
        mView.sendSuccess(msg);
    }

    @Override
    public void sendError(String msg) {
        mView.sendError(msg);
    }
}
