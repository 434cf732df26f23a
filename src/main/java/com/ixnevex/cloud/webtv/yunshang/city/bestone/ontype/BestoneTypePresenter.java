/*
 * Relays between the category activity and a BestoneTypeModel it creates itself. It passes the
 * type id down and forwards the model's asynchronous success or error results unchanged to the
 * view.
 */
package com.ixnevex.cloud.webtv.yunshang.city.bestone.ontype;

import com.ixnevex.cloud.webtv.yunshang.entity.BestoneItemTypeBean;

import java.util.List;

public class BestoneTypePresenter implements BestoneTypeContract.BestoneTypePresenter {
    private BestoneTypeContract.BestoneTypeView view;
    private BestoneTypeContract.BestoneTypeModel model;

    public BestoneTypePresenter(BestoneTypeContract.BestoneTypeView view) {
        this.view = view;
        // The model gets this presenter as its callback target.
        model = new BestoneTypeModel(this);
    }

    @Override
    public void getData(String typeId) {
        model.getData(typeId);
    }

    @Override
    public void getDataError(String msg) {
        view.getDataError(msg);
    }

    @Override
    public void getDataSuccess(List<BestoneItemTypeBean> data) {
        view.getDataSuccess(data);
    }
}
