/*
 * Declares the scoop home's view, presenter and model. The model loads topic tags and pages of
 * posts, and the presenter receives them along with integer error types. The view has separate
 * error, empty and message calls for the topic area and for the post list, the Data variants.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop;

import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopTopicBean;

import java.util.List;

/**
 * Scoop home: the topic tags and the pages of posts under the chosen tag.
 */
public interface ScoopHomeContract {

    interface ScoopHomeView {
        void setTopic(List<ScoopTopicBean> beanList);

        void setDatas(List<ScoopListBean> beanList, boolean isMore);

        void setError(String msg);

        void setEmpty(String msg);

        void setNetError(String msg);

        void setDataError(String msg);

        void setDataEmpty(String msg);

        void setDataNetError(String msg);

        void showMessage(String msg);

        void showDataMessage(String msg);

        void showLog(String msg, boolean isMore);
    }

    interface ScoopHomePresenter {
        void getTopic(boolean isFirst);

        void getDatas(String userName, String topicId, String brokeId);

        void setTopic(List<ScoopTopicBean> beanList);

        /**
         * Here type is an integer code that the presenter maps onto setNetError, setEmpty,
         * setError or showMessage.
         */
        void setError(int type, String msg);

        void setDatas(List<ScoopListBean> beanList, boolean isMore);

        void setDataError(int type, String msg);
    }

    interface ScoopHomeModel {
        void getTopic(boolean isFirst);

        void getDatas(String userName, String topicId, String brokeId);
    }
}
