package com.ixnevex.cloud.webtv.yunshang.scoop.topic;

import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;

import java.util.List;

/**
 * Maps ScoopTopicModel's codes (even: first page, odd: later page; 0/1 network, 2/3 nothing,
 * 4/5 bad reply) to the screen.
 */
public class ScoopTopicPresenter implements ScoopTopicContract.ScoopTopicPresenter {
    private ScoopTopicContract.ScoopTopicView mView;
    private ScoopTopicModel mModel;

    public ScoopTopicPresenter(ScoopTopicActivity view) {
        this.mView = view;
        this.mModel = new ScoopTopicModel(this);
    }

    @Override
    public void getData(String userName, String brokeId, String topicId) {
        mModel.getData(userName, brokeId, topicId);
    }

    @Override
    public void setData(List<ScoopListBean> beanList, boolean isMore) {
        mView.setData(beanList, isMore);
    }

    @Override
    public void setError(int code, String msg) {
        switch (code) {
            case 0:
                mView.setNetError(msg);
                break;
            case 2:
                mView.setEmpty(msg);
                break;
            case 3:
                mView.showLog(msg);
                break;
            case 4:
                mView.setError(msg);
                break;
            default:
                mView.showMessage(msg);
                break;
        }
    }
}
