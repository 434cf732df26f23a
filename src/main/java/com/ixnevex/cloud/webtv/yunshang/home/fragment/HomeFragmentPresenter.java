package com.ixnevex.cloud.webtv.yunshang.home.fragment;

import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.HomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonGather;

import java.util.List;

/**
 * Presenter of the classic home: hands the view's requests to HomeFragmentModel and the
 * model's results back to the view.
 */
public class HomeFragmentPresenter {

    private HomeFragmentContract.HomeFragmentView mView;
    private HomeFragmentContract.HomeFragmentModel mModel;

    public HomeFragmentPresenter(HomeFragmentContract.HomeFragmentView view) {
        mView = view;
        mModel = new HomeFragmentModel(this);
    }

    public void getConfig() {
        mModel.getConfig();
    }

    public void getAdvData() {
        mModel.getAdvData();
    }

    public void getGatherData(int page, int lastNewsId, String type) {
        mModel.getGatherData(page, lastNewsId, type);
    }

    /** Top-news banner and navigation grid of the home config. */
    public void setConfig(HomeBean bean) {
        if (bean == null) {
            mView.setBanner(false, null);
            mView.setNavigation(false, null);
            return;
        }
        List<HomeBean.TopNews> top = bean.getTopNews();
        List<HomeBean.SecMenus> menus = bean.getSecMenus();
        mView.setBanner(top != null && top.size() > 0, top);
        mView.setNavigation(menus != null && menus.size() > 0, menus);
    }

    public void setAdvBanner(boolean isShow, List<AdvHomeBean> list) {
        mView.setAdvBanner(isShow, list);
    }

    public void setGatherNews(JsonGather bean, boolean isMore) {
        if (bean != null && bean.getData() != null) {
            mView.setGatherNews(bean.getData(), isMore);
        }
    }

    /**
     * @param code 1 config failed, 2 first feed page failed, 3 next feed page failed,
     *             5 the feed sent no data
     */
    public void setError(int code, String msg) {
        switch (code) {
            case 2:
                mView.showError(msg);
                break;
            case 5:
                mView.showEmpty(msg);
                mView.showMessage(msg);
                break;
            default:
                mView.showMessage(msg);
                break;
        }
    }
}
