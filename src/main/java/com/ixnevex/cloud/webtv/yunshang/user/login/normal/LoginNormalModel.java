/*
 * Handles the network side of user login and reports every outcome to the presenter given to the
 * constructor. goLogin sends encrypted credentials on a worker thread and passes the encrypted
 * reply to the handler. The handler decrypts and parses that reply and calls loginSuccess or
 * loginError, using message code 1 for a received body and 2 for a failed request. getUserInfo and
 * dofollow use asynchronous OkHttpUtils GET requests instead. getUserInfo passes its result to the
 * presenter through its callbacks.
 */
package com.ixnevex.cloud.webtv.yunshang.user.login.normal;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUser;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUserInfo;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LoginNormalModel implements LoginNormalContract.LoginModel {

    /**
     * Receives every login and user-info result; it is assigned once, in the constructor.
     */
    private LoginNormalPresenter mPresenter;

    public LoginNormalModel(LoginNormalPresenter presenter) {
        mPresenter = presenter;
    }


    /**
     * A Handler built with no Looper argument binds to the Looper of the thread that creates this
     * model. handleMessage therefore runs on that thread, not on the worker thread started in
     * goLogin, so the model must be created on a thread that has a Looper.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any value of what other than 1 or 2 is ignored.
            switch (msg.what) {
                case 1:
                    String result = null;
                    JsonUser response = null;
                    try {
                        // The bytes stored under "re" by goLogin are still encrypted, and they are
                        // decrypted with the same codeKey that encrypted the request.
                        result = DESedeUtil.decryptMode(MyConfig.codeKey,msg.getData().getByteArray("re"));
                        response = new Gson().fromJson(result, JsonUser.class);
                        // Code 200 is the only success case; any other code is turned into
                        // user-facing text by LoginUtils.getMessage.
                        if (response.getCode() == 200) {
                            mPresenter.loginSuccess(response.getData());
                        } else {
                            mPresenter.loginError(LoginUtils.getMessage(response.getCode()));
                        }
                    } catch (NullPointerException | JsonParseException e) {
                        e.printStackTrace();
                        mPresenter.loginError("信息出错，登录失败！");
                    }
                    break;
                case 2:
                    mPresenter.loginError("网络异常，登录失败！");
                    break;
            }
        }
    };

    @Override
    public void goLogin(final String teleNum, final String password) {
        final String url = DESedeUtil.encodeUrl("http://conf.appserver.example/App_Config/user/newLogin");
        // The call uses the blocking execute(), which is why it runs on a separate thread and
        // reports back through the handler.
        new Thread() {
            @Override
            public void run() {

                OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
                final MediaType JSON
                        = MediaType.parse("application/json; charset=utf-8");
                // The plaintext is a query-style string with a fixed siteId. It is encrypted with
                // codeKey and posted as raw bytes under a JSON media type.
                byte[] value = DESedeUtil.encryptMode(MyConfig.codeKey,"siteId=202&"+"password=" + password + "&username=" + teleNum);
                RequestBody body = RequestBody.create(JSON, value);
                Request request = new Request.Builder()
                        .url(url)
                        .post(body)
                        .build();
                try {
                    Response response = client.newCall(request).execute();
                    // The body is read before the status is checked. Any non-2xx status, or any
                    // other exception in this block, falls to the catch below and becomes message
                    // 2.
                    byte[] result = response.body().bytes();
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response);
                    }
                    // Only the raw encrypted bytes cross to the handler thread; decryption and
                    // parsing happen there.
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putByteArray("re",result);
                    message.setData(bundle);
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    handler.sendEmptyMessage(2);
                }
            }
        }.start();

    }


    @Override
    public void getUserInfo(String teleNum) {

        // Unlike login, this request sends username and siteId as plain query parameters, and
        // GenericsCallback parses the reply into JsonUserInfo.
        OkHttpUtils
                .get()
                .url("http://conf.appserver.example/App_Config/user/getUserInfo")
                .addParams("username", teleNum)
                .addParams("siteId", String.valueOf(202))
                .build()
                .execute(new GenericsCallback<JsonUserInfo>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.userInfoError("网络异常，用户信息获取失败！");
                    }

                    @Override
                    public void onResponse(JsonUserInfo response, int id) {
                        // A null response and a non-200 code both end in userInfoError; only the
                        // null case uses the fixed generic message.
                        if (response != null && response.getCode() == 200) {
                            mPresenter.userInfoSuccess(response.getData());
                        } else {
                            mPresenter.userInfoError(response == null ? "用户信息获取失败！" : LoginUtils.getMessage(response.getCode()));
                        }
                    }

                });
    }

    @Override
    public void dofollow(String sceneId) {
        // The user name comes from the app-wide value stored under "userName" and is cast to
        // String.
        String userName = (String) AppContext.getApp().getConValue("userName");
        OkHttpUtils
                .get()
                .url("http://livenewsapi.appserver.example/attention/remind")
                .addParams("userName", userName)
                .addParams("sceneId", sceneId)
                .build()
                .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(JsonString response, int id) {
                        if (response.getCode() == 200) {
                        }
                    }
                });
    }
}
