package com.ixnevex.cloud.webtv.yunshang.news.information.info.fragment;

import com.ixnevex.cloud.webtv.yunshang.news.newslist.NewsListContract;

/**
 * The section list as a fragment: the same view as the section list screen; the banner count is
 * asked with the section id alone.
 */
public interface InformationFragmentContract {

    interface InformationFragmentView extends NewsListContract.NewsListView {
    }

    interface InformationFragmentPresenter {
        void getHeaderNum(String sectionId);

        void getAdvData(String sectionId);

        void getDatas(String sectionId, String index);
    }
}
