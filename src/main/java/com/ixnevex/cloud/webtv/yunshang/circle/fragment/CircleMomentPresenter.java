package com.ixnevex.cloud.webtv.yunshang.circle.fragment;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

/**
 * Presenter of the circle feed. The model reports errors by kind: 0 network error on the first
 * page, 1 network error on a later page, 2 empty first page, 3 no more pages, 4 server error on
 * the first page, 5 server error on a later page.
 */
public class CircleMomentPresenter {
    private CircleMomentContract.CircleMomentView mView;
    private CircleMomentContract.CircleMomentModel mModel;

    public CircleMomentPresenter(CircleMomentContract.CircleMomentView view) {
        this.mView = view;
        this.mModel = new CircleMomentModel(this);
    }

    public void getContent(String userName, String lastId) {
        mModel.getContent(userName, lastId);
    }

    public void sendComment(String topicId, String content, String dstUsername) {
        mModel.sendComment(topicId, content, dstUsername);
    }

    public void setContent(List<CircleHomeBean> beanList, boolean isMore) {
        mView.setContent(beanList, isMore);
    }

    public void setError(int kind, String msg) {
        switch (kind) {
            case 0:
                mView.setNetError(msg);
                break;
            case 2:
                mView.setEmpty(msg);
                break;
            case 3:
                mView.setLog(msg);
                break;
            case 4:
                mView.setError(msg);
                break;
            default:
                mView.showMessage(msg);
                break;
        }
    }

    public void commentSuccess(int postId, String msg, int code) {
        mView.commentSuccess(postId, msg, code);
    }

    public void commentError(String msg) {
        mView.commentError(msg);
    }
}
