package com.ixnevex.cloud.webtv.yunshang.user.newlogin.wxlogin;

import android.app.Activity;

import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;

import java.util.Map;

/**
 * Log in with WeChat; a WeChat account without a site account goes on to bind a phone.
 */
public interface WXLoginContract {

    interface WXLoginView {
        void wxLoginError(String msg);

        void wxRegister(Map<String, String> map, String openid);

        void loginSuccess(UserInfoBean bean);
    }

    interface WXLoginPresenter {
        void wxLogin(Activity activity);

        void wxLoginError(String msg);

        void wxRegister(String openid);

        void loginSuccess(UserInfoBean data);
    }

    interface WXLoginModel {
        void wxLogin(String openid);
    }
}
