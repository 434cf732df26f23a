/*
 * Declares the splash screen's view, model and presenter. The model fetches the app config and
 * compares a token; the presenter turns those outcomes into a retry or a loaded config for the
 * view.
 */
package com.ixnevex.cloud.webtv.yunshang.main;

import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;
import com.ixnevex.cloud.webtv.yunshang.entity.TokenBean;

/**
 * The splash screen's MVP parts.
 */
public interface MainContract {

    interface MainView {
        void regainConfig();

        void successConfig(AppConfigBean bean);
    }

    interface MainModel {
        void getConfig();

        void compareToken(String token);
    }

    interface MainPresenter {
        void configHttpError();

        void setConfig(AppConfigBean bean);

        void getConfig();

        void compareToken();

        void compareSuccess(TokenBean tokenBean);

        void compareError();
    }
}
