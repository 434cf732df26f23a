/*
 * Performs the two registration requests, for an SMS code and for the account itself, on
 * background threads and posts the raw replies to a main-thread Handler. Each thread encrypts its
 * body with MyConfig.codeKey and sends it with the shared OkHttp client. A readable reply goes out
 * as a message carrying the bytes under "re", and any IOException goes out as an empty message.
 * MyHandler decrypts and parses the reply, then calls the matching presenter callback. The codes
 * are 1 and 2 for the captcha request and 3 and 4 for registration.
 */
package com.ixnevex.cloud.webtv.yunshang.user.register;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUser;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterModel implements RegisterContract.RegisterModel {

    /**
     * The only target of results. Every outcome, including parse failures, goes through this
     * presenter.
     */
    private RegisterPresenter mPresenter;

    /**
     * The Handler is bound to the Looper of the thread that builds this model. The activity builds
     * it in onCreate through the presenter, so the presenter callbacks run on the UI thread.
     */
    private final Handler handler = new MyHandler(this);

    public RegisterModel(RegisterPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void getCode(final String teleNum) {
        // A new thread is started per call. Nothing stops two captcha requests from running at
        // once if getCode is called again.
        new Thread() {
            @Override
            public void run() {
                // Unlike the binding flow, both the URL helper and the body encryption use the
                // fixed MyConfig.codeKey here. The handler decrypts the reply with that same key.
                String url = DESedeUtil.encodeUrl("http://conf.app.example/App_Config/user/newGetCaptcha");
                OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                RequestBody body = RequestBody.create(JSON,
                        DESedeUtil.encryptMode(MyConfig.codeKey, "siteId=202&type=1&telphone=" + teleNum));
                Request request = new Request.Builder()
                        .url(url)
                        .post(body)
                        .build();
                Response response;
                try {
                    response = client.newCall(request).execute();
                    // The body is read before the status check. A non-2xx reply is then turned
                    // into an IOException, so the caller sees it as a plain failure with message
                    // 2.
                    byte[] result = response.body().bytes();
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response);
                    }
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putByteArray("re", result);
                    message.setData(bundle);
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
            }
        }.start();
    }

    @Override
    public void goRegister(final String username, final String pwd, final String nickName, final String code, final String invitecode) {
        new Thread() {
            @Override
            public void run() {
                String url = DESedeUtil.encodeUrl("http://conf.app.example/App_Config/user/newMobileRegister");
                OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                // The body carries the hashed password, the phone as username, the URI-encoded
                // nickname, the SMS code as "captcha" and the invite code as "code". Only the
                // nickname is encoded.
                RequestBody body = RequestBody.create(JSON,
                        DESedeUtil.encryptMode(MyConfig.codeKey, "siteId=202&password=" + pwd + "&username=" + username + "&nickname=" + Uri.encode(nickName) + "&captcha=" + code + "&code=" + invitecode));
                Request request = new Request.Builder()
                        .url(url)
                        .post(body)
                        .build();
                Response response;
                try {
                    response = client.newCall(request).execute();
                    byte[] result = response.body().bytes();
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response);
                    }
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putByteArray("re", result);
                    message.setData(bundle);
                    // 3 marks a reply to be parsed as JsonUser, and 4 marks a transport or HTTP
                    // failure.
                    message.what = 3;
                    handler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(4);
                }
            }
        }.start();
    }

    /**
     * The handler is static and holds the model through a WeakReference, so queued messages do not
     * keep the model alive by themselves.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<RegisterModel> mActivity;

        public MyHandler(RegisterModel activity) {
            mActivity = new WeakReference<RegisterModel>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RegisterModel regiest = mActivity.get();
            String result;
            switch (msg.what) {
                case 1:
                    // The captcha reply is parsed as raw JSON for its "code" field. 200 means the
                    // code was sent, and any other value maps to LoginUtils text with flag 1.
                    result = DESedeUtil.decryptMode(MyConfig.codeKey, msg.getData().getByteArray("re"));
                    try {
                        JSONObject object = new JSONObject(result);
                        int code = object.getInt("code");
                        if (code == 200) {
                            regiest.mPresenter.codeSuccess("验证码已发送，请耐心等待...");
                        } else {
                            regiest.mPresenter.codeError(1, LoginUtils.getMessage(code));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        regiest.mPresenter.codeError(0, "验证码获取失败！");
                    }
                    break;
                case 2:
                    regiest.mPresenter.codeError(0, "验证码获取失败！");
                    break;
                case 3:
                    result = DESedeUtil.decryptMode(MyConfig.codeKey, msg.getData().getByteArray("re"));
                    // The registration reply is mapped with Gson to JsonUser. A 200 reply passes
                    // its UserBean data on to the presenter unchanged.
                    JsonUser response = new Gson().fromJson(result, JsonUser.class);
                    if (response.getCode() == 200) {
                        regiest.mPresenter.registerSuccess(response.getData());
                    } else {
                        regiest.mPresenter.registerError(1, LoginUtils.getMessage(response.getCode()));
                    }
                    break;
                case 4:
                    regiest.mPresenter.registerError(0, "注册失败！");
                    break;
                default:
                    break;

            }

        }
    }
}
