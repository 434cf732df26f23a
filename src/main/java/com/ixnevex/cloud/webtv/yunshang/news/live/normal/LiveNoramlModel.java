/*
 * Fetches one article by id for the normal live page and passes the outcome to
 * LiveNormalPresenter. getData sends a GET request to the configured base URL with site id 202,
 * the article id, the stored user name and terminal type ANDROID, tagged with the shared context.
 * LiveNormalCallBack parses the body as a JSON array and keeps its first element. onResponse sends
 * a null result to setError and anything else to setData, and onError reports a network failure
 * unless the call was cancelled.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.normal;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.LiveNormalBean;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class LiveNoramlModel implements LiveNormalContract.LiveNormalModel {

    private LiveNormalPresenter mPresenter;

    public LiveNoramlModel(LiveNormalPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void getData(String newsId) {
        //获取接口地址
        String url = (String) AppContext.getApp().getConValue("HttpCodeUrl");
        String userName = (String) AppContext.getApp().getConValue("userName");
        OkHttpUtils.get()
                .url(url)
                .addParams("method", "getArticleById")
                .addParams("siteId", String.valueOf(202))
                .addParams("articleId", newsId)
                .addParams("username", userName)
                .addParams("TerminalType", "ANDROID")
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new LiveNormalCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Cancelled calls, for example those cancelled through the request tag,
                        // stay silent so the presenter gets no error for them.
                        if (!call.isCanceled()) {
                            mPresenter.setNetError("网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(LiveNormalBean response, int id) {
                        // Reached when the array's first element is JSON null, because get(0) then
                        // returns null.
                        if (response == null) {
                            mPresenter.setError("加载失败！");
                        }else {
                            mPresenter.setData(response);
                        }

                    }
                });
    }

    /**
     * Abstract so that the anonymous subclass in getData supplies only onError and onResponse and
     * inherits this parsing step.
     */
    public abstract class LiveNormalCallBack extends Callback<LiveNormalBean> {

        @Override
        public LiveNormalBean parseNetworkResponse(Response response, int id) throws Exception {
            String result = response.body().string();
            // 返回的是一个数组，取第一个元素
            Type type = new TypeToken<ArrayList<LiveNormalBean>>(){}.getType();
            // An empty array makes get(0) throw IndexOutOfBoundsException, so parsing fails
            // instead of returning null.
            LiveNormalBean bean = new Gson().<ArrayList<LiveNormalBean>>fromJson(result,type).get(0);
            return bean;
        }
    }

}
