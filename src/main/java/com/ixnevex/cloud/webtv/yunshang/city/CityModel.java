/*
 * Fetches the city menu-group configuration with one HTTP GET and reports the outcome to the
 * presenter given at construction. The reply arrives asynchronously through an OkHttpUtils
 * callback. A JSON body with code 200 passes its data to setData; every other outcome goes to
 * setError with a kind code and a message. The kind codes are 0 for a network failure, 1 for a
 * missing body or code 202, and 2 for any other code.
 */
package com.ixnevex.cloud.webtv.yunshang.city;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCity;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class CityModel implements CityContract.CityModel {

    private CityPresenter mPresenter;

    public CityModel(CityPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void getData() {
        // siteId is sent as the fixed string "202"; the call is tagged with the context object
        // from ContextUtilts.
        OkHttpUtils.get()
                .url("http://conf.example/App_Config/menuGroup/city")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", String.valueOf(202))
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonCity>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call is not reported, so cancelling produces no setError
                        // call.
                        if(!call.isCanceled())
                            mPresenter.setError(0,"网络异常，加载失败！");
                    }

                    @Override
                    public void onResponse(JsonCity response, int id) {
                        if(response != null && response.getCode() == 200)
                            mPresenter.setData(response.getData());
                        else if(response == null || response.getCode() == 202)
                            mPresenter.setError(1,"暂无任何数据！");
                        else
                            mPresenter.setError(2,"数据加载出错，请重新尝试！");
                    }
                });
    }
}
