/*
 * Fetches the room list for a fixed site with a GET request and reports the outcome to the
 * presenter that created it.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.interactive.list;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonRoomBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class RoomListModel implements RoomListContract.RoomListModel {

    private RoomListPresenter mPresenter;

    RoomListModel(RoomListPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getDataList() {
        // A transport failure and a null parsed body both end in setError. Otherwise the data list
        // is passed on unchecked through a raw List cast.
        OkHttpUtils
                .get()
                .url("http://conf.example/Live_Interactive/room/getRoomBySite")
                .addParams("siteId", "202")
                .build()
                .execute(new GenericsCallback<JsonRoomBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.setError();
                    }

                    @Override
                    public void onResponse(JsonRoomBean response, int id) {
                        if (response != null) {
                            mPresenter.setDataList((List) response.getData());
                        } else {
                            mPresenter.setError();
                        }
                    }
                });
    }
}
