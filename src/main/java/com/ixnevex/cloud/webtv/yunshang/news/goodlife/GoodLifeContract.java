/*
 * Defines the three sides of the good-life page: the view, the model, and the presenter that
 * carries results between them. The view has three separate body failure calls, while the
 * presenter receives a single bodyError with a numeric code.
 */
package com.ixnevex.cloud.webtv.yunshang.news.goodlife;

import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;

import java.util.List;

/**
 * Good-life page ("新趣汇"): the screen, the model and the presenter between them.
 */
public interface GoodLifeContract {

    interface GoodLifeView {
        void headError();

        void headSuccess(List<NewsBean> beanList);

        void bodyError(String msg);

        void bodyEmpty(String msg);

        void bodyNetError(String msg);

        void bodySuccess(List<NewsBean> beanList);
    }

    interface GoodLifeModel {
        void getHeaderData();

        void getBodyData();
    }

    interface GoodLifePresenter {
        void getHeaderData();

        void getBodyData();

        void headError();

        void headSuccess(List<NewsBean> beanList);

        /**
         * GoodLifeModel sends code 0 on a request failure, 2 on a 200 or 202 reply with no items,
         * and 1 otherwise.
         */
        void bodyError(int code, String msg);

        void bodySuccess(List<NewsBean> beanList);
    }
}
