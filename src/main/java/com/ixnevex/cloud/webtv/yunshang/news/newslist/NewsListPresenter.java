package com.ixnevex.cloud.webtv.yunshang.news.newslist;

import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;

import java.util.List;

/**
 * Passes the section list's requests to NewsListModel and its results back. The index of a page
 * is the last item's ID for sections below 1000000 ("0" = first page) and the page number for the
 * others ("1" = first page).
 */
public class NewsListPresenter implements NewsListContract.NewsListPresenter {
    private NewsListContract.NewsListView mView;
    private NewsListModel mModel;

    public NewsListPresenter(NewsListContract.NewsListView view) {
        mView = view;
        mModel = new NewsListModel(this);
    }

    /** Whether index asks for a page after the first one. */
    static boolean isMore(String sectionId, String index) {
        try {
            return Integer.parseInt(sectionId) >= 1000000 ? !"1".equals(index) : !"0".equals(index);
        } catch (Exception e) {
            return !"0".equals(index);
        }
    }

    @Override
    public void getHeaderNum(String sectionId, String url) {
        mModel.getHeaderNum(sectionId, url);
    }

    @Override
    public void getAdvData(String sectionId) {
        mModel.getAdvData(sectionId);
    }

    @Override
    public void getDatas(String sectionId, String index) {
        mModel.getDatas(sectionId, index, isMore(sectionId, index));
    }

    @Override
    public void setHeaderNum(int num) {
        mView.setHeaderNum(num);
    }

    @Override
    public void setHeaderError() {
        mView.setHeaderError();
    }

    @Override
    public void setAdvData(List<AdvHomeBean> beanList) {
        mView.setAdvData(beanList);
    }

    @Override
    public void setAdvError(String msg) {
        mView.setAdvError(msg);
    }

    @Override
    public void setDatas(List<NewsBean> beanList, boolean isMore) {
        mView.setDatas(beanList, isMore);
    }

    @Override
    public void setError(int code, boolean isMore, String msg) {
        if (isMore) {
            mView.showMessage(msg);
        } else if (code == 0) {
            mView.setNetError(msg);
        } else if (code == 2) {
            mView.setEmpty(msg);
        } else {
            mView.setError(msg);
        }
    }
}
