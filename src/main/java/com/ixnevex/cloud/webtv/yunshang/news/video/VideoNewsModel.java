/*
 * Fetches, collects, uncollects, comments on and counts views of a single video news article,
 * reporting each outcome back to the VideoNewsPresenter passed to the constructor. Each method
 * builds one OkHttpUtils request from the article id plus user and site values read from
 * AppContext, then sends it asynchronously. Requests are tagged with the context from
 * ContextUtilts so they can be cancelled by tag, and most error callbacks check call.isCanceled()
 * before showing anything. Collect, cancel-collect and comment share the endpoint stored under
 * HttpCodeUrl and are told apart by the method parameter. Those three treat a reply as successful
 * when its body text contains SUCCESS.
 */
package com.ixnevex.cloud.webtv.yunshang.news.video;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonNormalNews;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class VideoNewsModel implements VideoNewsContract.VideoNewsModel {

    /**
     * Receives every result; the model keeps no other state, so requests run independently and
     * their callbacks may arrive in any order.
     */
    private VideoNewsPresenter mPresenter;

    public VideoNewsModel(VideoNewsPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getDetail(String newsId) {
        // The cast assumes the config value was stored as a String; a value of another type would
        // throw ClassCastException here, before any request is sent.
        String userName = (String) AppContext.getApp().getConValue("userName");
        OkHttpUtils.get().url("http://conf.newsapp.example/App_Config/news/commonNews")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("userName", userName)
                .addParams("siteId", "202")
                .addParams("newsId", newsId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonNormalNews>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call stays silent, so cancelling by tag shows no network
                        // error; any other failure is reported as error type 0.
                        if (!call.isCanceled()) {
                            mPresenter.setError(0, "网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonNormalNews response, int id) {
                        // Code 200 passes the parsed data on, code 202 becomes type 2 and any
                        // other code type 1, so the presenter can tell network failure (0), bad
                        // reply (1) and empty content (2) apart.
                        if (response.getCode() == 200) {
                            mPresenter.setDetail(response.getData());
                        } else if (response.getCode() == 202) {
                            mPresenter.setError(2, "暂无任何内容！");
                        } else {
                            mPresenter.setError(1, "解析出错，加载失败！");
                        }
                    }
                });
    }

    @Override
    public void collect(String newsId) {
        String url = (String) AppContext.getApp().getConValue("HttpCodeUrl");
        String userName = (String) AppContext.getApp().getConValue("userName");
        OkHttpUtils.get().url(url)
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
                        // Unlike getDetail, a cancelled collect request is not ignored: the
                        // presenter is notified through cancelCollect().
                        if (!call.isCanceled()) {
                            // getMessage() can be null, and Log.i throws on a null message, hence
                            // the placeholder text.
                            Log.i("@@收藏出错", e.getMessage() == null ? "空" : e.getMessage());
                            mPresenter.collectError("网络异常，请稍后重试！");
                        } else {
                            mPresenter.cancelCollect();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("@@收藏", response);
                        // Substring match on the raw body, so any reply containing SUCCESS
                        // anywhere counts as collected, and anything else, including an empty
                        // body, as a failure.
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
        OkHttpUtils.get().url(url)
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
                        // Mirrors collect: real failures go to cancelCollectError, while a
                        // cancelled call also goes to the presenter's cancelCollect().
                        if (!call.isCanceled()) {
                            Log.i("@@取消收藏出错", e.getMessage() == null ? "空" : e.getMessage());
                            mPresenter.cancelCollectError("网络异常，请稍后重试!");
                        } else {
                            mPresenter.cancelCollect();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("@@取消收藏", response);
                        if (response.contains("SUCCESS")) {
                            mPresenter.cancelCollectSuccess();
                        } else {
                            mPresenter.cancelCollectError("取消失败，请稍后重试！");
                        }
                    }
                });
    }

    @Override
    public void sendComment(String title, String catalogId, String type, String id, String commentUser, String content) {
        String url = (String) AppContext.getApp().getConValue("HttpCodeUrl");
        String headicon = (String) AppContext.getApp().getConValue("headicon");
        // Sent as a POST form rather than a query; catalogId, type and id identify the article,
        // the logo is the stored head icon, and the ip field is always the loopback address.
        OkHttpUtils.post().url(url)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("method", "addComment")
                .addParams("siteId", String.valueOf(202))
                .addParams("Title", title)
        .addParams("catalogId", catalogId)
        .addParams("catalogType", type)
        .addParams("articleId", id)
        .addParams("commentUser", commentUser)
        .addParams("content", content)
        .addParams("ip", "127.0.0.1")
        .addParams("logo", headicon)
        .tag(ContextUtilts.getInstance().getmContext())
        .build()
        .execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Cancelled sends produce no message; any other failure reports a network error
                // through sendError.
                if (!call.isCanceled()) {
                    mPresenter.sendError("网络异常，跟帖失败，请稍后重试!");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (response.contains("SUCCESS")) {
                    mPresenter.sendSuccess("跟帖成功，等待审核!");
                } else {
                    mPresenter.sendError("跟帖失败，请稍后重试!");
                }
            }
        });
    }

    @Override
    public void count(String newsId) {
        // Reports one view of the article; the outcome is only logged and never reaches the
        // presenter, so the screen behaves the same whether counting succeeds or fails.
        OkHttpUtils.get().url("http://conf.newsapp.example/App_Config/news/NewsCount").addParams("newsId", newsId)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", String.valueOf(202))
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {

                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            Log.i("success_count", "点击数统计成功！");
                        }
                    }
                });
    }
}
