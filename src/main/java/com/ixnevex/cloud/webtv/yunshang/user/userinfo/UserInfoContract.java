/*
 * Declares the callbacks the profile presenter uses to report back: error text or success for the
 * avatar upload, the profile change and the profile read.
 */
package com.ixnevex.cloud.webtv.yunshang.user.userinfo;

import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;

/**
 * Edit the profile: avatar, sex and e-mail.
 */
public interface UserInfoContract {

    interface UserInfoView {
        void headError(String msg);

        void headSuccess();

        void changeError(String msg);

        void changeSuccess();

        void userInfoSuccess(UserInfoBean bean);

        void userInfoError(String msg);
    }
}
