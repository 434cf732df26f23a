/*
 * Covers four flows of the form page: top news and live entries, the current phase, winner and
 * invoice lookups by phone number, and submitting an invoice. The model offers the same request
 * methods as the presenter. The presenter also has callbacks that mirror the view's, mostly with
 * an extra numeric code on errors that the view's versions drop. The presenter's setLive has no
 * isShow flag, while the view's setLive takes one.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw.fragment;

import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawInfoBean;
import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawLiveBean;
import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawPhaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;

import java.util.List;

/**
 * MVP contract of the invoice lottery form (LuckDrawFragment).
 */
public interface LuckDrawFragmentContract {
    interface LuckDrawView {
        /**
         * isShow comes with each list, so the view is told whether to show the section as well as
         * what to show in it.
         */
        void setTop(boolean isShow, List<NewsBean> beanList);

        void setLive(boolean isShow, List<LuckDrawLiveBean> beanList);

        void setPhase(LuckDrawPhaseBean bean);

        void setPhaseError(String msg);

        void setQueryInfoSuccess(boolean isWinner, List<LuckDrawInfoBean> beanList);

        void setQueryInfoError(String msg);

        void queryTicketInfoSuccess(List<LuckDrawInfoBean> beanList);

        void queryTicketInfoError(String msg);

        void commentResult(boolean isComment, String msg);
    }

    interface LuckDrawPresenter {
        void getTop(String sections);

        void getLive(String catalogId, String type);

        void setTop(boolean isShow, List<NewsBean> beanList);

        void setLive(List<LuckDrawLiveBean> beanList);

        void getPhase();

        void queryInfo(String phoneNum);

        void queryTicketInfo(String phoneNum);

        void setQueryInfoSuccess(boolean isWinner, List<LuckDrawInfoBean> beanList);

        void setQueryInfoError(int code, String msg);

        void queryTicketInfoSuccess(List<LuckDrawInfoBean> beanList);

        void queryTicketInfoError(int code, String msg);

        void setPhase(LuckDrawPhaseBean bean);

        void setPhaseError(int code, String msg);

        /**
         * commitInfo sends six strings as they are, with no parsing or number types, to the model
         * method of the same signature. The outcome reaches the view through commentResult.
         */
        void commitInfo(String code, String codeNum, String sum, String date, String phoneNum, String businessName);

        void commentResult(boolean isSuccess, String msg);
    }

    interface LuckDrawModel {
        void getTop(String sections);

        void getLive(String catalogId, String type);

        void getPhase();

        void queryInfo(String phoneNum);

        void queryTicketInfo(String phoneNum);

        void commitInfo(String code, String codeNum, String sum, String date, String phoneNum, String businessName);
    }
}
