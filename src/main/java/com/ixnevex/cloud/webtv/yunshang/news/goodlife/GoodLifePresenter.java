/*
 * Relays the good-life page both ways. View requests go to a GoodLifeModel, which the constructor
 * creates with this presenter as its callback. The model's header and body results come back here
 * and go on to the view. The only logic is sorting body error codes onto three view methods.
 */
package com.ixnevex.cloud.webtv.yunshang.news.goodlife;

import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;

import java.util.List;

/**
 * Passes the good-life page's requests to GoodLifeModel and its results back. Body error codes:
 * 0 network, 1 parse error, 2 empty.
 */
public class GoodLifePresenter implements GoodLifeContract.GoodLifePresenter {
    private GoodLifeContract.GoodLifeView mView;
    private GoodLifeModel mModel;

    public GoodLifePresenter(GoodLifeContract.GoodLifeView view) {
        mView = view;
        mModel = new GoodLifeModel(this);
    }

    @Override
    public void getHeaderData() {
        mModel.getHeaderData();
    }

    @Override
    public void getBodyData() {
        mModel.getBodyData();
    }

    @Override
    public void headError() {
        mView.headError();
    }

    @Override
    public void headSuccess(List<NewsBean> beanList) {
        mView.headSuccess(beanList);
    }

    @Override
    public void bodyError(int code, String msg) {
        // Any code other than 0 or 2, including 1, lands in the generic bodyError path.
        switch (code) {
            case 0:
                mView.bodyNetError(msg);
                break;
            case 2:
                mView.bodyEmpty(msg);
                break;
            default:
                mView.bodyError(msg);
                break;
        }
    }

    @Override
    public void bodySuccess(List<NewsBean> beanList) {
        mView.bodySuccess(beanList);
    }
}
