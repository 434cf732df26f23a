/*
 * Connects ScoopMineFragment to the ScoopMineModel it creates. Requests go straight to the model,
 * data goes straight back to the view, and setError maps the model's codes onto view calls. Even
 * codes are first-page outcomes shown in the loading mask. Odd codes are load-more outcomes shown
 * as a toast (1, 5) or only logged (3).
 */
package com.ixnevex.cloud.webtv.yunshang.user.scoop.mine;

import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;

import java.util.List;

public class ScoopMinePresenter implements ScoopMineContract.ScoopMinePresenter {


    private ScoopMineContract.ScoopMineView mView;
    private ScoopMineModel mModel;

    public ScoopMinePresenter(ScoopMineContract.ScoopMineView mView) {
        this.mView = mView;
        this.mModel = new ScoopMineModel(this);
    }

    @Override
    public void getMine(String brokeId, String isPrivate) {
        mModel.getMine(brokeId, isPrivate);
    }

    @Override
    public void setData(List<ScoopListBean> beanList, boolean isMore) {
        mView.setData(beanList, isMore);
    }

    @Override
    public void setError(int code, String msg) {
        // A code outside 0 to 5 matches no case and reaches no view method.
        switch (code) {
            case 0:
                mView.setNetError(msg);
                break;
            case 1:
                mView.showMessage(msg);
                break;
            case 2:
                mView.setEmpty(msg);
                break;
            case 3:
                mView.showLog(msg);
                break;
            case 4:
                mView.setError(msg);
                break;
            case 5:
                mView.showMessage(msg);
                break;
        }
    }

}
