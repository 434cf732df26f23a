/*
 * Forwards the tag-list request to CouponHomeModel and relays its result: success passes the tags
 * to the view's onSuccess, and failure calls onError with no details. The constructor is
 * package-private.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon;

import com.ixnevex.cloud.webtv.yunshang.entity.ShopTagsBean;

import java.util.List;

/**
 * Passes the tag-list request to CouponHomeModel and its result to the view.
 */
public class CouponHomePresenter implements CouponHomeContract.CouponHomePresenter {
    private final CouponHomeContract.CouponHomeView mView;
    private final CouponHomeModel mModel;

    CouponHomePresenter(CouponHomeContract.CouponHomeView view) {
        mView = view;
        mModel = new CouponHomeModel(this);
    }

    @Override
    public void getTagList() {
        mModel.getTagList();
    }

    @Override
    public void success(List<ShopTagsBean> data) {
        mView.onSuccess(data);
    }

    @Override
    public void error() {
        mView.onError();
    }
}
