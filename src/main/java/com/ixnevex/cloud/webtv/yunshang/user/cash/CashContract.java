/*
 * Declares the cash-out contract: the model's requests for the allowed withdrawal amounts, the
 * withdrawal and the user's wallet info, and the view's six callbacks, which come in error and
 * success pairs.
 */
package com.ixnevex.cloud.webtv.yunshang.user.cash;

import com.ixnevex.cloud.webtv.yunshang.entity.json.IntegralUserInfoBean;

import java.util.List;

/**
 * Cash out: the amounts that may be withdrawn, the wallet, and the withdrawal.
 */
public interface CashContract {

    interface CashView {
        void getError(String msg);

        void getSuccess(List<Integer> moneyList);

        void docommitError(String msg);

        void docommitSuccess(IntegralUserInfoBean bean);

        void getInfoError(String msg);

        void getInfoSuccess(IntegralUserInfoBean bean);
    }

    interface CashModel {
        void getCashLimit();

        void doCommit(String accounts, int money, String type);

        void getInfo(String username);
    }
}
