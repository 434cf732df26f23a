/*
 * Runs the two requests behind the nickname screen. First an encrypted POST logs in with captcha,
 * phone, nickname and invitation code. If that returns code 200, a plain GET fetches the profile
 * for the username it returned. The login token is saved before the second request starts.
 * Failures at either step (offline, transport error, or a non-200 code) are reported through
 * view.loginError. Only a 200 from the profile call reaches loginSuccess.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.codelogin.perfect;

import android.net.Uri;

import com.orhanobut.hawk.Hawk;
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

public class PerfectPresenterModel implements PerfectContract.PerfectPresenterModel {
    /**
     * The view is told the outcome through loginError or loginSuccess; the loading dialog stays up
     * until one of them is called.
     */
    private PerfectContract.PerfectView view;

    public PerfectPresenterModel(PerfectContract.PerfectView view) {
        this.view = view;
    }

    @Override
    public void goLogin(String phone, String code, String name, String invitecode) {
        // Connectivity is checked first, so an offline device gets "请检查网络..." without a request
        // being built.
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            // encodeMapUrl returns the request "url" and a "codeKey". The same key encrypts the
            // body and is handed to DeCodeGenericsCallback to decode the reply.
            Map<String, String> map = DESedeUtil.encodeMapUrl("http://appserver.example/App_Config/user/newCaptchaLogin");
            // The body is a form-style string encrypted with codeKey. Only the nickname is
            // URI-encoded, so "a&b" is sent as "a%26b" and cannot break into another field. The
            // password field is sent empty.
            OkHttpUtils
                    .postByte()
                    .url(map.get("url"))
                    .content(DESedeUtil.encryptMode(map.get("codeKey"), "siteId=202&captcha=" + code + "&telphone=" + phone + "&nickname=" + Uri.encode(name) + "&code=" + invitecode + "&password="))
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .build()
                    .execute(new DeCodeGenericsCallback<JsonUser>(new JsonGenericsSerializator(), map.get("codeKey")) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Transport failures map to a generic busy message; the exception text
                            // is not shown.
                            view.loginError("网络繁忙，请稍后再试");
                        }

                        @Override
                        public void onResponse(JsonUser response, int id) {
                            // Only code 200 continues; any other code is turned into user text by
                            // LoginUtils.getMessage.
                            if (response.getCode() == 200) {
                                // The token is kept in two places: the in-memory config under
                                // "loginToken", and Hawk storage under "token". NewModifyActivity
                                // deletes the Hawk "token" after a password change.
                                AppContext.getApp().getConfData().put("loginToken", response.getData().getToken());
                                Hawk.put("token", response.getData().getToken());
                                // The chain continues with the username from the login reply, and
                                // the view is not notified yet.
                                getUserInfo(response.getData().getUsername());
                            } else {
                                view.loginError(LoginUtils.getMessage(response.getCode()));
                            }
                        }
                    });
        } else {
            view.loginError("请检查网络...");
        }
    }

    private void getUserInfo(String username) {
        // Network is checked again because this runs later, from the login callback.
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            // The profile request is a plain GET with query parameters. It is not encrypted, so it
            // uses GenericsCallback instead of the decoding callback.
            OkHttpUtils
                    .get()
                    .url("http://appserver.example/App_Config/user/getUserInfo")
                    .addParams("username", username)
                    .addParams("siteId", String.valueOf(202))
                    .build()
                    .execute(new GenericsCallback<JsonUserInfo>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            view.loginError("网络繁忙，请稍后再试");
                        }

                        @Override
                        public void onResponse(JsonUserInfo response, int id) {
                            if (response.getCode() == 200) {
                                // The profile data becomes the UserInfoBean that the activity
                                // passes to LoginUtils.
                                view.loginSuccess(response.getData());
                            } else {
                                view.loginError(LoginUtils.getMessage(response.getCode()));
                            }
                        }
                    });
        } else {
            view.loginError("请检查网络...");
        }
    }
}
