/*
 * Fetches small videos related to a news item and reports clicks on a news item, each through an
 * asynchronous OkHttpUtils GET request. getVideoList sends the news id with section id "0" and
 * parses the JSON reply into JsonSmallVideoList. It then hands either the data list or an error
 * message to the presenter given in the constructor. count sends one hit for a news id and only
 * logs a successful reply.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo.homelist;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonSmallVideoList;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class SmallVideoListModel implements SmallVideoListContract.SmallViddeoListModel{

    /**
     * Set once in the constructor; getVideoList reports each of its outcomes here.
     */
    private SmallVideoListPresenter mPresenter;

    public SmallVideoListModel(SmallVideoListPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void getVideoList(String mId) {
        OkHttpUtils.get()
                .url("http://recnews.example/NewsControl/recommendNews/randomBySection")
                .addParams("newsId", mId)
                .addParams("secId", "0")
                .build()
                .execute(new GenericsCallback<JsonSmallVideoList>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any transport failure, including a cancelled call, reaches the presenter
                        // as the same network-failure message.
                        mPresenter.setError("网络异常，加载失败！");
                    }

                    @Override
                    public void onResponse(JsonSmallVideoList response, int id) {
                        // Only code 200 counts as success; any other code, for example 500, is
                        // reported as having no more content rather than as a network problem.
                        if (response.getCode() == 200) {
                            mPresenter.setVideoList(response.getData());
                        } else {
                            mPresenter.setError("暂无更多内容！");
                        }
                    }
                });
    }

    @Override
    public void count(String ID) {
        // The request is tagged with the context held by ContextUtilts, so OkHttpUtils can cancel
        // it by that tag; unlike getVideoList, nothing is passed to the presenter.
        OkHttpUtils.get()
                .url("http://recnews.example/NewsControl/recommendNews/onClick")
                .addParams("siteId", "142")
                .addParams("newsId", ID)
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
                        // Success is only logged; the response body is not read.
                        Log.i("count_catch", "success");
                    }
                });
    }
}
