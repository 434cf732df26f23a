/*
 * Carries out the user-centre network requests and reports their outcomes to the presenter.
 * sendCode submits an invite code for the current user with a GET request. getAdvData posts an
 * encrypted query for carousel adverts and receives a decrypted, typed reply. Both run
 * asynchronously through OkHttpUtils, and their callbacks, not return values, deliver results
 * through mPresenter.
 */
package com.ixnevex.cloud.webtv.yunshang.user;

import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonLuckDrawAdv;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterModel implements UserCenterContract.UserCenterModel {

    private UserCenterPresenter mPresenter;

    public UserCenterModel(UserCenterPresenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * 提交邀请码
     *
     * @param code 邀请码
     */
    @Override
    public void sendCode(String code) {
        // The current user's name comes from the app-wide config store under the key userName, and
        // the request is tagged with the shared context so calls under that tag can be cancelled
        // together.
        String username = (String) AppContext.getApp().getConValue("userName");
        OkHttpUtils.get()
                .url("http://conf.webtv.example/App_Config/user/submitInviteCode")
                .addParams("username", username)
                .addParams("code", code)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call stays silent, so only real failures show the network
                        // error message.
                        if (!call.isCanceled()) {
                            mPresenter.sendError("网络异常，提交失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonString response, int id) {
                        // Only a server code of 200 counts as success; any other code forwards the
                        // server's own message as the error.
                        if (response.getCode() == 200) {
                            mPresenter.sendSuccess("提交成功！");
                        } else {
                            mPresenter.sendError(response.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取轮播广告
     */
    @Override
    public void getAdvData() {
        // encodeMapUrl supplies both the url and the codeKey used below; the same key encrypts the
        // request body and is handed to the callback to decode the reply.
        Map<String, String> params = DESedeUtil.encodeMapUrl("http://mps.webtv.example/api");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("siteId", 202);
            jsonObject.put("version", "1");
            jsonObject.put("name", "queryLuckyAct");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postByte()
                .url(params.get("url"))
                .content(DESedeUtil.encryptMode(params.get("codeKey"), jsonObject.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonLuckDrawAdv>(new JsonGenericsSerializator(), params.get("codeKey")) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Unlike sendCode, every error here, cancelled or not, is reported as a
                        // null list.
                        mPresenter.setAdvList(null);
                    }

                    @Override
                    public void onResponse(JsonLuckDrawAdv response, int id) {
                        // An empty data list is treated like a failure, so the presenter receives
                        // either a non-empty list or null.
                        if (response.getCode() == 200 && response.getData().size() > 0) {
                            mPresenter.setAdvList(response.getData());
                        } else {
                            mPresenter.setAdvList(null);
                        }
                    }
                });
    }

}
