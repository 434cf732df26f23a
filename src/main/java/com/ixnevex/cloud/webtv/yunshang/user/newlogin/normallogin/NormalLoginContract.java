/*
 * The presenter takes the credentials through goLogin, and the view learns the outcome through
 * loginError with a message or loginSuccess with a UserInfoBean.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.normallogin;

import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;

/**
 * Log in with phone number and password.
 */
public interface NormalLoginContract {

    interface NormalLoginView {
        void loginError(String msg);

        void loginSuccess(UserInfoBean bean);
    }

    interface NormalLoginPresenterModel {
        void goLogin(String username, String password);
    }
}
