/*
 * Loads the entries of one category from the remote config service by type id and reports success
 * or failure to the presenter given at construction. Connectivity is checked first; when offline
 * it ends at once with an error, otherwise the request runs asynchronously and the result arrives
 * later through the callback.
 */
package com.ixnevex.cloud.webtv.yunshang.city.bestone.ontype;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.BestoneItemTypeJson;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.NetUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class BestoneTypeModel implements BestoneTypeContract.BestoneTypeModel {
    private BestoneTypeContract.BestoneTypePresenter presenter;

    public BestoneTypeModel(BestoneTypeContract.BestoneTypePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getData(final String typeId) {
        // Logs the full request address with the type id at error level, before the connectivity
        // check, so it appears even when offline.
        Log.e("feafewa", "http://config-server.example/App_Config/phone/listByType?typeId=" + typeId);
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            OkHttpUtils
                    .get()
                    .url("http://config-server.example/App_Config/phone/listByType")
                    .addParams("typeId", typeId)
                    .build()
                    .execute(new GenericsCallback<BestoneItemTypeJson>(new JsonGenericsSerializator()) {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Cancelled calls stay silent, so only real failures reach the view's
                            // error state.
                            if (!call.isCanceled()) {
                                presenter.getDataError("网络繁忙，请稍后再试");
                            }
                        }

                        @Override
                        public void onResponse(BestoneItemTypeJson response, int id) {
                            // Only code 200 counts as success; other codes report the app's
                            // generic error string.
                            if (response.getCode() == 200) {
                                presenter.getDataSuccess(response.getData());
                            } else {
                                presenter.getDataError(ContextUtilts.getInstance().getmContext().getString(R.string.error_str));
                            }

                        }
                    });
        } else {
            // When offline, no request is made and a fixed message is reported at once.
            presenter.getDataError("无网络连接，请检查您的网络...");
        }
    }
}
