/*
 * Sits between CatchNewsActivity and CatchNewsModel. Request methods go straight to the model, and
 * the model's results come back here to be routed to the view, with failure codes choosing which
 * view state appears.
 */
package com.ixnevex.cloud.webtv.yunshang.news.catchnews;

import com.ixnevex.cloud.webtv.yunshang.entity.CatchSmallBean;

import java.util.List;

/**
 * Passes the screen's requests to CatchNewsModel and its results back. Error codes from the
 * model: 0 network, 1 parse error or refused, 2 no content.
 */
public class CatchNewsPresenter implements CatchNewsContract.CatchNewsPresenter {
    /**
     * Held as the concrete activity rather than the view interface; the constructor creates one
     * model bound to this presenter.
     */
    private CatchNewsActivity mView;
    private CatchNewsModel mModel;

    public CatchNewsPresenter(CatchNewsActivity view) {
        mView = view;
        mModel = new CatchNewsModel(this);
    }

    @Override
    public void count(String newsId) {
        mModel.count(newsId);
    }

    @Override
    public void getDetail(String newsId) {
        mModel.getDetail(newsId);
    }

    @Override
    public void getComment(String page, String size, String newsId) {
        mModel.getComment(page, size, newsId);
    }

    @Override
    public void sendComment(String newsId, String content, String userName, String nickName, String headicon) {
        mModel.sendComment(newsId, content, userName, nickName, headicon);
    }

    @Override
    public void setDetail(CatchSmallBean bean) {
        mView.setDetail(bean);
    }

    @Override
    public void setDetailError(int code, String msg) {
        // Code 0 shows the network error, 2 the empty state, and 1 or any unknown code the general
        // error. For example, a reply with code 500 arrives as 1 and ends in setError.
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
    public void setComment(List<CatchSmallBean.Comments> beanList, boolean isMore) {
        // isSelf is always false on this path.
        mView.setComment(beanList, isMore, false);
    }

    /** On a first page the comment mask shows the state; on a further page a toast says it. */
    @Override
    public void setCommentError(int code, boolean isMore, String msg) {
        // isMore outweighs the code: any failure on a further page is only a message, while code 0
        // or 1 on the first page shows the comment error state.
        if (isMore) {
            mView.setCommentMessage(msg);
        } else if (code == 2) {
            mView.setCommentEmpty(msg);
        } else {
            mView.setCommentError(msg);
        }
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
