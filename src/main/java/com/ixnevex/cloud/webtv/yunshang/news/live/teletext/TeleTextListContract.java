/*
 * All-media list roles: the presenter asks the model, which returns the list or an int error code.
 * The presenter turns that code into one of the view's three error methods.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext;

import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextBean;

import java.util.List;

public interface TeleTextListContract {

    interface TeleTextListView {
        void setDatas(List<TeleTextBean> beanList);

        void setError(String msg);

        void setEmpty(String msg);

        void setNetError(String msg);
    }

    interface TeleTextListPresenter {
        void getDatas();

        void setDatas(List<TeleTextBean> beanList);

        /**
         * @param code 0 network error, 1 parse error, 2 empty
         */
        void setError(int code, String msg);
    }

    interface TeleTextListModel {
        void getDatas();
    }
}
