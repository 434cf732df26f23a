/*
 * Adapts the fragment contract onto a NewsListPresenter built for the same view, forwarding each
 * call unchanged except the banner count.
 */
package com.ixnevex.cloud.webtv.yunshang.news.information.info.fragment;

import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.news.newslist.NewsListPresenter;

/**
 * The section list's presenter, with the banner count asked of the app's configured HttpCodeUrl.
 */
public class InformationFragmentPresenter implements InformationFragmentContract.InformationFragmentPresenter {
    private NewsListPresenter mPresenter;

    public InformationFragmentPresenter(InformationFragmentContract.InformationFragmentView view) {
        mPresenter = new NewsListPresenter(view);
    }

    @Override
    public void getHeaderNum(String sectionId) {
        // Supplies the second argument NewsListPresenter needs by reading the HttpCodeUrl entry
        // from the app configuration; the cast throws ClassCastException if the stored value is
        // not a String.
        mPresenter.getHeaderNum(sectionId, (String) AppContext.getApp().getConfData().get("HttpCodeUrl"));
    }

    @Override
    public void getAdvData(String sectionId) {
        mPresenter.getAdvData(sectionId);
    }

    @Override
    public void getDatas(String sectionId, String index) {
        mPresenter.getDatas(sectionId, index);
    }
}
