/*
 * Sends three cash-related requests (withdrawal limit, withdrawal application and user info) to
 * one encrypted endpoint and reports each outcome to the presenter given at construction. Each
 * method builds a JSON body with a fixed siteId, the app version and a name field that selects the
 * operation. It encrypts that body with the codeKey from the map returned by
 * DESedeUtil.encodeMapUrl and posts the bytes to the url from the same map. A
 * DeCodeGenericsCallback holding the same codeKey decodes the reply. Code 200 goes to the
 * presenter's success method; any other code goes to its error method with text from
 * LoginUtils.getScoreMessage. All calls are asynchronous.
 */
package com.ixnevex.cloud.webtv.yunshang.user.cash;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.IntegralUserInfoBeanClass;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonAccount;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCashLimit;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class CashModel implements CashContract.CashModel {

    /**
     * Receives every result; the network callbacks call it directly and nothing else is stored.
     */
    private CashPresenter mPresenter;

    CashModel(CashPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void getCashLimit() {
        // encodeMapUrl supplies both the url and the codeKey, and the same key must both encrypt
        // the body and decode the reply, which is why it is read from this one map in both places.
        Map<String, Object> reqMap = DESedeUtil.encodeMapUrl("http://service.example/api");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("siteId", 202);
            jsonObject.put("version", MyConfig.version);
            jsonObject.put("name", "cashLimit");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.postByte().url((String) reqMap.get("url"))
                .content(DESedeUtil.encryptMode((String) reqMap.get("codeKey"), jsonObject.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCashLimit>(new JsonGenericsSerializator(), (String) reqMap.get("codeKey")) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport failures are reported with code 0 and a fixed network-error
                        // message, while server-side failures below pass the server's own code.
                        mPresenter.getError(0, "网络异常！");
                    }

                    @Override
                    public void onResponse(JsonCashLimit cashLimit, int id) {
                        if (cashLimit.getCode() == 200) {
                            mPresenter.getSuccess(cashLimit.getData());
                        } else {
                            // Any code other than 200 is turned into text by getScoreMessage and
                            // passed together with the code, so the presenter can branch on
                            // either.
                            mPresenter.getError(cashLimit.getCode(), LoginUtils.getScoreMessage(cashLimit.getCode()));
                        }
                    }
                });

    }

    @Override
    public void doCommit(String accounts, int money, String type) {
        Map<String, Object> reqMap = DESedeUtil.encodeMapUrl("http://service.example/api");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("siteId", 202);
            jsonObject.put("version", MyConfig.version);
            jsonObject.put("name", "applyCash");
            jsonObject.put("money", money);
            jsonObject.put("platform", type);
            jsonObject.put("username", accounts);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        OkHttpUtils.postByte().url((String) reqMap.get("url"))
                .content(DESedeUtil.encryptMode((String) reqMap.get("codeKey"), jsonObject.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonAccount>(new JsonGenericsSerializator(), (String) reqMap.get("codeKey")) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Logs the exception before the same code-0 report used by getCashLimit.
                        Log.e("eeeeeeee", e.toString());
                        mPresenter.docommitError(0, "网络异常！");
                    }

                    @Override
                    public void onResponse(JsonAccount jsonAccount, int id) {
                        if (jsonAccount.getCode() == 200) {
                            mPresenter.docommitSuccess(jsonAccount.getData());
                        } else {
                            mPresenter.docommitError(jsonAccount.getCode(), LoginUtils.getScoreMessage(jsonAccount.getCode()));
                        }

                    }
                });


    }

    @Override
    public void getInfo(String username) {

        Map<String, Object> reqMap = DESedeUtil.encodeMapUrl("http://service.example/api");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", "userInfo");
            jsonObject.put("version", MyConfig.version);
            jsonObject.put("username", username);
            jsonObject.put("siteId", 202);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.postByte().url((String) reqMap.get("url"))
                .content(DESedeUtil.encryptMode((String) reqMap.get("codeKey"), jsonObject.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<IntegralUserInfoBeanClass>(new JsonGenericsSerializator(), (String) reqMap.get("codeKey")) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call produces no error report; only real failures reach
                        // getInfoError.
                        if (!call.isCanceled()) {
                            mPresenter.getInfoError("刷新数据失败！");
                        }
                    }

                    @Override
                    public void onResponse(IntegralUserInfoBeanClass infoBeanClass, int id) {
                        if (infoBeanClass.getCode() == 200) {
                            mPresenter.getInfoSuccess(infoBeanClass.getData());
                        } else {
                            // Unlike the other two requests, errors here pass only a message and
                            // no code.
                            mPresenter.getInfoError(LoginUtils.getScoreMessage(infoBeanClass.getCode()));
                        }

                    }
                });
    }


}
