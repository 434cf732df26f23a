/*
 * Fetches the live list with one GET request carrying a site id and the channel's site name,
 * parses the JSON into JsonNewLiveList, and reports back to the presenter given at construction:
 * the payload's data on success, setError on a failed request or a null response.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonNewLiveList;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class NewLiveListModel implements NewLiveListContract.NewLiveListModel {

    private NewLiveListPresenter mPresenter;

    NewLiveListModel(NewLiveListPresenter presenter) {
        mPresenter = presenter;
    }


    @Override
    public void getDataList() {
        OkHttpUtils
                .get()
                .url("http://conf.example/App_Config/live/listByType")
                .addParams("siteId", "202")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .build()
                .execute(new GenericsCallback<JsonNewLiveList>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.setError();
                    }

                    @Override
                    public void onResponse(JsonNewLiveList response, int id) {
                        // A null response counts as a failure, so the view leaves its loading
                        // state through the error path instead of waiting.
                        if (response != null) {
                            mPresenter.setDataList(response.getData());
                        } else {
                            mPresenter.setError();
                        }
                    }
                });
    }
}
