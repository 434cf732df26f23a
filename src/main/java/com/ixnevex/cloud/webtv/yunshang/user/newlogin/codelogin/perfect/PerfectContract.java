package com.ixnevex.cloud.webtv.yunshang.user.newlogin.codelogin.perfect;

import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;

/**
 * A first SMS login completed with a nickname and an optional invite code.
 */
public interface PerfectContract {

    interface PerfectView {
        void loginError(String msg);

        void loginSuccess(UserInfoBean bean);
    }

    interface PerfectPresenterModel {
        void goLogin(String phone, String code, String name, String invitecode);
    }
}
