/*
 * Model layer of a news detail screen: each method sends one asynchronous HTTP request through
 * OkHttpUtils and reports the outcome to the presenter through its callbacks, so results arrive
 * later and not as return values. The only state is the presenter reference. User name, endpoint
 * URL and avatar are read from AppContext on every call, so changes made after construction are
 * picked up. Every request is tagged with the context from ContextUtilts, which lets requests be
 * cancelled by that tag. Detail, comment and banner calls judge success by a JSON code of 200;
 * collect, comment-posting and like calls search the raw response text instead.
 */
package com.ixnevex.cloud.webtv.yunshang.news.normal;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonHomeAdv;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonNormalNews;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Implements the contract's model half; every method returns immediately and the presenter learns
 * the result only through the callbacks below.
 */
public class NormalNewsModel implements NormalNewsContract.NormalModel {

    /**
     * Set once in the constructor and used by every callback; a null presenter would fail only
     * when a response or error arrives, not at construction.
     */
    private NormalNewsPresenter mPresenter;

    public NormalNewsModel(NormalNewsPresenter mPresenter) {
        this.mPresenter = mPresenter;

    }

    /**
     * 获取 新闻 详情
     *
     * @param newsId
     */
    @Override
    public void getDetail(String newsId) {
        // Read on each call rather than cached, so a login after the model was built is reflected
        // in the request.
        String userName = (String) AppContext.getApp().getConValue("userName");
        // GET with site name, user, fixed site id and news id as query parameters; the shared tag
        // lets all of this screen's requests be cancelled together.
        OkHttpUtils.get()
                .url("http://api.example/App_Config/news/commonNews")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("userName", userName)
                .addParams("siteId", "202") // 站点id
                .addParams("newsId", newsId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonNormalNews>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call is ignored, so deliberately dropped requests never show
                        // an error to the user.
                        if (call.isCanceled()) {

                        } else {
                            // Code 0 marks a transport failure and code 1 (below) a reply whose
                            // JSON code is not 200, letting the presenter tell the two apart.
                            mPresenter.detailError(0, "网络异常，加载出错！");
                        }
                    }

                    @Override
                    public void onResponse(JsonNormalNews response, int id) {
                        // The check is on the code field of the parsed body; for example, a body
                        // with code 200 passes its data object to setDetail.
                        if (response.getCode() == 200) {
                            mPresenter.setDetail(response.getData());
                        } else {
                            mPresenter.detailError(1, "暂无任何数据！");
                        }
                    }
                });
    }

    /**
     * 获取 新闻 评论
     *
     * @param newsId
     */
    @Override
    public void getComment(String newsId) {
        // Queries the same endpoint as getDetail but without userName, and takes the comments out
        // of the returned detail object.
        OkHttpUtils.get()
                .url("http://api.example/App_Config/news/commonNews")
                .addParams("tagName", ChannelConfig.SITE_NAME)

                .addParams("siteId", "202") // 站点id
                .addParams("newsId", newsId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonNormalNews>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (call.isCanceled()) {
                        } else {
                            mPresenter.commentError(0, "网络异常，获取评论失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonNormalNews response, int id) {
                        if (response.getCode() == 200) {
                            // Assumes getData() is present whenever the code is 200 and passes
                            // only its article comment part on.
                            mPresenter.commentSuccess(response.getData().getArticleComment());
                        } else {
                            mPresenter.commentError(1, "暂无任何评论！");
                        }
                    }
                });

    }

    /**
     * 获取 新闻 轮播图
     *
     * @param catalogId
     */
    @Override
    public void getAdv(String catalogId) {
        // Fetches banner items for one catalog; site id 202 is the same fixed value used by the
        // other requests.
        OkHttpUtils
                .get()
                .url("http://api.example/App_Config/adv/getBanerAdv")
                .addParams("siteId", "202") // siteId
                .addParams("catalogId", catalogId) // cataLogID
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonHomeAdv>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Cancellation is again silent here.
                        if (call.isCanceled()) {

                        } else {
                            // Network failures and non-200 replies both end in the same advError
                            // call, which carries no message.
                            mPresenter.advError();
                        }

                    }

                    @Override
                    public void onResponse(JsonHomeAdv response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.setAdv(response.getData());
                        } else {
                            mPresenter.advError();
                        }
                    }
                });
    }

    /**
     * 新闻 点击数统计
     *
     * @param newsId
     */
    @Override
    public void count(String newsId) {
        // Click-count report; its result never reaches the presenter.
        OkHttpUtils
                .get()
                .url("http://api.example/App_Config/news/NewsCount")
                .addParams("newsId", newsId) // newsID
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", String.valueOf(202)) // siteId
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both branches are empty, so a failed count is not shown to the user.
                        if (call.isCanceled()) {
                        } else {
                            //nothing 不处理
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //ignore 忽略统计结果
                        if (null != response) {
                            Log.i("success_count","点击数统计成功！");
                        }
                    }
                });
    }

    /**
     * 新闻 收藏
     *
     * @param newsId
     */
    @Override
    public void collect(String newsId) {
        // The endpoint comes from the app-wide "HttpCodeUrl" value, and the "method" parameter
        // picks the action; cancelCollect, like, cancelLike and sendComment use the same pattern.
        String url =  (String) AppContext.getApp().getConValue("HttpCodeUrl");
        String userName = (String) AppContext.getApp().getConValue("userName");
        OkHttpUtils.get()
                .url(url)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("method", "collectArticle")
                .addParams("userName", userName)
                .addParams("siteId", String.valueOf(202))
                .addParams("articleID", newsId) // newsID
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Unlike the other methods, a cancelled request is reported, through the
                        // presenter's no-argument cancelCollect.
                        if (call.isCanceled()) {
                            mPresenter.cancelCollect();
                        } else {
                            // A null exception message is replaced with a placeholder before
                            // logging, because Log.i needs a message string.
                            Log.i("@@收藏出错", e.getMessage() == null ? "空" : e.getMessage());
                            mPresenter.collectError("网络异常，请稍后重试！");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("@@收藏", response);
                        // Success means the raw body contains "SUCCESS" anywhere; for example, a
                        // body of {"status":"SUCCESS"} leads to collectSuccess, and any other text
                        // leads to collectError.
                        if (response.contains("SUCCESS")) {
                            mPresenter.collectSuccess("成功收藏");
                        } else {
                            mPresenter.collectError("收藏失败，请稍后重试！");
                        }
                    }
                });


    }

    /**
     * 新闻 取消 收藏
     *
     * @param newsId
     */
    @Override
    public void cancelCollect(String newsId) {

        String url = (String) AppContext.getApp().getConValue("HttpCodeUrl");
        String userName = (String) AppContext.getApp().getConValue("userName");

        // Same request as collect except for the method name "deleteCollectArticle".
        OkHttpUtils.get()
                .url(url)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("method", "deleteCollectArticle")
                .addParams("userName", userName)
                .addParams("siteId", String.valueOf(202))
                .addParams("articleID", newsId) // newsID
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (call.isCanceled()) {
                            // Cancellation is reported through the same presenter callback that
                            // collect uses.
                            mPresenter.cancelCollect();
                        } else {
                            Log.i("@@取消收藏出错", e.getMessage() == null ? "空" : e.getMessage());
                            mPresenter.cancelCollectError("网络异常，请稍后重试!");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                            Log.i("@@取消收藏",response);
                        // Uses the same substring test as collect.
                        if (response.contains("SUCCESS")) {
                            mPresenter.cancelCollectSuccess();
                        } else {
                            mPresenter.cancelCollectError("取消失败，请稍后重试！");
                        }
                    }
                });

    }

    /**
     * 新闻 点赞
     *
     * @param newsId
     */
    @Override
    public void like(String newsId) {
        // Sends only site name, method and the news id as "ID"; no user name or site id goes with
        // it.
        String url = (String) AppContext.getApp().getConValue("HttpCodeUrl");
        OkHttpUtils.get()
                .url(url)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("method", "getGoodViewCount")
                .addParams("ID", newsId) // newsID
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (call.isCanceled()) {
                        } else {
                            mPresenter.likeError("出错了,请稍后重试！");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The test is whether the body contains the character 0 anywhere; for
                        // example, "0" and "10" both lead to likeSuccess, while "1" leads to
                        // likeError.
                        if (response.contains("0")) {
                            mPresenter.likeSuccess();
                        } else {
                            mPresenter.likeError("出错了,请稍后重试！");
                        }
                    }
                });
    }

    /**
     * 新闻 取消点赞
     *
     * @param newsId
     */
    @Override
    public void cancelLike(String newsId) {
        String url =  (String) AppContext.getApp().getConValue("HttpCodeUrl");
        // Mirrors like with method "getCancelGoodViewCount".
        OkHttpUtils.get()
                .url(url)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("method", "getCancelGoodViewCount")
                .addParams("ID", newsId) // newsID
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        if (call.isCanceled()) {
                        } else {
                            mPresenter.cancelLikeError("出错了,请稍后重试！");
                        }

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // Same character test as like, leading to cancelLikeSuccess or
                        // cancelLikeError.
                        if (response.contains("0")) {
                            mPresenter.cancelLikeSuccess();
                        } else {
                            mPresenter.cancelLikeError("出错了,请稍后重试！");
                        }
                    }
                });
    }

    /**
     * 点击 跟帖 发表 评论
     *
     * @param title
     * @param catalogId
     * @param catalogType
     * @param articleId
     * @param commentUser
     * @param content
     */
    @Override
    public void sendComment(String title, String catalogId, String catalogType,
                            String articleId, String commentUser, String content) {

        String url = (String) AppContext.getApp().getConValue("HttpCodeUrl");
        // The avatar stored in app config is sent as the "logo" form field, next to the commenter
        // name passed in by the caller.
        String headicon = (String) AppContext.getApp().getConValue("headicon");
        // Uses POST, so these values go as form fields rather than query parameters; "ip" is
        // always the fixed loopback string.
        OkHttpUtils
                .post()
                .url(url)
                .addParams("tagName", ChannelConfig.SITE_NAME)

                .addParams("method", "addComment")
                .addParams("siteId", String.valueOf(202))
                .addParams("Title", title)
                .addParams("catalogId", catalogId) // cataLogID
                .addParams("catalogType", catalogType) // cataLog type
                .addParams("articleId", articleId) // articleId
                .addParams("commentUser", commentUser) //userName
                .addParams("content", content) // 评论内容
                .addParams("ip", "127.0.0.1")
                .addParams("logo", headicon)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // A cancelled post is dropped without telling the user.
                        if (call.isCanceled()) {
                        } else {
                            mPresenter.sendError("网络异常，跟帖失败，请稍后重试!");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // A body containing "SUCCESS" leads to sendSuccess, and the message shown
                        // says the comment now awaits review.
                        if (response.contains("SUCCESS")) {
                            mPresenter.sendSuccess("跟帖成功，等待审核!");
                        } else {
                            mPresenter.sendError("跟帖失败，请稍后重试!");
                        }

                    }
                });
    }
}
