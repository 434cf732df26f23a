/*
 * Presenter for the sign-up form. commitHttpInvoke posts the user's field values to the configured
 * "HttpCodeUrl" server, and getToken fetches a token from a fixed upload endpoint. Both report
 * their outcome only through the view that was given at construction.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.signupdetail;

import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpDetailPresenter implements SignUpDetailContract.SignUpDetailPresenter {
    private SignUpDetailContract.SignUpDetailView signUpDetailView;
    public SignUpDetailPresenter(SignUpDetailContract.SignUpDetailView signUpDetailView){
        this.signUpDetailView = signUpDetailView;
    }
    @Override
    public void start() {
     signUpDetailView.init();
    }
    @Override
    public void commitHttpInvoke(String id,HashMap<String,String> map) {
        // Activity id and user name go in the query string, while the form fields from the map go
        // in the POST body.
        String urls = (String) AppContext.getApp().getConValue("HttpCodeUrl");
        String userName = (String) AppContext.getApp().getConValue("userName");
        // Built by string concatenation, so id and userName are appended exactly as given; a null
        // userName becomes the text "null".
        String url = urls+"?method=addLineActivityPlayerForApp&ActivityID="+id+"&UserName="+userName;
        PostFormBuilder builder = OkHttpUtils.post().url(url);
        // Each map entry becomes one form parameter; the map is sent as the caller filled it.
        builder.params(map);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                signUpDetailView.showError();
            }

            @Override
            public void onResponse(String response, int id) {
                // As with saveActivityComment on the same server, success is "SUCCESS" in the body.
                if (response.contains("SUCCESS")) {
                    signUpDetailView.showSuccess();
                } else {
                    signUpDetailView.showError();
                }
            }
        });

    }
    @Override
    public void getToken() {
        // Unlike the other requests, this uses a fixed absolute address rather than the configured
        // "HttpCodeUrl".
        String url = "http://v.media-cloud.example/upload/appGetToken.c";
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
             signUpDetailView.tokenError();
            }

            @Override
            public void onResponse(String response, int id) {
                // A missing "token" field still reaches showToken, because optString does not
                // throw. Malformed JSON is logged and reported through tokenError.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String token = jsonObject.optString("token");
                    signUpDetailView.showToken(token);
                } catch (JSONException e) {
                    e.printStackTrace();
                    signUpDetailView.tokenError();
                }
            }
        });
    }
}
