/*
 * Relays goods-detail requests from the view to a GoodsDetailsModel and relays the model's results
 * back to the view. The constructor builds the model with this presenter as its callback target.
 * success and error forward to the view with the same isRefresh flag that started the request.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.QuanDetailsBean;

public class GoodsDetailsPresenter implements GoodsDetailsContract.GoodsDetailsPresenter {
    GoodsDetailsContract.GoodsDetailsView view;
    GoodsDetailsModel model;

    GoodsDetailsPresenter(GoodsDetailsContract.GoodsDetailsView view) {
        this.view = view;
        this.model = new GoodsDetailsModel(this);
    }

    @Override
    public void error(boolean isRefresh) {
        view.onError(isRefresh);
    }

    @Override
    public void success(QuanDetailsBean data, boolean isRefresh) {
        view.onSuccess(data, isRefresh);
    }

    @Override
    public void getQuanDetails(String itemId, boolean isRefresh) {
        model.getQuanDetails(itemId, isRefresh);

    }
}
