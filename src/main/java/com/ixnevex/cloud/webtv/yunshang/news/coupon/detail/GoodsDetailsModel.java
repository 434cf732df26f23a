/*
 * Fetches coupon goods details over HTTP and hands the outcome back to the presenter that created
 * it. The presenter calls getQuanDetails, OkHttpUtils runs the GET request, and the callback
 * answers with presenter.success or presenter.error. The caller's isRefresh flag passes through
 * both paths unchanged.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.detail;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.base.Url;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonQuanDetails;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class GoodsDetailsModel implements GoodsDetailsContract.GoodsDetailsModel {
    GoodsDetailsPresenter presenter;

    GoodsDetailsModel(GoodsDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getQuanDetails(String itemId, boolean isRefresh) {
        // Sends a GET to Url.QUAN_DETAILS with item_id as a query parameter. Tagging the request
        // with the context from ContextUtilts lets requests be cancelled by that tag.
        OkHttpUtils
                .get()
                .url(Url.QUAN_DETAILS)
                .addParams("item_id", itemId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonQuanDetails>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Cancelled calls report nothing, so cancelling by tag doesn't surface as
                        // an error on the view.
                        if (!call.isCanceled()) {
                            presenter.error(isRefresh);
                        }
                    }

                    @Override
                    public void onResponse(JsonQuanDetails response, int id) {
                        presenter.success(response.getData(), isRefresh);
                    }
                });

    }
}
