/*
 * Passes tag shop-list requests from the view to a TagShopModel and returns the outcome to the
 * view. The model is built with this presenter as its callback target. Every argument, including
 * the page number and the goPage and isRefresh flags, is forwarded unchanged in both directions.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.tag;

import com.ixnevex.cloud.webtv.yunshang.entity.ShopDetailsBean;

import java.util.List;

public class TagShopPresenter implements TagShopContract.TagShopPresenter {
    private final TagShopContract.TagShopView mView;
    private final TagShopModel mModel;

    TagShopPresenter(TagShopContract.TagShopView view) {
        mView = view;
        mModel = new TagShopModel(this);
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
    public void getAlbumShop(String MainTag, String SubTag, String sort, int currentPage, boolean goPage, boolean isRefresh) {
        mModel.getAlbumShop(MainTag, SubTag, sort, currentPage, goPage, isRefresh);
    }
}
