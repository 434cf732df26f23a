/*
 * Declares the view, presenter and model for one directory category's entry list: getData takes
 * the category id, and the entries or an error message are the two outcomes.
 */
package com.ixnevex.cloud.webtv.yunshang.city.bestone.ontype;

import com.ixnevex.cloud.webtv.yunshang.entity.BestoneItemTypeBean;

import java.util.List;

/**
 * The entries of one phone directory category.
 */
public interface BestoneTypeContract {

    interface BestoneTypeView {
        void getDataError(String msg);

        void getDataSuccess(List<BestoneItemTypeBean> data);
    }

    interface BestoneTypePresenter {
        void getData(String typeId);

        void getDataError(String msg);

        void getDataSuccess(List<BestoneItemTypeBean> data);
    }

    interface BestoneTypeModel {
        void getData(String typeId);
    }
}
