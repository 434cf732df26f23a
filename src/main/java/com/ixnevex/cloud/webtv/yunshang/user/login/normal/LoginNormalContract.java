/*
 * Declares the phone-and-password login: the view's success and error callbacks for logging in and
 * for loading the user's info, and the model's requests for login, user info and following a
 * scene.
 */
package com.ixnevex.cloud.webtv.yunshang.user.login.normal;

import com.ixnevex.cloud.webtv.yunshang.entity.UserBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;

/**
 * The older phone-and-password login (no screen of this version uses it).
 */
public interface LoginNormalContract {

    interface LoginView {
        void loginSuccess(UserBean bean);

        void loginError(String msg);

        void userInfoSuccess(UserInfoBean bean);

        void userInfoError(String msg);
    }

    interface LoginModel {
        void goLogin(String teleNum, String password);

        void getUserInfo(String teleNum);

        void dofollow(String sceneId);
    }
}
