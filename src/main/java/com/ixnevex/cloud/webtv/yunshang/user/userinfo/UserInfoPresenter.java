/*
 * Sends the profile screen's three requests through OkHttpUtils and reports each outcome to the
 * screen through its UserInfoView callbacks. The avatar upload and the profile change post the
 * stored user name, a fixed site id and the new values. The profile read sends a caller-given name
 * with the same site id. Only a reply code of 200 counts as success; LoginUtils.getMessage turns
 * other codes into text, and a transport failure gets a fixed message.
 */
package com.ixnevex.cloud.webtv.yunshang.user.userinfo;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUserInfo;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * The profile requests of the edit screen: upload the avatar (Base64 image), change sex and
 * e-mail, and read the profile back.
 */
public class UserInfoPresenter {

    /**
     * Receives every result. The constructor takes a UserInfoActivity and stores it here, so that
     * class must implement this view.
     */
    private UserInfoContract.UserInfoView mView;

    public UserInfoPresenter(UserInfoActivity view) {
        mView = view;
    }

    /**
     * headicon is sent exactly as given, for example the text from Base64Parse.bitmapToBase64. The
     * user name is read from the app config value userName at the time of the call.
     */
    public void upLoadHead(String headicon) {
        String userName = (String) AppContext.getApp().getConValue("userName");
        OkHttpUtils.post()
                .url("http://conf.example/App_Config/user/uploadHeadIcon")
                .addParams("username", userName)
                .addParams("siteId", "202")
                .addParams("headIcon", headicon)
                .build()
                .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mView.headError("网络异常，头像上传失败！");
                    }

                    @Override
                    public void onResponse(JsonString response, int id) {
                        if (response.getCode() == 200) {
                            mView.headSuccess();
                        } else {
                            mView.headError(LoginUtils.getMessage(response.getCode()));
                        }
                    }
                });
    }

    /**
     * Sends sex, e-mail and nickname together on every call, whatever the caller passes for each.
     * The user name and site id are the same as in the avatar upload, and the reply is handled the
     * same way.
     */
    public void changeInfo(String sex, String email, String nickName) {
        String userName = (String) AppContext.getApp().getConValue("userName");
        OkHttpUtils.post()
                .url("http://conf.example/App_Config/user/updateUserInfo")
                .addParams("username", userName)
                .addParams("siteId", "202")
                .addParams("sex", sex)
                .addParams("email", email)
                .addParams("nickname", nickName)
                .build()
                .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mView.changeError("网络异常，修改失败！");
                    }

                    @Override
                    public void onResponse(JsonString response, int id) {
                        if (response.getCode() == 200) {
                            mView.changeSuccess();
                        } else {
                            mView.changeError(LoginUtils.getMessage(response.getCode()));
                        }
                    }
                });
    }

    public void getUserInfo(String userName) {
        OkHttpUtils.get()
                .url("http://conf.example/App_Config/user/getUserInfo")
                .addParams("username", userName)
                .addParams("siteId", "202")
                .build()
                .execute(new GenericsCallback<JsonUserInfo>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mView.userInfoError("网络异常，信息更新失败！");
                    }

                    @Override
                    public void onResponse(JsonUserInfo response, int id) {
                        // A code of 200 with no data still counts as a failure, so userInfoSuccess
                        // never receives null.
                        if (response.getCode() == 200 && response.getData() != null) {
                            mView.userInfoSuccess(response.getData());
                        } else {
                            mView.userInfoError(LoginUtils.getMessage(response.getCode()));
                        }
                    }
                });
    }
}
