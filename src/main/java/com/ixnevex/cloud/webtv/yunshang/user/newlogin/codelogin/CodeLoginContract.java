package com.ixnevex.cloud.webtv.yunshang.user.newlogin.codelogin;

import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;

/**
 * Log in with an SMS code; a phone without an account goes on to complete the profile.
 */
public interface CodeLoginContract {

    interface CodeLoginView {
        void getCodeError(String msg);

        void getCodeSuccess();

        void userExistError(String msg);

        void userNoExist();

        void loginError(String msg);

        void loginSuccess(UserInfoBean bean);
    }

    interface CodeLoginPresenterModel {
        void getCode(String phone);

        void isUserExist(String phone, String code);
    }
}
