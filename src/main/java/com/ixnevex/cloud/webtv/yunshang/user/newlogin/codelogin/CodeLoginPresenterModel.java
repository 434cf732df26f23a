/*
 * Performs the network side of SMS-code login for a CodeLoginView and reports each outcome back
 * through it. getCode asks the server to send a code. isUserExist checks whether the phone is
 * registered and, if it is, chains goLogin and then getUserInfo, so a successful login takes three
 * requests in that order. When offline, each step reports an error to the view without sending
 * anything. Non-200 codes are turned into messages by LoginUtils.getMessage, except in getCode.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.codelogin;

import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonLoginFirst;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUser;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUserInfo;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.NetUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class CodeLoginPresenterModel implements CodeLoginContract.CodeLoginPresenterModel {

    /**
     * The view is set once in the constructor, and every callback, including the anonymous ones,
     * reports to it.
     */
    private CodeLoginContract.CodeLoginView view;

    public CodeLoginPresenterModel(CodeLoginContract.CodeLoginView view) {
        this.view = view;
    }

    @Override
    public void getCode(String phone) {
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            // encodeMapUrl returns the address under "url" and a key under "codeKey". The same key
            // encrypts the body here and is handed to the callback to decode the reply, so both
            // must come from one map.
            Map<String, String> map = DESedeUtil.encodeMapUrl("http://conf.app.example/App_Config/user/newGetCaptcha");
            OkHttpUtils.postByte().url(map.get("url"))
                    .content(DESedeUtil.encryptMode(map.get("codeKey"), "siteId=" + 202 + "&type=3" +
                            "&telphone=" + phone))
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .build().execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), map.get("codeKey")) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    CodeLoginPresenterModel.this.view.getCodeError("网络繁忙，请稍后再试");
                }

                @Override
                public void onResponse(BaseBean response, int id) {
                    // Only code 200 counts as sent; any other code gives a fixed failure message
                    // instead of the server's.
                    if (response.getCode() == 200) {
                        CodeLoginPresenterModel.this.view.getCodeSuccess();
                    } else {
                        CodeLoginPresenterModel.this.view.getCodeError("获取验证码失败!");
                    }
                }
            });
        } else {
            view.getCodeError("请检查网络...");
        }
    }

    @Override
    public void isUserExist(final String phone, final String code) {
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            // This check sends the phone as a plain form parameter, unlike the encrypted requests.
            OkHttpUtils.post().url("http://conf.app.example/App_Config/user/userExist").addParams("username", phone)
                    .build().execute(new GenericsCallback<JsonLoginFirst>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    CodeLoginPresenterModel.this.view.userExistError("网络异常，信息解析失败！");
                }

                @Override
                public void onResponse(JsonLoginFirst response, int id) {
                    if (response.getCode() == 200) {
                        if (response.getData().isExist()) {
                            // A registered number logs straight in with the SMS code, with
                            // nickname, invite code and password sent empty.
                            goLogin(phone, code, "", "", "");
                        } else {
                            // An unknown number goes back to the view, which opens the "perfect"
                            // route with the phone and code instead of logging in.
                            CodeLoginPresenterModel.this.view.userNoExist();
                        }
                    } else {
                        CodeLoginPresenterModel.this.view.userExistError(LoginUtils.getMessage(response.getCode()));
                    }
                }
            });
        } else {
            view.userExistError("请检查网络...");
        }
    }

    private void goLogin(String phone, String code, String nickName, String invitecode, String password) {
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            Map<String, String> map = DESedeUtil.encodeMapUrl("http://conf.app.example/App_Config/user/newCaptchaLogin");
            OkHttpUtils.postByte().url(map.get("url"))
                    .content(DESedeUtil.encryptMode(map.get("codeKey"),
                            "siteId=" + 202 +
                                    "&captcha=" + code +
                                    "&telphone=" + phone +
                                    "&nickname=" + nickName +
                                    "&code=" + invitecode +
                                    "&password=" + password))
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .build().execute(new DeCodeGenericsCallback<JsonUser>(new JsonGenericsSerializator(), map.get("codeKey")) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    CodeLoginPresenterModel.this.view.loginError("网络繁忙，请稍后再试");
                }

                @Override
                public void onResponse(JsonUser response, int id) {
                    if (response.getCode() == 200) {
                        // The token is stored in the app configuration as loginToken and in Hawk
                        // as token before user info is fetched.
                        AppContext.getApp().getConfData().put("loginToken", response.getData().getToken());
                        Hawk.put("token", response.getData().getToken());
                        // The profile request uses the username from the login response, not the
                        // entered phone.
                        getUserInfo(response.getData().getUsername());
                    } else {
                        CodeLoginPresenterModel.this.view.loginError(LoginUtils.getMessage(response.getCode()));
                    }
                }
            });
        } else {
            view.loginError("请检查网络...");
        }
    }

    /**
     * This is the last step of the login chain: it fetches the profile by username and siteId and
     * hands the data to loginSuccess. Any failure ends in loginError, so each reply leads to a
     * callback that dismisses the view's loading dialog.
     */
    private void getUserInfo(final String username) {

        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            OkHttpUtils.get().url("http://conf.app.example/App_Config/user/getUserInfo").addParams("username", username)
                    .addParams("siteId", String.valueOf(202)).build()
                    .execute(new GenericsCallback<JsonUserInfo>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            CodeLoginPresenterModel.this.view.loginError("网络繁忙，请稍后再试");
                        }

                        @Override
                        public void onResponse(JsonUserInfo response, int id) {
                            if (response.getCode() == 200) {
                                CodeLoginPresenterModel.this.view.loginSuccess(response.getData());
                            } else {
                                CodeLoginPresenterModel.this.view.loginError(LoginUtils.getMessage(response.getCode()));
                            }
                        }
                    });
        } else {
            view.loginError("请检查网络...");
        }

    }
}
