/*
 * Names the two requests of the reset, getCode and goConfirm, and the success and error callback
 * pair that the view offers for each one.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.modifypwd;

/**
 * Reset the password with an SMS code.
 */
public interface NewModifyContract {

    interface NewModifyView {
        void getCodeError(String msg);

        void getCodeSuccess();

        void modifyError(String msg);

        void modifySuccess();
    }

    interface NewModifyPresenterModel {
        void getCode(String phone);

        void goConfirm(String phone, String password, String code);
    }
}
