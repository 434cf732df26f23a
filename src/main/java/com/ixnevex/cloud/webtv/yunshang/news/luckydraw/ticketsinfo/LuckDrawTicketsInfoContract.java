/*
 * The presenter's queryTicketsInfo takes a phone number and a lastId, and the model's takes the
 * same two. Success reaches the view with the rows first and the isMore flag second, the reverse
 * of the winner-detail contract. Errors from the presenter carry a numeric code with the message.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw.ticketsinfo;

import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawInfoBean;

import java.util.List;

/**
 * MVP contract of the invoice list ("我的发票") of one phone number.
 */
public interface LuckDrawTicketsInfoContract {
    interface LuckDrawTicketsInfoView {
        void queryTicketsInfoSuccess(List<LuckDrawInfoBean> beanList, boolean isMore);

        void queryTicketsInfoError(String msg);

        void setEmpty(String msg);

        void setLog(String msg);

        void setNetError(String msg);

        void showToast(String msg);
    }

    interface LuckDrawTicketsInfoPresenter {
        void queryTicketsInfo(String phoneNum, String lastId);

        void queryTicketsInfoSuccess(List<LuckDrawInfoBean> beanList, boolean isMore);

        void queryTicketsInfoError(int code, String msg);
    }

    interface LuckDrawTicketsInfoModel {
        void queryTicketsInfo(String phoneNum, String lastId);
    }
}
