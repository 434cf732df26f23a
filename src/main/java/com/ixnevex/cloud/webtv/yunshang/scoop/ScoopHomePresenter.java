/*
 * Creates a ScoopHomeModel bound to itself and forwards the fragment's topic and post requests to
 * it. It routes the model's results and integer error types onto the fragment's view methods.
 * Topic errors and post-list errors use two separate mappings from type to view call.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop;

import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopTopicBean;

import java.util.List;

/**
 * Passes ScoopHomeModel's results to the fragment. The topic codes are even for a first load and
 * odd for a later one; the post codes the other way round (see ScoopHomeModel.getDatas).
 */
public class ScoopHomePresenter implements ScoopHomeContract.ScoopHomePresenter {
    private ScoopHomeContract.ScoopHomeView mView;
    private ScoopHomeModel mModel;

    public ScoopHomePresenter(ScoopHomeFragment view) {
        this.mView = view;
        this.mModel = new ScoopHomeModel(this);
    }

    @Override
    public void getTopic(boolean isFirst) {
        mModel.getTopic(isFirst);
    }

    @Override
    public void getDatas(String userName, String topicId, String brokeId) {
        mModel.getDatas(userName, topicId, brokeId);
    }

    @Override
    public void setTopic(List<ScoopTopicBean> beanList) {
        mView.setTopic(beanList);
    }

    @Override
    public void setError(int type, String msg) {
        // Topic codes: 0 is a network error, 2 and 3 are empty, 4 is the error screen, and any
        // other code, such as 1 or 5, is a plain message. For example, setError(3, msg) calls
        // setEmpty(msg).
        switch (type) {
            case 0:
                mView.setNetError(msg);
                break;
            case 2:
            case 3:
                mView.setEmpty(msg);
                break;
            case 4:
                mView.setError(msg);
                break;
            default:
                mView.showMessage(msg);
                break;
        }
    }

    @Override
    public void setDatas(List<ScoopListBean> beanList, boolean isMore) {
        mView.setDatas(beanList, isMore);
    }

    @Override
    public void setDataError(int type, String msg) {
        // Post codes: 0 and 4 are a message, 1 is a network error, 2 is showLog with isMore true,
        // 3 is empty and 5 is the error screen. Any other code is dropped with no view call.
        switch (type) {
            case 0:
            case 4:
                mView.showDataMessage(msg);
                break;
            case 1:
                mView.setDataNetError(msg);
                break;
            case 2:
                mView.showLog(msg, true);
                break;
            case 3:
                mView.setDataEmpty(msg);
                break;
            case 5:
                mView.setDataError(msg);
                break;
            default:
                break;
        }
    }
}
