/*
 * Fetches one page of the signed-in user's posts with an OkHttp GET and turns the result into a
 * call on ScoopMinePresenter: setData or a numeric error code. The username comes from AppContext,
 * while brokeId and isPrivate are passed through as query parameters. Every branch checks
 * "0".equals(brokeId) to choose between a first-page outcome and a load-more outcome, which the
 * presenter shows in different ways.
 */
package com.ixnevex.cloud.webtv.yunshang.user.scoop.mine;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonScoopList;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class ScoopMineModel implements ScoopMineContract.ScoopMineModel {

    private ScoopMinePresenter mPresenter;

    public ScoopMineModel(ScoopMinePresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getMine(String brokeId, String isPrivate) {
        String userName = (String) AppContext.getApp().getConValue("userName");
        OkHttpUtils.get().url("http://api.example/broke/userList")
                .addParams("username", userName)
                .addParams("brokeId", brokeId)
                .addParams("siteId", "202")
                .addParams("isPrivate", isPrivate)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonScoopList>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call makes no presenter call at all.
                        if (!call.isCanceled()) {
                            // A network failure gives code 0 on a first page and 1 on a load-more.
                            if ("0".equals(brokeId)) {
                                mPresenter.setError(0, "网络异常，加载失败！");
                            } else {
                                mPresenter.setError(1, "网络异常，加载失败！");
                            }
                        }
                    }

                    @Override
                    public void onResponse(JsonScoopList response, int id) {

                        // Code 200 with items gives data. Code 200 with no items and code 202 are
                        // handled alike: code 2 on a first page, 3 on a load-more. Any other
                        // response code gives 4 or 5.
                        if (response.getCode() == 200) {
                            // Null data counts as empty. This check guarantees that setData never
                            // receives an empty list.
                            if (response.getData() != null && response.getData().size() > 0) {
                                if ("0".equals(brokeId)) {
                                    mPresenter.setData(response.getData(), false);
                                } else {
                                    mPresenter.setData(response.getData(), true);
                                }
                            } else {
                                if ("0".equals(brokeId)) {
                                    mPresenter.setError(2, "您还没有发布任何内容！");
                                } else {
                                    mPresenter.setError(3, "no more");
                                }
                            }
                        } else if (response.getCode() == 202) {
                            if ("0".equals(brokeId)) {
                                mPresenter.setError(2, "您还没有发布任何内容！");
                            } else {
                                mPresenter.setError(3, "no more");
                            }
                        } else {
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
