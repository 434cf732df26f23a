/*
 * Declares the model, view and presenter interfaces for one goods item's details. Each request and
 * result method takes isRefresh, which lets the view tell a pull-to-refresh apart from a first
 * load or a reload.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.QuanDetailsBean;

public interface GoodsDetailsContract {
    interface GoodsDetailsModel {
        void getQuanDetails(String itemId, boolean isRefresh);
    }

    interface GoodsDetailsView {
        void onError(boolean isRefresh);

        void onSuccess(QuanDetailsBean data, boolean isRefresh);
    }

    interface GoodsDetailsPresenter {
        void getQuanDetails(String itemId, boolean isRefresh);

        void error(boolean isRefresh);

        void success(QuanDetailsBean data, boolean isRefresh);
    }
}
