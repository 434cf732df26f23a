/*
 * Declares both sides of the classic home's MVP split. The view shows the top banner, advert
 * strip, navigation grid, gathered news, and error, empty or toast states. The model issues the
 * three requests that feed the view.
 */
package com.ixnevex.cloud.webtv.yunshang.home.fragment;

import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.GatherBean;
import com.ixnevex.cloud.webtv.yunshang.entity.HomeBean;

import java.util.List;

/**
 * The classic home (HomeFragment): view and model of the MVP split.
 */
public interface HomeFragmentContract {

    interface HomeFragmentView {
        void showError(String msg);

        void showEmpty(String msg);

        void setBanner(boolean isShow, List<HomeBean.TopNews> list);

        void setAdvBanner(boolean isShow, List<AdvHomeBean> list);

        void setNavigation(boolean isShow, List<HomeBean.SecMenus> list);

        void showMessage(String msg);

        void setGatherNews(List<GatherBean> beanList, boolean isMore);
    }

    interface HomeFragmentModel {
        void getConfig();

        void getAdvData();

        /**
         * Returns nothing; the model reports the page's outcome back through the presenter it was
         * built with.
         */
        void getGatherData(int page, int lastNewsId, String type);
    }
}
