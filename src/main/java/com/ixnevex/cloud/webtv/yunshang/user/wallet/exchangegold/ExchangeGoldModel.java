/*
 * Sends the two requests behind the coin exchange screen and hands their results back to the
 * presenter. Both methods follow the same path: check the network, build a JSON body whose name
 * field selects the operation, encrypt it with the codeKey from DESedeUtil.encodeMapUrl, post it
 * to the returned url under a shared tag, and decode the reply with the same key. onDestroy
 * cancels every request carrying that tag and drops the presenter, so it must be the last call
 * made on this object.
 */
package com.ixnevex.cloud.webtv.yunshang.user.wallet.exchangegold;

import android.text.TextUtils;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.IntegralUserInfoBeanClass;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.NetUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeGoldModel implements ExchangeGoldContract.ExchangeGoldModel{
    /**
     * Every request carries this tag, so onDestroy can cancel them all together.
     */
    private final String tag="ExchangeGold";
    private ExchangeGoldContract.ExchangeGoldPresenter mPresenter;

    public ExchangeGoldModel(ExchangeGoldContract.ExchangeGoldPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        OkHttpUtils.getInstance().cancelTag(tag);
        mPresenter = null;
    }

    @Override
    public void getIntegralData() {
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            // The map supplies both the request url and the key that encrypts this body and
            // decodes the reply.
            Map<String, String> maps = DESedeUtil.encodeMapUrl("http://api.example/api");
            JSONObject json = new JSONObject();
            String userName = (String) AppContext.getApp().getConValue("userName");
            try {
                json.put("name", "userInfo");
                json.put("version", MyConfig.version);
                json.put("username", userName);
                json.put("siteId", 202);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OkHttpUtils
                    .postByte()
                    .url(maps.get("url"))
                    .content(DESedeUtil.encryptMode(maps.get("codeKey"), json.toString()))
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .tag(tag)
                    .build()
                    .execute(new DeCodeGenericsCallback<IntegralUserInfoBeanClass>(new JsonGenericsSerializator(),maps.get("codeKey")) {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Calls cancelled by onDestroy also end here; they are skipped so
                            // nothing reaches the released presenter.
                            if (!call.isCanceled()) {
                                mPresenter.integralError("网络异常，请检查您的网络...");
                            }
                        }

                        @Override
                        public void onResponse(IntegralUserInfoBeanClass integralUserInfoBeanClass, int id) {
                            // Only code 200 counts as success; otherwise the server message is
                            // shown, or a generic failure text if that message is empty.
                            if(integralUserInfoBeanClass.getCode()==200){
                                mPresenter.integralSuccess(integralUserInfoBeanClass.getData());
                            }else{
                                mPresenter.integralError(TextUtils.isEmpty(integralUserInfoBeanClass.getMessage())?"请求失败":integralUserInfoBeanClass.getMessage());
                            }
                        }
                    });
        }else {
            // Without a network no request is made, and the error is reported at once, inside this
            // call.
            mPresenter.integralError("无网络连接，请检查您的网络...");
        }
    }

    @Override
    public void exchange(String gold) {
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            Map<String, String> maps = DESedeUtil.encodeMapUrl("http://api.example/api");
            JSONObject json = new JSONObject();
            String userName = (String) AppContext.getApp().getConValue("userName");
            try {
                json.put("name", "exchangeCoin");
                json.put("version", MyConfig.version);
                json.put("username", userName);
                json.put("siteId", 202);
                // The amount is sent as the string passed in, not as a number.
                json.put("coin",gold);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OkHttpUtils
                    .postByte()
                    .url(maps.get("url"))
                    .content(DESedeUtil.encryptMode(maps.get("codeKey"), json.toString()))
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .tag(tag)
                    .build()
                    .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(),maps.get("codeKey")) {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (!call.isCanceled()) {
                                mPresenter.exchangeError("兑换失败，请检查您的网络...");
                            }
                        }

                        @Override
                        public void onResponse(BaseBean baseBean, int id) {
                            if(baseBean.getCode()==200){
                                mPresenter.exchangeSuccess();
                            }else if (baseBean.getCode()==22){
                                mPresenter.exchangeError("兑换金币数量不足" );
                            }else{
                                mPresenter.exchangeError(TextUtils.isEmpty(baseBean.getMessage())?"请求失败":baseBean.getMessage());
                            }
                        }
                    });
        }else {
            mPresenter.exchangeError("无网络连接，请检查您的网络...");
        }
    }
}
