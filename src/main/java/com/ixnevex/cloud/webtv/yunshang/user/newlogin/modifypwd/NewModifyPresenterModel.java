/*
 * Sends the two encrypted POST requests behind the password reset screen: one asks for a
 * verification code for a phone number, the other submits phone, hashed password and code. Both
 * follow the same steps. Each checks connectivity and gets the URL and key from
 * DESedeUtil.encodeMapUrl. It then encrypts a form-style body with that key and decodes the reply
 * with DeCodeGenericsCallback using the same key. Each path ends in a single error or success
 * callback on the view, and codes other than 200 count as errors.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.modifypwd;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUser;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.NetUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class NewModifyPresenterModel implements NewModifyContract.NewModifyPresenterModel {
    /**
     * The view is notified through getCode* callbacks for code requests and modify* callbacks for
     * the password change.
     */
    private NewModifyContract.NewModifyView view;

    public NewModifyPresenterModel(NewModifyContract.NewModifyView view) {
        this.view = view;
    }

    /**
     * The parameter named code is the phone number, sent as telphone together with siteId and a
     * fixed type field.
     */
    @Override
    public void getCode(String code) {
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            // The returned map supplies the request "url" and the "codeKey" used both to encrypt
            // the body and to decode the reply.
            Map<String, String> map = DESedeUtil.encodeMapUrl("http://appserver.example/App_Config/user/newGetCaptcha");
            OkHttpUtils
                    .postByte()
                    .url(map.get("url"))
                    .content(DESedeUtil.encryptMode(map.get("codeKey"), "siteId=202" + "&type=2" + "&telphone=" + code))
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .build()
                    .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), map.get("codeKey")) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            view.getCodeError("网络繁忙，请稍后再试");
                        }

                        @Override
                        public void onResponse(BaseBean response, int id) {
                            // Any non-200 code here gives the fixed "获取验证码失败!" message, not
                            // LoginUtils.getMessage; the activity then resets its countdown.
                            if (response.getCode() == 200) {
                                view.getCodeSuccess();
                            } else {
                                view.getCodeError("获取验证码失败!");
                            }
                        }
                    });
        } else {
            view.getCodeError("请检查网络...");
        }
    }

    /**
     * The password arrives already hashed by the activity, and the phone number is sent in the
     * username field.
     */
    @Override
    public void goConfirm(String phone, String password, String code) {
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            Map<String, String> map = DESedeUtil.encodeMapUrl("http://appserver.example/App_Config/user/newChangePassword");
            OkHttpUtils
                    .postByte()
                    .url(map.get("url"))
                    .content(DESedeUtil.encryptMode(map.get("codeKey"), "siteId=202" + "&password=" + password + "&username=" + phone + "&captcha=" + code))
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .build()
                    .execute(new DeCodeGenericsCallback<JsonUser>(new JsonGenericsSerializator(), map.get("codeKey")) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            view.modifyError("网络繁忙，请稍后再试");
                        }

                        @Override
                        public void onResponse(JsonUser response, int id) {
                            // The reply is parsed as JsonUser, but only its code is read; a
                            // success carries no data to the view.
                            if (response.getCode() == 200) {
                                view.modifySuccess();
                            } else {
                                // Error codes are turned into user text by LoginUtils.getMessage,
                                // as in the login flow.
                                view.modifyError(LoginUtils.getMessage(response.getCode()));
                            }
                        }
                    });
        } else {
            view.modifyError("请检查网络...");
        }
    }
}
