/*
 * Declares the view, presenter and model roles for loading an album's shop list. The presenter
 * asks the model through getAlbumShop, and results come back through the presenter's error and
 * success to the view's onError and onSuccess.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.list;

import com.ixnevex.cloud.webtv.yunshang.entity.ShopDetailsBean;

import java.util.List;

public interface AlbumContract {

    interface AlbumView {

        void onError(boolean isRefresh);

        void onSuccess(List<ShopDetailsBean> data, boolean noMoreData, boolean isRefresh);
    }

    interface AlbumPresenter {

        void error(boolean isRefresh);

        void success(List<ShopDetailsBean> data, boolean noMoreData, boolean isRefresh);

        void getAlbumShop(String albumId, boolean goPage, int currentPage, boolean isRefresh);
    }
    interface AlbumModel {

        void getAlbumShop(String albumId, boolean goPage, int currentPage, boolean isRefresh);

    }
}
