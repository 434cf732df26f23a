package com.ixnevex.cloud.webtv.yunshang.scoop.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;

/**
 * Passes ScoopDetailModel's post or error message to the screen.
 */
public class ScoopDetailPresenter implements ScoopDetailContract.ScoopDetailPresenter {
    private ScoopDetailContract.ScoopDetailView mView;
    private ScoopDetailModel mModel;

    public ScoopDetailPresenter(ScoopDetailActivity view) {
        this.mView = view;
        this.mModel = new ScoopDetailModel(this);
    }

    @Override
    public void getData(int id) {
        mModel.getData(id);
    }

    @Override
    public void setData(ScoopListBean bean) {
        mView.setData(bean);
    }

    @Override
    public void setError(String msg) {
        mView.setError(msg);
    }
}
