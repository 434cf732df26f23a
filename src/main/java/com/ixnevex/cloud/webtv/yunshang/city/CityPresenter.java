package com.ixnevex.cloud.webtv.yunshang.city;

import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCity;

import java.util.List;

/**
 * Presenter of the city menu group: passes the model's results to the view.
 */
public class CityPresenter {
    private CityContract.CityView mView;
    private CityContract.CityModel mModel;

    public CityPresenter(CityContract.CityView view) {
        this.mView = view;
        this.mModel = new CityModel(this);
    }

    public void getData() {
        mModel.getData();
    }

    public void setError(int kind, String msg) {
        mView.setError(kind, msg);
    }

    public void setData(List<JsonCity.CityMenu> data) {
        mView.setData(data);
    }
}
