/*
 * Connects the winner detail screen to its model. Queries pass straight through to the model, and
 * the model's numeric results become calls on the view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawInfoBean;

import java.util.List;

public class LuckDrawWinnerDetailPresenter implements LuckDrawWinnerDetailContract.LuckDrawWinnerDetailPresenter {

    private LuckDrawWinnerDetailActivity mView;
    private LuckDrawWinnerDetailModel mModel;

    public LuckDrawWinnerDetailPresenter(LuckDrawWinnerDetailActivity view) {
        mView = view;
        mModel = new LuckDrawWinnerDetailModel(this);
    }

    @Override
    public void queryInfo(String phoneNum, String lastId) {
        mModel.queryInfo(phoneNum, lastId);
    }

    @Override
    public void setQueryInfoSuccess(boolean isMore, List<LuckDrawInfoBean> beanList) {
        mView.setQueryInfoSuccess(isMore, beanList);
    }

    @Override
    public void setQueryInfoError(int code, String msg) {
        // Even codes come from first-page requests and change the mask state: 0 shows no network,
        // 2 shows empty, and 4 shows an error. Odd codes come from load-more, where 1 and 5 show a
        // toast and 3 only logs. Any other code is ignored.
        switch (code) {
            case 0:
                mView.setNetError(msg);
                break;
            case 1:
                mView.showToast(msg);
                break;
            case 2:
                mView.setEmpty(msg);
                break;
            case 3:
                mView.setLog(msg);
                break;
            case 4:
                mView.setQueryInfoError(msg);
                break;
            case 5:
                mView.showToast(msg);
                break;
        }
    }
}
