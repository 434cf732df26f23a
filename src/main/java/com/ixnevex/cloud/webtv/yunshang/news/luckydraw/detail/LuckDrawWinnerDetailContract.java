/*
 * Queries are keyed by a phone number plus a lastId. Success reaches the view with an isMore flag
 * beside the rows. The presenter's error takes a numeric code that none of the view's methods
 * accept, and the view also has separate empty, log, network-error and toast outputs.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawInfoBean;

import java.util.List;

/**
 * MVP contract of the winner list of one phone number.
 */
public interface LuckDrawWinnerDetailContract {
    interface LuckDrawWinnerDetailView {
        void setQueryInfoSuccess(boolean isMore, List<LuckDrawInfoBean> beanList);

        void setQueryInfoError(String msg);

        void setEmpty(String msg);

        void setLog(String msg);

        void setNetError(String msg);

        void showToast(String msg);
    }

    interface LuckDrawWinnerDetailPresenter {
        /**
         * The model's queryInfo takes the same two arguments as this one.
         */
        void queryInfo(String phoneNum, String lastId);

        void setQueryInfoSuccess(boolean isMore, List<LuckDrawInfoBean> beanList);

        void setQueryInfoError(int code, String msg);
    }

    interface LuckDrawWinnerDetailModel {
        void queryInfo(String phoneNum, String lastId);
    }
}
