/*
 * Fetches one page of reports for a plate from the list endpoint and passes the outcome to
 * ScoopTopicPresenter. Each outcome goes either to setData with an append flag or to setError with
 * a numeric code plus message: codes 0 and 1 mean a network failure, 2 and 3 no content, and 4 and
 * 5 a response code other than 200 or 202. Even codes belong to first-page requests (brokeId "0")
 * and odd codes to follow-up pages.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.topic;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonScoopList;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class ScoopTopicModel implements ScoopTopicContract.ScoopTopicModel {

    private ScoopTopicPresenter mPresenter;

    public ScoopTopicModel(ScoopTopicPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void getData(String userName, final String brokeId, String plateId) {
        // The request is tagged with the shared context object, so it can be cancelled by that
        // tag.
        OkHttpUtils
                .get()
                .url("http://api.example/broke/list")
                .addParams("userName", userName)
                .addParams("brokeId", brokeId)
                .addParams("plateId", plateId)
                .addParams("siteId", "202")
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonScoopList>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Cancelled calls report nothing, so a cancelled request leaves the view
                        // as it is.
                        if (!call.isCanceled()) {
                            if ("0".equals(brokeId)) {
                                mPresenter.setError(0, "网络异常，加载失败！");
                            } else {
                                mPresenter.setError(1, "网络异常，加载失败！");
                            }
                        }
                    }

                    @Override
                    public void onResponse(JsonScoopList response, int id) {
                        // Code 200 with a non-empty list is the only case passed to setData;
                        // brokeId "0" replaces the list, any other cursor appends.
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                if ("0".equals(brokeId)) {
                                    mPresenter.setData((List) response.getData(), false);
                                } else {
                                    mPresenter.setData((List) response.getData(), true);
                                }
                            } else {
                                // A 200 response with a null or empty list is treated like 202:
                                // "no content" on the first page, "no more" when paging.
                                if ("0".equals(brokeId)) {
                                    mPresenter.setError(2, "暂无任何相关内容！");
                                } else {
                                    mPresenter.setError(3, "no more");
                                }
                            }
                        } else if(response.getCode() == 202) {
                            if ("0".equals(brokeId)) {
                                mPresenter.setError(2, "暂无任何相关内容！");
                            } else {
                                mPresenter.setError(3, "no more");
                            }
                        }else {
                            // Any other response code is reported as a parse failure.
                            if ("0".equals(brokeId)) {
                                mPresenter.setError(4, "解析出错，加载失败！");
                            } else {
                                mPresenter.setError(5, "解析出错，加载失败！");
                            }
                        }
                    }
                });
    }
}
