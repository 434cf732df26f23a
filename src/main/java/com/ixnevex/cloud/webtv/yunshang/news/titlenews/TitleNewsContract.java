package com.ixnevex.cloud.webtv.yunshang.news.titlenews;

/**
 * Web ("title") article: the screen, the model and the presenter between them. The screen takes
 * no results: the view count is only logged.
 */
public interface TitleNewsContract {

    interface TitleNewsView {
    }

    interface TitleNewsModel {
        void count(String newsId);
    }

    interface TitleNewsPresenter {
        void count(String newsId);
    }
}
