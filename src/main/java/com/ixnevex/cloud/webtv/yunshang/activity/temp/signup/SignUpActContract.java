/*
 * Splits the sign-up form into view, presenter and model for four tasks: loading the form's rows,
 * getting an upload token, submitting, and checking whether sign-up is allowed. The view also
 * answers getApplyViewId, so the presenter can ask the screen for an id.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.signup;

import com.ixnevex.cloud.webtv.yunshang.entity.ActivityViewBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityViewOptionBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerResultBean;
import com.ixnevex.cloud.webtv.yunshang.entity.QiniuTokenBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UploadBean;

import java.util.HashMap;
import java.util.List;

/**
 * MVP contract of the sign-up form.
 */
public interface SignUpActContract {
    interface SignUpActView {
        void onError(String error);

        void checkError(String msg);

        void onEmpty();

        void onSuccess(List<ActivityViewBean> data);

        void getTokenSuccess(QiniuTokenBean token);

        void getTokenError();

        void uplaodError(int code, String msg);

        void signSuccess();

        void checkSuccess();

        int getApplyViewId();
    }

    interface SignUpActPresenter {
        void onError(int code, String msg);

        void onSuccess(List<ActivityViewBean> data);

        void getActViews(int mActId);

        /**
         * Collapses the list of checked values into one string.
         */
        String getOptionStr(List<String> checks);

        /**
         * Maps the checked values to ids by way of the row's option beans, and returns the ids as
         * one string.
         */
        String getOptioinIds(List<String> checks, List<ActivityViewOptionBean> viewOptions);

        void getTokenSuccess(QiniuTokenBean token);

        void getToken();

        /**
         * Gathers the row results, the uploaded files and the work fields into one call. The
         * model's uploadData takes only a HashMap of strings, so everything must end up as string
         * key-value pairs.
         */
        void combinationData(List<PlayerResultBean> results, List<UploadBean> files, int actId, String workName,
                             String workDescription, String username, String videoWorkName);

        void getTokenError();

        /**
         * Named uplodError here but uplaodError in the view, so match the two by signature.
         */
        void uplodError(int code, String msg);

        void signSuccess();

        void checkSign(String actId);

        void checkError(String msg);

        void checkSuccess();
    }

    interface SignUpActModel {
        void getActView(int actId);

        void getQiuniuToken();

        void uploadData(HashMap<String, String> params);

        void checkSign(String actId);
    }
}
