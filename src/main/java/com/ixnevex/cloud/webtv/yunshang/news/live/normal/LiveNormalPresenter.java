/*
 * Relays the normal live detail both ways without changes. getData goes to a LiveNoramlModel,
 * which the constructor builds with this presenter as callback. The data, network-error and error
 * results pass straight to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.normal;

import com.ixnevex.cloud.webtv.yunshang.entity.LiveNormalBean;

public class LiveNormalPresenter implements LiveNormalContract.LiveNormalPresenter {
    private LiveNormalContract.LiveNormalView mView;
    private LiveNoramlModel mModel;

    public LiveNormalPresenter(LiveNormalContract.LiveNormalView view) {
        mView = view;
        mModel = new LiveNoramlModel(this);
    }

    @Override
    public void getData(String newsId) {
        mModel.getData(newsId);
    }

    @Override
    public void setNetError(String msg) {
        mView.setNetError(msg);
    }

    @Override
    public void setError(String msg) {
        mView.setError(msg);
    }

    @Override
    public void setData(LiveNormalBean bean) {
        mView.setData(bean);
    }
}
