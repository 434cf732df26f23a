/*
 * Relays the live list both ways: getDataList goes to a NewLiveListModel created with this
 * presenter as its callback, and that model's result or failure goes straight to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist;

import com.ixnevex.cloud.webtv.yunshang.entity.NewLiveListBean;

public class NewLiveListPresenter implements NewLiveListContract.NewLiveListPresenter {
    private NewLiveListContract.NewLiveListView mView;
    private NewLiveListModel mModel;

    public NewLiveListPresenter(NewLiveListContract.NewLiveListView view) {
        mView = view;
        mModel = new NewLiveListModel(this);
    }

    @Override
    public void getDataList() {
        mModel.getDataList();
    }

    @Override
    public void setDataList(NewLiveListBean bean) {
        mView.setDataList(bean);
    }

    @Override
    public void setError() {
        mView.setError();
    }
}
