package com.ixnevex.cloud.webtv.yunshang.news.titlenews;

/**
 * Sends the view count of a web article through TitleNewsModel.
 */
public class TitleNewsPresenter implements TitleNewsContract.TitleNewsPresenter {
    private TitleNewsFragment mView;
    private TitleNewsModel mModel;

    public TitleNewsPresenter(TitleNewsFragment view) {
        mView = view;
        mModel = new TitleNewsModel(this);
    }

    @Override
    public void count(String newsId) {
        mModel.count(newsId);
    }
}
