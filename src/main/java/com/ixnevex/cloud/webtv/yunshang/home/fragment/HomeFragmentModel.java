package com.ixnevex.cloud.webtv.yunshang.home.fragment;

import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonGather;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonHome;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonHomeAdv;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class HomeFragmentModel implements HomeFragmentContract.HomeFragmentModel{

    private HomeFragmentPresenter mPresenter;

    public HomeFragmentModel(HomeFragmentPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getConfig() {
        String t = "http://config.example/App_Config/app/home";
        OkHttpUtils.get().url(t).addParams("tagName", ChannelConfig.SITE_NAME).addParams("siteId", "202").build().connTimeOut(15000).readTimeOut(15000).writeTimeOut(15000).execute(new GenericsCallback<JsonHome>(new JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                mPresenter.setError(1,"网络异常，请稍后重试！");
            }

            @Override
            public void onResponse(JsonHome response, int id) {

                if (response.getCode() == 200) {
                    if (response.getData() != null) {
                        Hawk.put("home", response.getData());
                    }
                    mPresenter.setConfig(response.getData());
                } else {
                    mPresenter.setError(1,"更新数据失败，请稍后重试！");
                }

            }

        });
    }

    @Override
    public void getAdvData() {
        String url = "http://config.example/App_Config/adv/getHomeAdv";
        OkHttpUtils.get().url(url).addParams("siteId", "202").build().execute(new GenericsCallback<JsonHomeAdv>(new JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                mPresenter.setAdvBanner(false, null);
            }

            @Override
            public void onResponse(JsonHomeAdv response, int id) {

                if (response.getCode() == 200) {
                    if (response.getData() == null || response.getData().size() <= 0) {
                        Hawk.delete("homeAdv");
                        mPresenter.setAdvBanner(false, null);
                    } else {
                        Hawk.put("homeAdv", response);
                        mPresenter.setAdvBanner(true, response.getData());
                    }
                } else {
                    mPresenter.setAdvBanner(false, null);
                }

            }

        });
    }

    @Override
    public void getGatherData(final int page, final int lastNewsId, String type) {

        final String sectionId = (String) AppContext.getApp().getConValue("sectionId");

        OkHttpUtils.get().url("http://config.example/App_Config/app/polNews")
                .addParams("siteId", String.valueOf(202))
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("ID", String.valueOf(lastNewsId))
                .addParams("page", String.valueOf(page))
                .addParams("sectionId", sectionId)
                .addParams("type", type)
                .build()
                .connTimeOut(15000)
                .readTimeOut(15000)
                .writeTimeOut(15000)
                .execute(new GenericsCallback<JsonGather>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (page > 1) {
                            mPresenter.setError(3,"网络异常，加载失败！");
                        } else {
                            mPresenter.setError(2, "网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonGather response, int id) {

                        if (response.getCode() == 200 && response.getData() != null && response.getData().size() > 0) {

                            if (lastNewsId == 0 && page == 1) {
                                Hawk.put("gather", response);
                            }

                            if (page > 1) {
                                mPresenter.setGatherNews(response, true);
                            } else {
                                mPresenter.setGatherNews(response, false);
                            }
                        } else {
                            mPresenter.setError(5, "数据获取失败！");
                        }

                    }

                });
    }

}
