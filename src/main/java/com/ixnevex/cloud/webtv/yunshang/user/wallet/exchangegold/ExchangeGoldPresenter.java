/*
 * Connects the exchange screen to its model. Requests pass straight down to the model, and the
 * model's results come back through this presenter's callbacks, which hand them to the screen.
 */
package com.ixnevex.cloud.webtv.yunshang.user.wallet.exchangegold;

import com.ixnevex.cloud.webtv.yunshang.entity.json.IntegralUserInfoBean;

public class ExchangeGoldPresenter implements ExchangeGoldContract.ExchangeGoldPresenter {
    private ExchangeGoldContract.ExchangeGoldView mView;
    private ExchangeGoldContract.ExchangeGoldModel mModel;

    public ExchangeGoldPresenter(ExchangeGold view) {
        mView = view;
        // The model is created here and given this presenter, so it reports its results through
        // this presenter's callbacks.
        mModel = new ExchangeGoldModel(this);
    }

    @Override
    public void getIntegralData() {
        mModel.getIntegralData();
    }

    @Override
    public void exchange(String gold) {
        mModel.exchange(gold);
    }

    @Override
    public void onDestroy() {
        // Only the model is released; the view reference is kept.
        mModel.onDestroy();
    }

    @Override
    public void integralError(String msg) {
        mView.integralError(msg);
    }

    @Override
    public void integralSuccess(IntegralUserInfoBean bean) {
        mView.integralSuccess(bean);
    }

    @Override
    public void exchangeError(String msg) {
        mView.exchangeError(msg);
    }

    @Override
    public void exchangeSuccess() {
        mView.exchangeSuccess();
    }
}
