/*
 * gobinding takes the WeChat openid with the profile values name, gender and iconurl, plus the
 * phone, SMS code and invitation; its code argument matches what getCode asks for, and
 * bindingSuccess carries a UserInfoBean.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.wxlogin.binding;

import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;

/**
 * Bind a phone number to a new WeChat login.
 */
public interface BindingContract {

    interface BindingView {
        void getCodeError(String msg);

        void getCodeSuccess();

        void bindingError(String msg);

        void bindingSuccess(UserInfoBean bean);
    }

    interface BindingPresenterModel {
        void getCode(String phone);

        void gobinding(String openid, String name, String phone, String code, String invitation, String gender, String iconurl);
    }
}
