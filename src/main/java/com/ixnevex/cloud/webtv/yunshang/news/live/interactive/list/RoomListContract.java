/*
 * Interactive room list roles: the presenter asks the model for rooms, and the list or a failure
 * returns through the presenter's setters to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.interactive.list;

import com.ixnevex.cloud.webtv.yunshang.entity.RoomBean;

import java.util.List;

public interface RoomListContract {

    interface RoomListView {
        void setDataList(List<RoomBean> beanList);

        void setError();
    }

    interface RoomListPresenter {
        void getDataList();

        void setDataList(List<RoomBean> beanList);

        void setError();
    }

    interface RoomListModel {
        void getDataList();
    }
}
