/*
 * Sends the three requests of a news section list through OkHttpUtils and reports every outcome to
 * the presenter given at construction. Each request is tagged with the context from ContextUtilts.
 * Nothing is kept between calls. Each callback carries what it needs, such as isMore for a news
 * page, so several requests may be in flight at once.
 */
package com.ixnevex.cloud.webtv.yunshang.news.newslist;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonHomeAdv;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonNotGather;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * Requests of a news section list: the number of banner items (from the app's HttpCodeUrl
 * service, a plain number), the section's adverts and a page of its news.
 */
public class NewsListModel implements NewsListContract.NewsListModel {
    /**
     * Receives every result; the model never calls the view itself.
     */
    private NewsListContract.NewsListPresenter mPresenter;

    public NewsListModel(NewsListContract.NewsListPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getHeaderNum(String sectionId, String url) {
        // Only the URL and sectionId vary per call; the other query parameters are fixed.
        OkHttpUtils.get()
                .url(url)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("method", "getSectionTopNum")
                .addParams("siteId", "202")
                .addParams("sectionId", sectionId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.setHeaderError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The body must be a bare integer; trim drops surrounding whitespace,
                            // so a body of 5 followed by a newline gives 5.
                            mPresenter.setHeaderNum(Integer.parseInt(response.trim()));
                        } catch (Exception e) {
                            mPresenter.setHeaderError();
                        }
                    }
                });
    }

    @Override
    public void getAdvData(String sectionId) {
        OkHttpUtils.get()
                .url("http://api.example/App_Config/adv/getBanerAdv")
                .addParams("siteId", "202")
                .addParams("catalogId", sectionId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonHomeAdv>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.setAdvError("网络异常！");
                    }

                    @Override
                    public void onResponse(JsonHomeAdv response, int id) {
                        if (response.getCode() == 200) {
                            // A 200 with null data becomes an empty list, so a successful advert
                            // result never hands null to the presenter.
                            mPresenter.setAdvData(response.getData() == null ? new ArrayList<>() : response.getData());
                        } else {
                            // Any code other than 200 is reported as no adverts, with the same
                            // call as a request failure but a different message.
                            mPresenter.setAdvError("暂无广告！");
                        }
                    }
                });
    }

    @Override
    public void getDatas(String sectionId, String index, final boolean isMore) {
        OkHttpUtils.get()
                .url("http://api.example/App_Config/news/newsList")
                .addParams("siteId", "202")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("sectionId", sectionId)
                .addParams("index", index)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonNotGather>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Code 0 marks a failure of the request itself, before any response was
                        // parsed.
                        mPresenter.setError(0, isMore, "网络异常，加载失败！");
                    }

                    @Override
                    public void onResponse(JsonNotGather response, int id) {
                        // Only a 200 with at least one item counts as data.
                        if (response.getCode() == 200 && response.getData() != null && response.getData().size() > 0) {
                            mPresenter.setDatas(response.getData(), isMore);
                        } else if (response.getCode() == 200 || response.getCode() == 202) {
                            mPresenter.setError(2, isMore, isMore ? "没有更多了！" : "暂无任何内容！");
                        } else {
                            // Every other code, e.g. 500, becomes code 1.
                            mPresenter.setError(1, isMore, "解析出错，加载失败！");
                        }
                    }
                });
    }
}
