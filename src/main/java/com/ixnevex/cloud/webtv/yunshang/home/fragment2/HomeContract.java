/*
 * Declares the tabbed home's view, which receives one fragment per channel with matching tab
 * names, and its presenter, which builds them from the config's menus.
 */
package com.ixnevex.cloud.webtv.yunshang.home.fragment2;

import android.support.v4.app.Fragment;

import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabbed home (HomeFragment2): its view and presenter.
 */
public interface HomeContract {

    interface HomeView {
        void setNavigation(ArrayList<Fragment> fragmentList, String[] names);
    }

    interface HomeViewPresenter {
        void onDestroy();

        void setConfig(List<AppConfigBean.ThreeMenus> secMenusList);
    }
}
