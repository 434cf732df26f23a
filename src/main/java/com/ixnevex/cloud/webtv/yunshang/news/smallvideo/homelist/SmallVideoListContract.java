package com.ixnevex.cloud.webtv.yunshang.news.smallvideo.homelist;

import com.ixnevex.cloud.webtv.yunshang.entity.CatchSmallBean;

import java.util.List;

/**
 * Small-video list: the model and the presenter between it and its screen.
 */
public interface SmallVideoListContract {

    interface SmallViddeoListModel {
        void getVideoList(String mId);

        void count(String id);
    }

    interface SmallVideoListPresenter {
        void getVideoList(String mId);

        void setVideoList(List<CatchSmallBean.NewsDetail> beanList);

        void setError(String msg);

        void count(String id);
    }
}
