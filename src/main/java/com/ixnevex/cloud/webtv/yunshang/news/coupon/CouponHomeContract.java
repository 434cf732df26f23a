/*
 * Groups the model, view and presenter interfaces for loading the shop tag list; results come back
 * either as a list of ShopTagsBean or as an error call with no details.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon;

import com.ixnevex.cloud.webtv.yunshang.entity.ShopTagsBean;

import java.util.List;

public interface CouponHomeContract {
    interface CouponHomeModel {
        void getTagList();
    }

    interface CouponHomeView {
        void onSuccess(List<ShopTagsBean> data);

        void onError();
    }

    interface CouponHomePresenter {
        void getTagList();

        void success(List<ShopTagsBean> data);

        void error();
    }
}
