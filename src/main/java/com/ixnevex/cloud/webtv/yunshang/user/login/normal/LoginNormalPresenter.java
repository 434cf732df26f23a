/*
 * Hands each login and user-info result to the view it was built with. It creates no model and
 * sends no requests, so whatever produces the results must call these methods itself.
 */
package com.ixnevex.cloud.webtv.yunshang.user.login.normal;

import com.ixnevex.cloud.webtv.yunshang.entity.UserBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;

/**
 * Passes the older login model's results on to its view.
 */
public class LoginNormalPresenter {

    private LoginNormalContract.LoginView mView;

    public LoginNormalPresenter(LoginNormalContract.LoginView view) {
        mView = view;
    }

    public void loginSuccess(UserBean bean) {
        mView.loginSuccess(bean);
    }

    public void loginError(String msg) {
        mView.loginError(msg);
    }

    public void userInfoSuccess(UserInfoBean bean) {
        mView.userInfoSuccess(bean);
    }

    public void userInfoError(String msg) {
        mView.userInfoError(msg);
    }
}
