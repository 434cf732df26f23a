/*
 * Live list roles: the presenter asks the model, and the single NewLiveListBean or a failure
 * returns through the presenter's setters to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist;

import com.ixnevex.cloud.webtv.yunshang.entity.NewLiveListBean;

public interface NewLiveListContract {

    interface NewLiveListView {
        void setDataList(NewLiveListBean bean);

        void setError();
    }

    interface NewLiveListPresenter {
        void getDataList();

        void setDataList(NewLiveListBean bean);

        void setError();
    }

    interface NewLiveListModel {
        void getDataList();
    }
}
