package com.ixnevex.cloud.webtv.yunshang.home.fragment2;

import android.support.v4.app.Fragment;

import com.ixnevex.cloud.webtv.yunshang.activity.ActivityListFragment;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.ActivityTempFragment;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.ActivityTempPresenter;
import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;
import com.ixnevex.cloud.webtv.yunshang.home.fragment2.main.HomeListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.goodlife.GoodLifeFragment;
import com.ixnevex.cloud.webtv.yunshang.news.information.program.ProgramFragment;
import com.ixnevex.cloud.webtv.yunshang.news.live.LiveListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist.NewLiveListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.TeleTextFragment;
import com.ixnevex.cloud.webtv.yunshang.news.mixlive.MixLiveListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.newslist.NewListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.titlenews.TitleNewsFragment;
import com.ixnevex.cloud.webtv.yunshang.news.union.government.GovernmentListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.union.special.SpecialListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.union.town.Town3ListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.union.town.TownListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.union.town2.Town2ListMainFragment;

import java.util.ArrayList;
import java.util.List;

public class HomePresenterImpl implements HomeContract.HomeViewPresenter {

    private HomeContract.HomeView homeView;

    public HomePresenterImpl(HomeContract.HomeView homeView) {
        this.homeView = homeView;
    }

    @Override
    public void onDestroy() {
        homeView = null;
    }

    @Override
    public void setConfig(List<AppConfigBean.ThreeMenus> secMenusList) {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        String[] names;
        if (secMenusList == null || secMenusList.size() == 0) {
            fragmentList.add(new HomeListFragment());
            names = new String[]{"推荐"};

        } else {
            fragmentList.add(new HomeListFragment());
            names = new String[secMenusList.size() + 1];
            names[0] = "推荐";
            for (int i = 0; i < secMenusList.size(); i++) {
                AppConfigBean.ThreeMenus secMenu = secMenusList.get(i);
                names[i + 1] = secMenu.getMenuName();
                switch (secMenu.getTypeId()) {
                    case 1:
                        if (secMenu.getStyleId() == 1) {
                            fragmentList.add(new TextFragment());
                        } else {
                            fragmentList.add(ProgramFragment.newInstance(secMenu.getSecondId() + "","1"));
                        }
                        break;
                    case 3:
                        fragmentList.add(LiveListFragment.newInstance(null));
                        break;
                    case 4:
                        fragmentList.add(TitleNewsFragment.newInstance(null, secMenu.getUrl()));
                        break;
                    case 6:
                        fragmentList.add(NewListFragment.newInstance(secMenu.getUrl()));
                        break;
                    case 2:
                        fragmentList.add(ActivityListFragment.newInstance(null));
                        break;
                    case 9:
                        switch (secMenu.getStyleId()) {
                            case 1:
                                fragmentList.add(TownListFragment.newInstance(null, secMenu.getUrl()));
                                break;
                            case 2:
                                fragmentList.add(GovernmentListFragment.newInstance(null, secMenu.getUrl()));
                                break;
                            case 3:
                                fragmentList.add(SpecialListFragment.newInstance(null, secMenu.getUrl(),false));
                                break;
                            case 4:
                                fragmentList.add(Town3ListFragment.newInstance(null, secMenu.getUrl()));
                                break;
                            default:
                                fragmentList.add(new TextFragment());
                        }
                        break;
                    case 10:
                        fragmentList.add(TeleTextFragment.newInstance(null));
                        break;
                    case 22:
                        fragmentList.add(NewLiveListFragment.newInstance());
                        break;
                    case 12:
                        fragmentList.add(MixLiveListFragment.newInstance(null,""));
                        break;
                    case 13:
                        fragmentList.add(MixLiveListFragment.newInstance(null,"2"));
                        break;
                    case 14:
                        fragmentList.add(MixLiveListFragment.newInstance(null,"1"));
                        break;
                    case 15:
                        fragmentList.add(Town2ListMainFragment.newInstance(secMenu.getUrl()));
                        break;
                    case 16:
                        fragmentList.add(ActivityTempFragment.newInstance("",false,ActivityTempPresenter.DATA_TYPE_NORMAL));
                        break;
                    case 7:
                        fragmentList.add(GoodLifeFragment.newInstance());
                        break;
                    default:
                        fragmentList.add(new TextFragment());
                }
            }
        }

        homeView.setNavigation(fragmentList, names);
    }
}
