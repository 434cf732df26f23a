/*
 * Sends the HTTP GET requests behind the picture news screen, namely the detail fetch, the view
 * count, collect and uncollect, and passes the outcomes to the presenter given in the constructor.
 * Every request carries the site name and a fixed site id and is tagged with the shared context
 * from ContextUtilts. The detail response is parsed into JsonPicture and sorted into success,
 * empty or error. Collect and uncollect read their endpoint and user name from app config at call
 * time. They count as successful when the response body contains "SUCCESS".
 */
package com.ixnevex.cloud.webtv.yunshang.news.picturenews;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonPicture;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class PictureNewsModel implements PictureNewsContract.PictureNewsModel {
    /**
     * Receives every outcome; the callbacks arrive asynchronously after each request finishes.
     */
    private PictureNewsPresenter mPresenter;

    public PictureNewsModel(PictureNewsPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getDetail(String newsId) {
        // Read from app config on every call, so the request uses whoever is logged in at that
        // moment.
        String userName = (String) AppContext.getApp().getConValue("userName");
        OkHttpUtils
                .get()
                .url("http://conf.newsconfig.example/App_Config/news/imageNews")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("userName", userName)
                .addParams("siteId", String.valueOf(202))
                .addParams("newsId", newsId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonPicture>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Canceled calls are silent; any other failure reports kind 0.
                        if (!call.isCanceled()) {
                            mPresenter.setError(0, "网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonPicture response, int id) {
                        // Code 200 with non-empty content goes to setDetail. Code 200 with null
                        // data or empty content, or code 202, reports kind 2. Any other code
                        // reports kind 1.
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().getContent() != null && response.getData().getContent().size() > 0) {
                                mPresenter.setDetail(response.getData());
                            } else {
                                mPresenter.setError(2, "暂无任何内容！");
                            }
                        } else if (response.getCode() == 202) {
                            mPresenter.setError(2, "暂无任何内容！");
                        } else {
                            mPresenter.setError(1, "解析出错，加载失败！");
                        }
                    }
                });
    }

    /**
     * Fire-and-forget: the response is only logged, and errors are swallowed.
     */
    @Override
    public void count(String newsId) {
        //点击量统计
        OkHttpUtils
                .get()
                .url("http://conf.newsconfig.example/App_Config/news/NewsCount")
                .addParams("newsId", newsId)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", String.valueOf(202))
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(!call.isCanceled()) {

                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if(response == null){
                            Log.e("error_count", "新闻点击数返回为空！");
                        }else {
                            Log.i("success_count", "点击数统计成功！");
                        }
                    }
                });
    }

    @Override
    public void collect(final String newsId) {
        // The endpoint comes from the "HttpCodeUrl" config value, and the "method" parameter picks
        // the operation: collectArticle here, deleteCollectArticle in cancelCollect.
        String url = (String) AppContext.getApp().getConValue("HttpCodeUrl");
        String userName = (String) AppContext.getApp().getConValue("userName");
        OkHttpUtils
                .get()
                .url(url)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("method", "collectArticle")
                .addParams("userName", userName)
                .addParams("siteId", String.valueOf(202))
                .addParams("articleID", newsId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A canceled call, for example one stopped by tag, goes to
                        // presenter.cancelCollect. Any other failure logs the message, or "空" when
                        // it is null, and reports an error.
                        if (!call.isCanceled()) {
                            Log.i("@@收藏出错", e.getMessage() == null ? "空" : e.getMessage());
                            mPresenter.collectError("网络异常，请稍后重试！");
                        } else {
                            mPresenter.cancelCollect();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A plain case-sensitive substring test: any body containing "SUCCESS"
                        // counts as success, while "success" in lowercase does not.
                        if (response.contains("SUCCESS")) {
                            mPresenter.collectSuccess("成功收藏");
                        } else {
                            mPresenter.collectError("收藏失败，请稍后重试！");
                        }
                    }
                });
    }

    @Override
    public void cancelCollect(String newsId) {
        String url = (String) AppContext.getApp().getConValue("HttpCodeUrl");
        String userName = (String) AppContext.getApp().getConValue("userName");
        OkHttpUtils
                .get()
                .url(url)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("method", "deleteCollectArticle")
                .addParams("userName", userName)
                .addParams("siteId", String.valueOf(202))
                .addParams("articleID", newsId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            Log.i("@@取消收藏出错", e.getMessage() == null ? "空" : e.getMessage());
                            mPresenter.cancelCollectError("网络异常，请稍后重试!");
                        } else {
                            mPresenter.cancelCollect();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The raw body is logged before the same "SUCCESS" substring test decides
                        // the outcome.
                        Log.i("@@取消收藏", response);
                        if (response.contains("SUCCESS")) {
                            mPresenter.cancelCollectSuccess();
                        } else {
                            mPresenter.cancelCollectError("取消失败，请稍后重试！");
                        }
                    }
                });
    }
}
