/*
 * Fetches the category list and runs keyword searches against a remote config service, then
 * reports each outcome to the presenter given at construction. Both requests check connectivity
 * first. When offline they end at once with an error message. Otherwise OkHttp sends them
 * asynchronously and the result arrives later through a callback, so callers get no data when the
 * call returns.
 */
package com.ixnevex.cloud.webtv.yunshang.city.bestone;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.BestoneItemTypeJson;
import com.ixnevex.cloud.webtv.yunshang.entity.json.BestoneTypeJson;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.NetUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class BestoneModel implements BestoneContract.BestoneModel {
    /**
     * Receives every success and error; the model never calls the view directly.
     */
    private BestoneContract.BestonePresenter presenter;

    public BestoneModel(BestoneContract.BestonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getData() {
        // When offline the else branch runs instead, so no request is made and getDataError gets a
        // fixed message immediately.
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            OkHttpUtils
                    .get()
                    .url("http://config-server.example/App_Config/phone/typeList")
                    .addParams("siteId", String.valueOf(202))
                    .build()
                    .execute(new GenericsCallback<BestoneTypeJson>(new JsonGenericsSerializator()) {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Cancelled calls are ignored, so a request that was torn down on
                            // purpose does not show up as an error.
                            if (!call.isCanceled()) {
                                presenter.getDataError("网络繁忙，请稍后再试");
                            }
                        }

                        @Override
                        public void onResponse(BestoneTypeJson response, int id) {
                            // Only a body code of 200 counts as success; any other code, even with
                            // a parsed body, is reported with the app's generic error string.
                            if (response.getCode() == 200) {
                                presenter.getDataSuccess(response.getData());
                            } else {
                                presenter.getDataError(ContextUtilts.getInstance().getmContext().getString(R.string.error_str));
                            }
                        }
                    });
        } else {
            presenter.getDataError("无网络连接，请检查您的网络...");
        }
    }

    @Override
    public void search(String text) {
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            OkHttpUtils
                    .get()
                    .url("http://config-server.example/App_Config/phone/search")
                    .addParams("siteId", String.valueOf(202))
                    .addParams("content", text)
                    .build()
                    .execute(new GenericsCallback<BestoneItemTypeJson>(new JsonGenericsSerializator()) {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (!call.isCanceled()) {
                                presenter.searchError("网络繁忙，请稍后再试");
                            }
                        }

                        @Override
                        public void onResponse(BestoneItemTypeJson response, int id) {
                            // Same 200 rule as getData, but routed to the search callbacks so the
                            // view can tell a failed search from a failed list load.
                            if (response.getCode() == 200) {
                                presenter.searchSuccess(response.getData());
                            } else {
                                presenter.searchError(ContextUtilts.getInstance().getmContext().getString(R.string.error_str));
                            }

                        }
                    });
        } else {
            presenter.searchError("无网络连接，请检查您的网络...");
        }
    }
}
