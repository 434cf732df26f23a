/*
 * Declares the view, presenter and model roles for loading a tag-filtered shop list. getAlbumShop
 * carries a main tag, sub tag, sort key, page number and the goPage and isRefresh flags to the
 * model. Results come back through the presenter's error and success to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.tag;

import com.ixnevex.cloud.webtv.yunshang.entity.ShopDetailsBean;

import java.util.List;

public interface TagShopContract {

    interface TagShopView {

        void onError(boolean isRefresh);

        void onSuccess(List<ShopDetailsBean> data, boolean noMoreData, boolean isRefresh);
    }

    interface TagShopPresenter {

        void error(boolean isRefresh);

        void success(List<ShopDetailsBean> data, boolean noMoreData, boolean isRefresh);

        void getAlbumShop(String MainTag, String SubTag, String sort, int currentPage, boolean goPage, boolean isRefresh);
    }
    interface TagShopModel {

        void getAlbumShop(String MainTag, String SubTag, String sort, int currentPage, boolean goPage, boolean isRefresh);

    }
}
