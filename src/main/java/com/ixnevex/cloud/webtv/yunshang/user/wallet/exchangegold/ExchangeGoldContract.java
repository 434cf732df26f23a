/*
 * Declares the three roles of the coin-to-cash exchange: the model does the work for the
 * presenter, and the presenter forwards each result unchanged to the view. Results come as error
 * text or success, for the balance read and for the exchange.
 */
package com.ixnevex.cloud.webtv.yunshang.user.wallet.exchangegold;

import com.ixnevex.cloud.webtv.yunshang.entity.json.IntegralUserInfoBean;

/**
 * Exchange coins for cash.
 */
public interface ExchangeGoldContract {

    interface ExchangeGoldView {
        void integralError(String msg);

        void integralSuccess(IntegralUserInfoBean bean);

        void exchangeError(String msg);

        void exchangeSuccess();
    }

    interface ExchangeGoldPresenter {
        void getIntegralData();

        void exchange(String gold);

        void onDestroy();

        void integralError(String msg);

        void integralSuccess(IntegralUserInfoBean bean);

        void exchangeError(String msg);

        void exchangeSuccess();
    }

    interface ExchangeGoldModel {
        void onDestroy();

        void getIntegralData();

        void exchange(String gold);
    }
}
