/*
 * Relays between the activity and the model. It passes queries on to the model, passes successes
 * straight to the view, and turns the model's numeric error codes into the matching view call. The
 * constructor builds the model with itself, so presenter and model refer to each other for the
 * activity's lifetime.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw.ticketsinfo;

import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawInfoBean;

import java.util.List;

public class LuckDrawTicketsInfoPresenter implements LuckDrawTicketsInfoContract.LuckDrawTicketsInfoPresenter {

    private LuckDrawTicketsInfoModel mModel;
    private LuckDrawTicketsInfoActivity mView;

    LuckDrawTicketsInfoPresenter(LuckDrawTicketsInfoActivity view) {
        this.mView = view;
        mModel = new LuckDrawTicketsInfoModel(this);
    }

    @Override
    public void queryTicketsInfo(String phoneNum,String lastId) {
        mModel.queryTicketsInfo(phoneNum,lastId);
    }

    @Override
    public void queryTicketsInfoSuccess(List<LuckDrawInfoBean> beanList, boolean isMore) {
        mView.queryTicketsInfoSuccess(beanList,isMore);
    }

    @Override
    public void queryTicketsInfoError(int code,String msg) {
        // Codes 0, 2 and 4 come from first-page requests and show the no-network, empty or error
        // screens. Codes 1 and 5 from later pages show a toast, and code 3 only logs. Any other
        // code is ignored.
        switch (code){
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
                mView.queryTicketsInfoError(msg);
                break;
            case 5:
                mView.showToast(msg);
                break;
            default:
                break;
        }
    }
}
