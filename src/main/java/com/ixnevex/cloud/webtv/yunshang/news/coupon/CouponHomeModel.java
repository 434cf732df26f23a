/*
 * Fetches the shop tag list over HTTP and hands the outcome to the presenter given at
 * construction, either as the response's data list or as an error signal.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.base.Url;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonShopTag;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class CouponHomeModel implements CouponHomeContract.CouponHomeModel {
    private final CouponHomeContract.CouponHomePresenter mPresenter;

    CouponHomeModel(CouponHomeContract.CouponHomePresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void getTagList() {
        // The request is tagged with the shared application context, so it can be cancelled by
        // that tag through OkHttpUtils.
        OkHttpUtils.get()
                .url(Url.TAG_URL)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonShopTag>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call is not reported, so cancelling the request never
                        // switches the view into its error state.
                        if (!call.isCanceled()) {
                            mPresenter.error();
                        }
                    }

                    @Override
                    public void onResponse(JsonShopTag response, int id) {
                        // The data is passed on as a raw List, so its element type is not checked
                        // at this point.
                        mPresenter.success((List) response.getData());
                    }
                });
    }
}
