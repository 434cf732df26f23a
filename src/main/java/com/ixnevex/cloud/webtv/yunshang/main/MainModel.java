/*
 * Network side of the splash screen: it sends the config request and the token check with
 * OkHttpUtils and reports each result back to the presenter. A response counts as success only
 * with code 200 and non-null data; every other response and every transport error goes to the
 * presenter's error method. A successful config is also saved under the Hawk key "config", which
 * the presenter falls back to when a later request fails.
 */
package com.ixnevex.cloud.webtv.yunshang.main;

import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonAppConFig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonToken;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class MainModel implements MainContract.MainModel {
    private MainPresenter mPresenter;

    MainModel(MainPresenter mainPresenter) {
        mPresenter = mainPresenter;
    }

    @Override
    public void getConfig() {
        // tagName is read from ChannelConfig.SITE_NAME, which setConfig overwrites with the
        // server's tagName, so later requests in the same process send that value. The connect
        // timeout is 10 s.
        OkHttpUtils
                .get()
                .url("https://conf.example/App_Config/appConfig/getAppConfigNew")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", "202")
                .build()
                .connTimeOut(10 * 1000)
                .execute(new GenericsCallback<JsonAppConFig>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.configHttpError();
                    }

                    @Override
                    public void onResponse(JsonAppConFig response, int id) {
                        if (response.getCode() == 200 && response.getData() != null) {
                            // The config is saved before setConfig so that configHttpError can
                            // reuse it when a later request fails.
                            Hawk.put("config", response.getData());
                            mPresenter.setConfig(response.getData());
                        } else {
                            mPresenter.configHttpError();
                        }
                    }
                });
    }

    @Override
    public void compareToken(String token) {
        // Posts the stored token. Any failure leads to compareError, which clears the stored
        // login.
        OkHttpUtils
                .post()
                .url("https://conf.example/App_Config/user/decodeUserInfo")
                .addParams("token", token)
                .build()
                .execute(new GenericsCallback<JsonToken>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.compareError();
                    }

                    @Override
                    public void onResponse(JsonToken response, int id) {
                        if (response.getCode() == 200 && response.getData() != null) {
                            mPresenter.compareSuccess(response.getData());
                        } else {
                            mPresenter.compareError();
                        }
                    }
                });
    }
}
