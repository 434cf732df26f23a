/*
 * Declares the phone directory's category screen in three parts: the view shows category lists,
 * search results or error messages; the presenter takes the load and search requests and their
 * outcomes; the model carries out loading and searching by text.
 */
package com.ixnevex.cloud.webtv.yunshang.city.bestone;

import com.ixnevex.cloud.webtv.yunshang.entity.BestoneItemTypeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.BestoneTypeBean;

import java.util.List;

/**
 * The phone directory's categories and search.
 */
public interface BestoneContract {

    interface BestoneView {
        void getDataError(String error);

        void getDataSuccess(List<BestoneTypeBean> data);

        void searchError(String error);

        /**
         * Search results are directory entries (BestoneItemTypeBean), not categories.
         */
        void searchSuccess(List<BestoneItemTypeBean> data);
    }

    interface BestonePresenter {
        void getData();

        void getDataError(String msg);

        void getDataSuccess(List<BestoneTypeBean> data);

        void search(String text);

        void searchError(String msg);

        void searchSuccess(List<BestoneItemTypeBean> data);
    }

    interface BestoneModel {
        void getData();

        void search(String text);
    }
}
