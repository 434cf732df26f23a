/*
 * Passes the photo article screen's requests to PictureNewsModel unchanged. Each result goes back
 * to the screen method of the same name, except setError, which picks a screen state from the
 * code.
 */
package com.ixnevex.cloud.webtv.yunshang.news.picturenews;

import com.ixnevex.cloud.webtv.yunshang.entity.PictureBean;

/**
 * Passes the screen's requests to PictureNewsModel and its results back. The model's error codes:
 * 0 network, 1 parse error, 2 no content.
 */
public class PictureNewsPresenter implements PictureNewsContract.PictureNewsPresenter {
    /**
     * Held as the concrete activity, not as the view interface.
     */
    private PictureNewsActivity mView;
    private PictureNewsModel mModel;

    public PictureNewsPresenter(PictureNewsActivity view) {
        mView = view;
        mModel = new PictureNewsModel(this);
    }

    @Override
    public void getDetail(String newsId) {
        mModel.getDetail(newsId);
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
    public void setDetail(PictureBean bean) {
        mView.setDetail(bean);
    }

    @Override
    public void setError(int code, String msg) {
        // Code 0 gives the network state and 2 the empty state; 1 and any other value, e.g. 5,
        // fall to the general error state.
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
    public void collectSuccess(String msg) {
        mView.collectSuccess(msg);
    }

    @Override
    public void collectError(String msg) {
        mView.collectError(msg);
    }

    @Override
    public void cancelCollect() {
        // Goes only to the screen; it does not call the model's cancelCollect.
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
}
