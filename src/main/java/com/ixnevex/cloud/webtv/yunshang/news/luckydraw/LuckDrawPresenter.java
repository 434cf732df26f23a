/*
 * Passes section requests from the view to the model it creates, and sends the model's results
 * back to the view, turning each error code into one view state.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.entity.SectionBean;

import java.util.List;

public class LuckDrawPresenter implements LuckDrawContract.LuckDrawPresenter {

    private LuckDrawContract.LuckDrawView mView;
    private LuckDrawModel mModel;

    public LuckDrawPresenter(LuckDrawContract.LuckDrawView view) {
        mView = view;
        mModel = new LuckDrawModel(this);
    }

    @Override
    public void getSections(String catalogId, String typeId) {
        mModel.getSections(catalogId, typeId);
    }

    @Override
    public void setDatas(List<SectionBean> beanList) {
        mView.setDatas(beanList);
    }

    @Override
    public void setError(int code, String msg) {
        // Code 0 shows the no-network state and 2 the empty state. Any other code, such as the
        // model's 1, shows the general error state.
        switch (code) {
            case 0:
                mView.setNetError(msg);
                break;
            case 2:
                Log.i("empty", msg);
                mView.setEmpty();
                break;
            default:
                mView.setError(msg);
                break;
        }
    }
}
