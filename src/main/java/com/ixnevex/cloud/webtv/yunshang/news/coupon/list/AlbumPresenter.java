/*
 * Forwards album shop-list requests to an AlbumModel and sends the results back to the album view.
 * The model is created with this presenter as its callback target. error and success pass the
 * data, the noMoreData flag and isRefresh to the view unchanged.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.list;

import com.ixnevex.cloud.webtv.yunshang.entity.ShopDetailsBean;

import java.util.List;

public class AlbumPresenter implements AlbumContract.AlbumPresenter {
    private final AlbumContract.AlbumView mView;
    private final AlbumModel mModel;

    AlbumPresenter(AlbumContract.AlbumView view) {
        mView = view;
        mModel = new AlbumModel(this);
    }

    @Override
    public void error(boolean isRefresh) {
        mView.onError(isRefresh);
    }

    @Override
    public void success(List<ShopDetailsBean> data, boolean noMoreData, boolean isRefresh) {
        mView.onSuccess(data, noMoreData, isRefresh);
    }

    @Override
    public void getAlbumShop(String albumId, boolean goPage, int currentPage, boolean isRefresh) {
        mModel.getAlbumShop(albumId, goPage, currentPage, isRefresh);
    }
}
