package com.ixnevex.cloud.webtv.yunshang.scoop.topic;

import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;

import java.util.List;

/**
 * One topic's post list.
 */
public interface ScoopTopicContract {

    interface ScoopTopicView {
        void setData(List<ScoopListBean> beanList, boolean isMore);

        void setError(String msg);

        void setNetError(String msg);

        void setEmpty(String msg);

        void showMessage(String msg);

        void showLog(String msg);
    }

    interface ScoopTopicPresenter {
        void getData(String userName, String brokeId, String topicId);

        void setData(List<ScoopListBean> beanList, boolean isMore);

        void setError(int code, String msg);
    }

    interface ScoopTopicModel {
        void getData(String userName, String brokeId, String plateId);
    }
}
