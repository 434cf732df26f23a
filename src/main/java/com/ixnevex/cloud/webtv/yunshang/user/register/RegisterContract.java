/*
 * RegisterPresenter and RegisterModel share the getCode and goRegister signatures, and the
 * presenter also has result methods that match RegisterView's callbacks.
 */
package com.ixnevex.cloud.webtv.yunshang.user.register;

import com.ixnevex.cloud.webtv.yunshang.entity.UserBean;

/**
 * The older register screen.
 */
public interface RegisterContract {

    interface RegisterView {
        void registerSuccess(UserBean bean);

        void codeSuccess(String msg);

        void codeError(String msg);

        void registerError(String msg);
    }

    interface RegisterPresenter {
        void getCode(String teleNum);

        void goRegister(String username, String pwd, String nickName, String code, String invitecode);

        /**
         * Unlike the view's codeError and registerError, the presenter's error methods take an int
         * code with the message, and registerSuccess carries a UserBean, not the UserInfoBean used
         * by the newer login screens.
         */
        void codeError(int code, String msg);

        void codeSuccess(String msg);

        void registerError(int code, String msg);

        void registerSuccess(UserBean bean);
    }

    interface RegisterModel {
        void getCode(String teleNum);

        void goRegister(String username, String pwd, String nickName, String code, String invitecode);
    }
}
