/*
 * Makes two GET requests for the good-life page and reports the outcome of each to
 * GoodLifePresenter. The header request asks the sectionsTop endpoint and only ever reports
 * success or failure. The body request asks for the first page of the news list and reports one of
 * three failure codes. Both send the same site id, site name and SECTIONS list.
 */
package com.ixnevex.cloud.webtv.yunshang.news.goodlife;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonNotGather;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * The good-life page's data: the header banner is the top items of its three categories
 * (9836 趣物, 9837 汇生活, 9838 新知), the body the first page of their news.
 */
public class GoodLifeModel implements GoodLifeContract.GoodLifeModel {
    /**
     * A comma-separated list sent as "sections" to the header endpoint and as "sectionId" to the
     * body endpoint.
     */
    static final String SECTIONS = "9836,9837,9838";
    private GoodLifePresenter mPresenter;

    public GoodLifeModel(GoodLifePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getHeaderData() {
        OkHttpUtils.get()
                .url("http://config.example/App_Config/app/sectionsTop")
                .addParams("siteId", "202")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("sections", SECTIONS)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonNotGather>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any request failure, including a cancelled call, is reported as a header
                        // error.
                        mPresenter.headError();
                    }

                    @Override
                    public void onResponse(JsonNotGather response, int id) {
                        // The header counts as loaded only with code 200 and at least one item; an
                        // empty list is treated as an error.
                        if (response.getCode() == 200 && response.getData() != null && response.getData().size() > 0) {
                            mPresenter.headSuccess(response.getData());
                        } else {
                            mPresenter.headError();
                        }
                    }
                });
    }

    @Override
    public void getBodyData() {
        OkHttpUtils.get()
                .url("http://api.example/App_Config/news/newsList")
                .addParams("siteId", "202")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("sectionId", SECTIONS)
                .addParams("index", "0")
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonNotGather>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Code 0 marks a request that failed before any reply was parsed.
                        mPresenter.bodyError(0, "网络异常，加载失败！");
                    }

                    @Override
                    public void onResponse(JsonNotGather response, int id) {
                        if (response.getCode() == 200 && response.getData() != null && response.getData().size() > 0) {
                            mPresenter.bodySuccess(response.getData());
                        } else if (response.getCode() == 200 || response.getCode() == 202) {
                            mPresenter.bodyError(2, "暂无任何内容！");
                        } else {
                            mPresenter.bodyError(1, "解析出错，加载失败！");
                        }
                    }
                });
    }
}
