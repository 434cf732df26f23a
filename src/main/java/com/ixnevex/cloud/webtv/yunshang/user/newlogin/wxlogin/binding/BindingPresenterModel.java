/*
 * Handles the phone-binding step of the WeChat login flow: it requests a verification code and
 * then binds an openid to a phone number, reporting the outcome to the BindingView it was built
 * with. Both POST requests take a URL and a "codeKey" from DESedeUtil.encodeMapUrl, encrypt the
 * form-style body with that key, and decode the reply through a DeCodeGenericsCallback built with
 * the same key. A successful binding stores the returned token and chains straight into
 * getUserInfo. The view hears bindingSuccess only after that second request also succeeds.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.wxlogin.binding;

import android.net.Uri;

import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUser;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUserInfo;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.NetUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class BindingPresenterModel implements BindingContract.BindingPresenterModel {

    /**
     * Receives every result of this class. Callbacks run whenever OkHttp delivers them, so the
     * view must still be able to take them at that point.
     */
    private BindingContract.BindingView view;

    public BindingPresenterModel(BindingContract.BindingView view) {
        this.view = view;
    }

    /**
     * Sends the code request for the binding flow, which is type=4 in the body. It reports
     * getCodeSuccess only when the decoded BaseBean carries code 200.
     */
    @Override
    public void getCode(String phone) {
        // With no network, no request is built and the view gets the "check network" message at
        // once.
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            // The same map supplies both the request URL and the key. The key is used to encrypt
            // the body and again to decode the response, so both must come from this single map.
            final Map<String, String> map = DESedeUtil.encodeMapUrl("http://conf.app.example/App_Config/user/newGetCaptcha");
            OkHttpUtils.postByte()
                    .url(map.get("url"))
                    .content(DESedeUtil.encryptMode(map.get("codeKey"), "siteId=202&type=4&telphone=" + phone))
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .build()
                    .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), map.get("codeKey")) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Transport failures get a generic busy message, while a server reply
                            // with a non-200 code gets the distinct failure text below.
                            view.getCodeError("网络繁忙，请稍后再试");
                        }

                        @Override
                        public void onResponse(BaseBean response, int id) {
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
     * Binds the openid to the phone. It needs a code from getCode, sent as captcha, and sends the
     * nickname, gender, avatar URL and invitation code in the same encrypted body.
     */
    @Override
    public void gobinding(String openid, String name, String phone, String code, String invitation, String gender, String iconurl) {
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            final Map<String, String> map = DESedeUtil.encodeMapUrl("http://conf.app.example/App_Config/user/wechatAuthorize");
            // Only the nickname is passed through Uri.encode. The other values are joined into the
            // body as they are, so a value containing '&' or '=' would split into extra fields.
            OkHttpUtils.postByte()
                    .url(map.get("url"))
                    .content(DESedeUtil.encryptMode(map.get("codeKey"), "openid=" + openid + "&siteId=202&telphone=" + phone
                            + "&captcha=" + code + "&nickname=" + Uri.encode(name) + "&sex=" + gender + "&logo=" + iconurl + "&inviteCode=" + invitation))
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .build()
                    .execute(new DeCodeGenericsCallback<JsonUser>(new JsonGenericsSerializator(), map.get("codeKey")) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            view.bindingError("网络繁忙，请稍后再试");
                        }

                        @Override
                        public void onResponse(JsonUser response, int id) {
                            // On code 200 the token is saved in two places before the follow-up
                            // call: the app's conf data under "loginToken" and Hawk under "token".
                            // A getUserInfo failure after this still leaves both saved.
                            if (response.getCode() == 200) {
                                AppContext.getApp().getConfData().put("loginToken", response.getData().getToken());
                                Hawk.put("token", response.getData().getToken());
                                // The username returned by the binding call, not the phone passed
                                // in, is used to fetch the profile that bindingSuccess delivers.
                                getUserInfo(response.getData().getUsername());
                            } else {
                                // Non-200 codes are turned into display text by
                                // LoginUtils.getMessage instead of a fixed string.
                                view.bindingError(LoginUtils.getMessage(response.getCode()));
                            }
                        }
                    });
        } else {
            view.bindingError("请检查网络...");
        }
    }

    /**
     * Second step of a successful binding. Unlike the two calls above, it is a plain GET with
     * query parameters, and it parses the reply with GenericsCallback, which takes no key.
     */
    private void getUserInfo(String username) {
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            OkHttpUtils.get()
                    .url("http://conf.app.example/App_Config/user/getUserInfo")
                    .addParams("username", username)
                    .addParams("siteId", String.valueOf(202))
                    .build()
                    .execute(new GenericsCallback<JsonUserInfo>(new JsonGenericsSerializator()) {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            view.bindingError("网络繁忙，请稍后再试");
                        }

                        @Override
                        public void onResponse(JsonUserInfo response, int id) {
                            if (response.getCode() == 200) {
                                // Only here does the binding count as complete. The view receives
                                // the JsonUserInfo data, not the JsonUser returned by the binding
                                // call.
                                view.bindingSuccess(response.getData());
                            } else {
                                view.bindingError("获取用户信息失败!");
                            }
                        }
                    });
        } else {
            view.bindingError("请检查网络...");
        }
    }
}
