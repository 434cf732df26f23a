/*
 * Carries out the sign-up screen's network work and reports every result to the presenter passed
 * to its package-private constructor. It loads the activity's sign-up form, fetches an upload
 * token, checks whether the stored user has already signed up, and submits the filled-in form. The
 * submission is encrypted with a key built from a fresh timestamp, while the other three calls are
 * plain GET or POST requests. Cancelled calls report nothing, and all results arrive
 * asynchronously.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.signup;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.QiniuTokenBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonActivityView;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonQiniuToken;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.MediaType;

public class SignUpActModel implements SignUpActContract.SignUpActModel {

    private final SignUpActContract.SignUpActPresenter presenter;

    SignUpActModel(SignUpActContract.SignUpActPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Loads the form fields for actId; network failures report code 1 and non-200 replies code 2,
     * both with the generic error string.
     */
    @Override
    public void getActView(int actId) {
        OkHttpUtils
                .get()
                .url("http://activity-api.example/act/playerView")
                .addParams("actId", String.valueOf(actId))
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonActivityView>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {

                            presenter.onError(1, ContextUtilts.getInstance().getmContext().getString(R.string.error_str));
                        }
                    }

                    @Override
                    public void onResponse(JsonActivityView response, int id) {

                        if (response.getCode() == 200) {
                            presenter.onSuccess(response.getData());
                        } else {
                            presenter.onError(2, ContextUtilts.getInstance().getmContext().getString(R.string.error_str));
                        }
                    }
                });
    }

    /**
     * Fetches an upload token for a fixed siteId; any failure, network or server, ends in the same
     * getTokenError with no message.
     */
    @Override
    public void getQiuniuToken() {
        OkHttpUtils
                .get()
                .url("http://activity-api.example/media/token")
                .addParams("siteId", "202")
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonQiniuToken>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            presenter.getTokenError();
                        }
                    }

                    @Override
                    public void onResponse(JsonQiniuToken response, int id) {
                        if (response.getCode() == 200) {
                            QiniuTokenBean token = response.getData();
                            presenter.getTokenSuccess(token);
                        } else {
                            presenter.getTokenError();
                        }
                    }
                });
    }

    @Override
    public void uploadData(HashMap<String, String> params) {

        // The timestamp goes into both the key and the timestamp query parameter, so each
        // submission uses a new key.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        String pwd = "KEY_PREFIX" + time + "KEY_SUFFIX";
        String url = "http://activity-api.example/player/joinActEncrypt" + "?timestamp=" + time;

        // 拼接成 key=value&key=value 形式
        StringBuilder sb = new StringBuilder();

        // Values are percent-encoded with Uri.encode but keys are not; HashMap has no fixed order,
        // so the pairs, e.g. actId=7 and siteId=202, may appear in any sequence.
        for (String key : params.keySet()) {
            sb.append(key).append("=").append(Uri.encode(params.get(key))).append("&");
        }
        // Drops the trailing '&'; params must hold at least one entry, since an empty map leaves
        // the builder empty and deleteCharAt(-1) throws.
        sb.deleteCharAt(sb.length() - 1);


        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(pwd, sb.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), pwd) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures use code -1 with the sign-up error string, while server
                        // rejections below pass the server's own code and message.
                        if (!call.isCanceled())
                            presenter.uplodError(-1, ContextUtilts.getInstance().getmContext().getString(R.string.error_sign));
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {

                        if (response.getCode() == 200)
                            presenter.signSuccess();
                        else
                            presenter.uplodError(response.getCode(), response.getMessage());
                    }
                });
    }

    @Override
    public void checkSign(String actId) {
        // userName comes from the app's stored config, not from an argument, and the cast expects
        // a String to be stored under that key.
        String userName = (String) AppContext.getApp().getConValue("userName");
        OkHttpUtils
                .post()
                .url("http://activity-api.example/player/isSign")
                .addParams("userName", userName)
                .addParams("actId", actId)
                .tag(ContextUtilts.getInstance().getmContext())

                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            presenter.checkError(ContextUtilts.getInstance().getmContext().getString(R.string.error_str));
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {

                        // 200 means the check passed; any other code sends the server's message to
                        // checkError.
                        if (response.getCode() == 200)
                            presenter.checkSuccess();
                        else
                            presenter.checkError(response.getMessage());
                    }
                });

    }
}
