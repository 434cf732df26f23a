/*
 * Splits the paged activity list into view, presenter and model. The presenter's getData takes an
 * id and a type, while the model has one fetch for each kind of list.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp;

import com.ixnevex.cloud.webtv.yunshang.entity.ActivityListTempBean;

import java.util.List;

/**
 * MVP contract of the paged activity list.
 */
public interface ActivityTempContract {
    interface ActivityTempView {
        void onError(String message);

        void onSuccess(List<ActivityListTempBean> data);
    }

    interface ActivityTempPresenter {
        /**
         * The presenter's onError carries a code, but the view's onError takes only the message.
         */
        void onError(int code, String message);

        void onSuccess(List<ActivityListTempBean> data);

        void getData(int actId, int type);
    }

    interface ActivityTempModel {
        void getData(int actId);

        void getCollectionData(int actId);

        void getApplyData(int actId);
    }
}
