package com.ixnevex.cloud.webtv.yunshang.city;

import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCity;

import java.util.List;

/**
 * The city menu group: its view and its model (CityModel).
 */
public interface CityContract {

    interface CityView {
        void setError(int kind, String msg);

        void setData(List<JsonCity.CityMenu> data);
    }

    interface CityModel {
        void getData();
    }
}
