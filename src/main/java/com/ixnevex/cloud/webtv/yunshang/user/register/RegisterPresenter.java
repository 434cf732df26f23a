/*
 * Thin presenter that links RegisterActivity to the RegisterModel it creates. Requests go to the
 * model unchanged, and results go back to the view; the numeric code on the error callbacks is
 * dropped, so the view sees only the message.
 */
package com.ixnevex.cloud.webtv.yunshang.user.register;

import com.ixnevex.cloud.webtv.yunshang.entity.UserBean;

public class RegisterPresenter implements RegisterContract.RegisterPresenter {

    private RegisterActivity mView;
    private RegisterModel mModel;

    RegisterPresenter(RegisterActivity mView) {
        this.mView = mView;
        // Passing this lets the model report results back through the callbacks below.
        mModel = new RegisterModel(this);
    }

    @Override
    public void getCode(String teleNum) {
        mModel.getCode(teleNum);
    }

    @Override
    public void goRegister(String username, String pwd, String nickName, String code, String invitecode) {
        mModel.goRegister(username, pwd, nickName, code, invitecode);
    }

    @Override
    public void codeError(int code, String msg) {
        // The int flag (0 for failure, 1 for a server code) is not passed on to the view.
        mView.codeError(msg);
    }

    @Override
    public void codeSuccess(String msg) {
        mView.codeSuccess(msg);
    }

    @Override
    public void registerError(int code, String msg) {
        mView.registerError(msg);
    }

    @Override
    public void registerSuccess(UserBean bean) {
        mView.registerSuccess(bean);
    }
}
