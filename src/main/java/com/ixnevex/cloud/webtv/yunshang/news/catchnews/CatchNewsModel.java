/*
 * Sends the article's four requests with OkHttpUtils to one news service and turns each reply into
 * a presenter call. Replies are parsed into typed JSON beans. The reply code, together with
 * whether data is present, decides between success, empty and error. Cancelled calls report
 * nothing, and every request is tagged with the app context.
 */
package com.ixnevex.cloud.webtv.yunshang.news.catchnews;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCatchComment;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCatchNews;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Requests of the self-media article, on the recommended-news service that also serves the
 * small-video list (recnews.example/NewsControl).
 */
public class CatchNewsModel implements CatchNewsContract.CatchNewsModel {
    /**
     * Receives every outcome of getDetail, getComment and sendComment; count reports nothing to
     * it.
     */
    private CatchNewsPresenter mPresenter;

    public CatchNewsModel(CatchNewsPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void count(String newsId) {
        // Records a click on the article; the reply is only logged and a failure is ignored, so
        // nothing on screen depends on it.
        OkHttpUtils.get()
                .url("http://recnews.example/NewsControl/recommendNews/onClick")
                .addParams("siteId", "202")
                .addParams("newsId", newsId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("count_catch", "success");
                    }
                });
    }

    @Override
    public void getDetail(String newsId) {
        // tagName and siteId are fixed values sent along with the article id.
        OkHttpUtils.get()
                .url("http://recnews.example/NewsControl/recommendNews/detail")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", "202")
                .addParams("newsId", newsId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonCatchNews>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call reports nothing, so cancelling by tag leaves the view
                        // untouched.
                        if (!call.isCanceled()) {
                            mPresenter.setDetailError(0, "网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonCatchNews response, int id) {
                        // Success needs code 200, non-null data and a non-null newsDetail. Code
                        // 200 with data but no detail, or code 202, counts as empty (2). Any other
                        // code counts as a parse or server error (1).
                        if (response.getCode() == 200 && response.getData() != null
                                && response.getData().getNewsDetail() != null) {
                            mPresenter.setDetail(response.getData());
                        } else if (response.getCode() == 200 || response.getCode() == 202) {
                            mPresenter.setDetailError(2, "暂无任何内容！");
                        } else {
                            mPresenter.setDetailError(1, "解析出错，加载失败！");
                        }
                    }
                });
    }

    @Override
    public void getComment(String page, String size, String newsId) {
        // Only the exact string "1" is a first page; "2", or even "01", is treated as a further
        // page, which changes how failures are shown.
        final boolean isMore = !"1".equals(page);
        OkHttpUtils.get()
                .url("http://recnews.example/NewsControl/comment/list")
                .addParams("siteId", "202")
                .addParams("newsId", newsId)
                .addParams("page", page)
                .addParams("size", size)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonCatchComment>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            mPresenter.setCommentError(0, isMore, "网络异常，获取评论失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonCatchComment response, int id) {
                        // An empty list counts as no comments, not as success. With page "1", a
                        // 200 reply with an empty list gives code 2 and the first-page text; with
                        // page "3" the same reply gives the no-more text.
                        if (response.getCode() == 200 && response.getData() != null && response.getData().size() > 0) {
                            mPresenter.setComment(response.getData(), isMore);
                        } else if (response.getCode() == 200 || response.getCode() == 202) {
                            mPresenter.setCommentError(2, isMore, isMore ? "没有更多评论了！" : "暂无任何评论!");
                        } else {
                            mPresenter.setCommentError(1, isMore, "获取评论失败！");
                        }
                    }
                });
    }

    @Override
    public void sendComment(String newsId, String content, String userName, String nickName, String headicon) {
        // Posts the comment as form fields; a null avatar is replaced by an empty string.
        OkHttpUtils.post()
                .url("http://recnews.example/NewsControl/comment/add")
                .addParams("siteId", "202")
                .addParams("newsId", newsId)
                .addParams("content", content)
                .addParams("userName", userName)
                .addParams("nickName", nickName)
                .addParams("userAvatar", headicon == null ? "" : headicon)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            mPresenter.sendError("网络异常，评论失败，请稍后重试！");
                        }
                    }

                    @Override
                    public void onResponse(JsonString response, int id) {
                        // Only code 200 counts as sent; any other code, 202 included, becomes a
                        // failure message.
                        if (response.getCode() == 200) {
                            mPresenter.sendSuccess("评论成功！");
                        } else {
                            mPresenter.sendError("评论失败，请稍后重试！");
                        }
                    }
                });
    }
}
