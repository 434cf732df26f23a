/*
 * Relays the cash screen between its view and a CashModel. Requests from the screen go straight
 * down to the model. The model's results come back through the public result methods, which hand
 * them to the view unchanged.
 */
package com.ixnevex.cloud.webtv.yunshang.user.cash;

import com.ixnevex.cloud.webtv.yunshang.entity.json.IntegralUserInfoBean;

import java.util.List;

/**
 * Passes the cash screen's requests to CashModel and its results back to the screen.
 */
public class CashPresenter {
    private CashContract.CashView mView;
    private CashModel mModel;

    /**
     * mView is set before the model is built, so the view is already in place if the model calls
     * back into this presenter while it is being constructed.
     */
    CashPresenter(CashContract.CashView view) {
        mView = view;
        mModel = new CashModel(this);
    }

    public void getCashLimit() {
        mModel.getCashLimit();
    }

    public void doCommit(String accounts, int money, String type) {
        mModel.doCommit(accounts, money, type);
    }

    public void getInfo(String username) {
        mModel.getInfo(username);
    }

    /**
     * Here and in docommitError, the numeric code is dropped; the view receives only the message
     * text.
     */
    public void getError(int code, String msg) {
        mView.getError(msg);
    }

    public void getSuccess(List<Integer> moneyList) {
        mView.getSuccess(moneyList);
    }

    public void docommitError(int code, String msg) {
        mView.docommitError(msg);
    }

    public void docommitSuccess(IntegralUserInfoBean bean) {
        mView.docommitSuccess(bean);
    }

    public void getInfoError(String msg) {
        mView.getInfoError(msg);
    }

    public void getInfoSuccess(IntegralUserInfoBean bean) {
        mView.getInfoSuccess(bean);
    }
}
