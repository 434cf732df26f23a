/*
 * Relays between view and model: requests go from the view to a RoomListModel built with this
 * presenter, and its results come back here and are handed straight to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.interactive.list;

import com.ixnevex.cloud.webtv.yunshang.entity.RoomBean;

import java.util.List;

public class RoomListPresenter implements RoomListContract.RoomListPresenter {

    private RoomListContract.RoomListView mView;
    private RoomListModel mModel;

    RoomListPresenter(RoomListContract.RoomListView view) {
        mView = view;
        mModel = new RoomListModel(this);
    }


    @Override
    public void getDataList() {
        mModel.getDataList();
    }

    @Override
    public void setDataList(List<RoomBean> beanList) {
        mView.setDataList(beanList);
    }

    @Override
    public void setError() {
        mView.setError();
    }
}
