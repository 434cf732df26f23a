/*
 * Relays between view and model in both directions. Requests from the view go to a BestoneModel it
 * creates itself, and the model's asynchronous results go unchanged to the view passed in at
 * construction.
 */
package com.ixnevex.cloud.webtv.yunshang.city.bestone;

import com.ixnevex.cloud.webtv.yunshang.entity.BestoneItemTypeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.BestoneTypeBean;

import java.util.List;

public class BestonePresenter implements BestoneContract.BestonePresenter{
    private BestoneContract.BestoneView view;
    private BestoneContract.BestoneModel model;

    public BestonePresenter(BestoneContract.BestoneView view) {
        this.view = view;
        // Passing this makes the presenter the model's callback target.
        model = new BestoneModel(this);
    }

    @Override
    public void getData() {
        model.getData();
    }

    @Override
    public void getDataError(String msg) {
        view.getDataError(msg);
    }

    @Override
    public void getDataSuccess(List<BestoneTypeBean> data) {
        view.getDataSuccess(data);
    }

    @Override
    public void search(String text) {
        model.search(text);
    }

    @Override
    public void searchError(String msg) {
        view.searchError(msg);
    }

    @Override
    public void searchSuccess(List<BestoneItemTypeBean> data) {
        view.searchSuccess(data);
    }
}
