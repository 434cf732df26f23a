/*
 * Splits the activity detail screen into view, presenter and model for three requests: loading the
 * details, checking sign-up and toggling a collection flag. The presenter has success and error
 * callbacks for each request, and the view mirrors them under the same names.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail;

import com.ixnevex.cloud.webtv.yunshang.entity.ActDetailsBean;

/**
 * MVP contract of the activity detail screen.
 */
public interface ActNewDetailsContract {
    interface ActDetailsView {
        void onError(int errorType, String msg);

        /**
         * The view receives the presenter's ViewPageAdapter ready-made, with the activity name as
         * a CharSequence.
         */
        void onSuccess(ActDetailsBean data, CharSequence actname, ActNewDetailsPresenter.ViewPageAdapter adapter);

        void checkError(int code);

        void checkSuccess();

        void collecitonError(String msg);

        void collecitonSuccess();
    }

    interface ActDetailsPresenter {
        void onError(int code, String message);

        void onSuccess(ActDetailsBean data);

        void getData(int actId, int mDataType);

        /**
         * The id changes type between layers: it is an Integer in the presenter and a String in
         * the model.
         */
        void checkSign(Integer actId);

        void checkError(int state);

        void checkSuccess();

        void colleciton(int actId, String flag);

        void collecitonError(String msg);

        void collecitonSuccess();
    }

    interface ActDetailsModel {
        void getActDetails(int actId, int type);

        void checkSign(String actId);

        void colleciton(String actId, String flag);
    }
}
