/*
 * Reports one view of a news item to a counting endpoint, sending the news id, the channel's site
 * name and a fixed site id. The request runs asynchronously through OkHttpUtils, and its JSON
 * reply is parsed into JsonString. The outcome is only logged and is not passed back to the
 * caller.
 */
package com.ixnevex.cloud.webtv.yunshang.news.titlenews;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class TitleNewsModel implements TitleNewsContract.TitleNewsModel{

    private TitleNewsPresenter mPresenter;

    public TitleNewsModel(TitleNewsPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void count(String newsId) {
        // Tagged with the context held by ContextUtilts, so OkHttpUtils can cancel it together
        // with other requests that carry the same tag.
        OkHttpUtils.get()
                .url("http://conf.example/App_Config/news/NewsCount")
                .addParams("newsId", newsId)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", String.valueOf(202))
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures, whether cancelled or not, produce neither a log entry nor a
                        // callback.
                        if (!call.isCanceled()) {

                        }
                    }

                    @Override
                    public void onResponse(JsonString response, int id) {
                        // Code 200 logs success; any other code logs an error, and neither case
                        // changes state.
                        if (response.getCode() == 200) {
                            Log.i("count", "count success");
                        } else {
                            Log.i("count", "count error");
                        }
                    }
                });
    }
}
