/*
 * Fetches the scene list for one site with a GET request and passes the outcome to
 * TeleTextListPresenter. A non-empty list goes to setDatas, while network failures, empty results
 * and unexpected codes each go to setError with a numeric type.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonTeleTextList;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class TeleTextListModel implements TeleTextListContract.TeleTextListModel {
    private TeleTextListPresenter mPresenter;

    public TeleTextListModel(TeleTextListPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getDatas() {
        String url = "http://livenews.example/scene/list";
        OkHttpUtils
                .get()
                .url(url)
                .addParams("siteId", "202")
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonTeleTextList>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call returns here without any presenter callback, so
                        // cancelling the request by its context tag shows no error.
                        if(call.isCanceled()) return;
                        // 0: network error
                        mPresenter.setError(0, "网络异常，加载失败！");
                    }

                    @Override
                    public void onResponse(JsonTeleTextList response, int id) {
                        // error types: 1 parse error, 2 empty
                        if(response.getCode() == 200) {
                            // Code 200 with a null or empty list and code 202 both become type 2.
                            // Any other code, for example 500, becomes type 1.
                            if(response.getData() != null && response.getData().size() > 0) {
                                mPresenter.setDatas(response.getData());
                            } else {
                                mPresenter.setError(2, "暂无任何内容！");
                            }
                        } else if(response.getCode() == 202) {
                            mPresenter.setError(2, "暂无任何内容！");
                        } else {
                            mPresenter.setError(1, "解析出错，加载失败！");
                        }
                    }
                });
    }
}
