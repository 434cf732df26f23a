/*
 * Runs the server side of WeChat login as a chain of up to three requests. Each request checks the
 * network first and reports any failure to the presenter as a message. wxLogin posts the openid:
 * code 200 moves on to getToken with the openid the server returns, and 211 asks the presenter to
 * start registration. getToken stores the returned login token in the app config data and in Hawk,
 * then getUserInfo fetches the profile by username and passes it to loginSuccess. The first two
 * requests are encrypted with a codeKey obtained along with the url; the last is a plain GET.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.wxlogin;

import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.WXUserClass;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUser;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUserInfo;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.NetUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class WXLoginModel implements WXLoginContract.WXLoginModel {

    private WXLoginContract.WXLoginPresenter presenter;

    public WXLoginModel(WXLoginContract.WXLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void wxLogin(final String openid) {
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            // encodeMapUrl yields two things: the "url" to post to, and the "codeKey" that
            // encrypts the body and that DeCodeGenericsCallback uses to decode the reply.
            Map<String, String> map = DESedeUtil.encodeMapUrl("http://conf.tvsite.example/App_Config/user/weChatInfo");
            OkHttpUtils.postByte()
                    .url(map.get("url"))
                    .content(DESedeUtil.encryptMode(map.get("codeKey"), "openid=" + openid + "&siteId=202"))
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .build()
                    .execute(new DeCodeGenericsCallback<WXUserClass>(new JsonGenericsSerializator(), map.get("codeKey")) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            presenter.wxLoginError("网络繁忙，请稍后再试");
                        }

                        @Override
                        public void onResponse(WXUserClass response, int id) {
                            // Example: a reply with code 200 goes on to the token step, 211 goes
                            // to registration, and any other code, say 500, ends with the generic
                            // failure message.
                            if (response.getCode() == 200) {
                                getToken(response.getData().getOpenid());
                            } else if (response.getCode() == 211) {
                                // The openid passed in by the presenter is used here, not one read
                                // from the 211 reply.
                                presenter.wxRegister(openid);
                            } else {
                                presenter.wxLoginError("登录失败");
                            }
                        }
                    });
        } else {
            presenter.wxLoginError("请检查网络...");
        }
    }

    private void getToken(String openid) {
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            Map<String, String> map = DESedeUtil.encodeMapUrl("http://conf.tvsite.example/App_Config/user/wechatAuthorize");
            OkHttpUtils.postByte()
                    .url(map.get("url"))
                    .content(DESedeUtil.encryptMode(map.get("codeKey"), "openid=" + openid + "&siteId=202"))
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .build()
                    .execute(new DeCodeGenericsCallback<JsonUser>(new JsonGenericsSerializator(), map.get("codeKey")) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            presenter.wxLoginError("网络繁忙，请稍后再试");
                        }

                        @Override
                        public void onResponse(JsonUser response, int id) {
                            if (response.getCode() == 200) {
                                // The token is written to both stores before the profile request
                                // is made, so it stays stored even if getUserInfo fails
                                // afterwards.
                                AppContext.getApp().getConfData().put("loginToken", response.getData().getToken());
                                Hawk.put("token", response.getData().getToken());
                                getUserInfo(response.getData().getUsername());
                            } else {
                                // Non-200 codes are turned into user-facing text by
                                // LoginUtils.getMessage.
                                presenter.wxLoginError(LoginUtils.getMessage(response.getCode()));
                            }
                        }
                    });
        } else {
            presenter.wxLoginError("请检查网络...");
        }
    }

    private void getUserInfo(String username) {
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            // Unlike the two earlier steps, this call sends username and siteId as plain query
            // parameters and is parsed by GenericsCallback without a codeKey.
            OkHttpUtils
                    .get()
                    .url("http://conf.tvsite.example/App_Config/user/getUserInfo")
                    .addParams("username", username)
                    .addParams("siteId", String.valueOf(202))
                    .build()
                    .execute(new GenericsCallback<JsonUserInfo>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            presenter.wxLoginError("网络繁忙，请稍后再试");
                        }

                        @Override
                        public void onResponse(JsonUserInfo response, int id) {
                            if (response.getCode() == 200) {
                                // Only a 200 reply reaches loginSuccess, which ends the chain.
                                presenter.loginSuccess(response.getData());
                            } else {
                                presenter.wxLoginError(LoginUtils.getMessage(response.getCode()));
                            }
                        }
                    });
        } else {
            presenter.wxLoginError("请检查网络...");
        }
    }
}
