/*
 * Relays between SmallVideoListActivity and a SmallVideoListModel that it creates itself: requests
 * go down to the model, and video lists or error messages come back up to the activity unchanged.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo.homelist;

import com.ixnevex.cloud.webtv.yunshang.entity.CatchSmallBean;

import java.util.List;

public class SmallVideoListPresenter implements SmallVideoListContract.SmallVideoListPresenter {
    private SmallVideoListActivity mView;
    private SmallVideoListModel mModel;

    public SmallVideoListPresenter(SmallVideoListActivity mView) {
        this.mView = mView;
        // Passing this lets the model call back into setVideoList and setError.
        mModel = new SmallVideoListModel(this);
    }

    @Override
    public void getVideoList(String mId) {
        mModel.getVideoList(mId);
    }

    @Override
    public void setVideoList(List<CatchSmallBean.NewsDetail> beanList) {
        mView.setVideoList(beanList);
    }

    @Override
    public void setError(String msg) {
        mView.setError(msg);
    }

    @Override
    public void count(String id) {
        mModel.count(id);
    }
}
