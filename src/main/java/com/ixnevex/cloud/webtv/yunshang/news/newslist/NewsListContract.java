package com.ixnevex.cloud.webtv.yunshang.news.newslist;

import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;

import java.util.List;

/**
 * News section list: the screen, the model and the presenter between them. Loading is a chain:
 * banner count, then adverts, then a page of news.
 */
public interface NewsListContract {

    interface NewsListView {
        void setHeaderNum(int num);

        void setHeaderError();

        void setAdvData(List<AdvHomeBean> beanList);

        void setAdvError(String msg);

        void setDatas(List<NewsBean> beanList, boolean isMore);

        void setError(String msg);

        void setEmpty(String msg);

        void setNetError(String msg);

        void showMessage(String msg);

        void showLog(String msg);
    }

    interface NewsListModel {
        void getHeaderNum(String sectionId, String url);

        void getAdvData(String sectionId);

        void getDatas(String sectionId, String index, boolean isMore);
    }

    interface NewsListPresenter {
        void getHeaderNum(String sectionId, String url);

        void getAdvData(String sectionId);

        void getDatas(String sectionId, String index);

        void setHeaderNum(int num);

        void setHeaderError();

        void setAdvData(List<AdvHomeBean> beanList);

        void setAdvError(String msg);

        void setDatas(List<NewsBean> beanList, boolean isMore);

        /**
         * code: 0 network, 1 parse error, 2 no (more) items.
         */
        void setError(int code, boolean isMore, String msg);
    }
}
