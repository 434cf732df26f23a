/*
 * The view pairs getCodeSuccess and getCodeError with getCode, and loginSuccess and loginError
 * with goRegister, so a completed registration hands back a UserInfoBean as a login does.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.register;

import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;

/**
 * Register with an SMS code, then log in.
 */
public interface NewRegisterContract {

    interface NewRegisterView {
        void getCodeError(String msg);

        void getCodeSuccess();

        void loginError(String msg);

        void loginSuccess(UserInfoBean bean);
    }

    interface NewRegisterPresenterModel {
        void getCode(String phone);

        void goRegister(String phone, String password, String name, String code, String invitation);
    }
}
