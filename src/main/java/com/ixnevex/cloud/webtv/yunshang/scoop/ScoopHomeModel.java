/*
 * Loads the topic list and the item list for the scoop home screen and hands the results, or a
 * numbered error type, to the ScoopHomePresenter given to the constructor. getTopic picks its
 * error types from whether this is the first load, and getDatas picks them from whether brokeId
 * requests the first page or a later one. These numbers are how the presenter tells the cases
 * apart, so they must stay matched to its handling. Neither request carries a tag, and neither
 * callback checks isCanceled.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonScoopList;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonScoopTopic;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class ScoopHomeModel implements ScoopHomeContract.ScoopHomeModel {

    private ScoopHomePresenter mPresenter;

    public ScoopHomeModel(ScoopHomePresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getTopic(final boolean isFirst) {
        OkHttpUtils.get().url("http://live.newsapp.example/plate/list").addParams("siteId", "202").build()
                .execute(new GenericsCallback<JsonScoopTopic>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // isFirst selects type 0 for the first load and 1 otherwise; unparseable
                        // codes split the same way into 4 and 5.
                        if (isFirst) {
                            mPresenter.setError(0, "网络异常，加载失败！");
                        } else {
                            mPresenter.setError(1, "网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonScoopTopic response, int id) {
                        if (response.getCode() == 200) {
                            // Code 200 with a null or empty list counts as no content (type 2),
                            // kept separate from code 202 (type 3).
                            if (response.getData() != null && response.getData().size() > 0) {
                                // The raw List cast hands the entity list over without its generic
                                // type.
                                mPresenter.setTopic((List) response.getData());
                            } else {
                                mPresenter.setError(2, "暂无任何内容！");
                            }
                        } else if (response.getCode() == 202){
                            mPresenter.setError(3, "暂无任何内容话题！");
                        } else {
                            if (isFirst) {
                                mPresenter.setError(4, "解析出错，加载失败！");
                            } else {
                                mPresenter.setError(5, "解析出错，加载失败！");
                            }
                        }
                    }
                });
    }

    @Override
    public void getDatas(String username, String topicId, String brokeId) {
        // brokeId "0" requests the first page; any other value loads more
        final boolean isLoadMore;
        if ("0".equals(brokeId)) {
            isLoadMore = false;
        } else {
            isLoadMore = true;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("userName", username);
        // A topicId of -1 means all topics, so the request carries no plateId filter.
        if (!"-1".equals(topicId)) {
            map.put("plateId", topicId);
        }
        // brokeId is sent unchanged as the paging cursor; for example 0 fetches the first page and
        // sets isLoadMore to false.
        map.put("brokeId", brokeId);
        map.put("siteId", "202");
        OkHttpUtils.get().url("http://live.newsapp.example/broke/list").params(map).build()
                .execute(new GenericsCallback<JsonScoopList>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed later page is type 0 and a failed first page type 1, so the
                        // presenter can tell a failed load-more from a failed first load.
                        if (isLoadMore) {
                            mPresenter.setDataError(0, "网络异常，加载失败！");
                        } else {
                            mPresenter.setDataError(1, "网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonScoopList response, int id) {
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                // isLoadMore goes along with the list so the presenter knows
                                // whether it got the first page or a later one.
                                mPresenter.setDatas((List) response.getData(), isLoadMore);
                            } else {
                                // On a later page an empty list marks the end of the data (type 2,
                                // no more); on the first page it means there is nothing to show
                                // (type 3). Code 202 below takes the same two paths.
                                if (isLoadMore) {
                                    mPresenter.setDataError(2, "no more");
                                } else {
                                    mPresenter.setDataError(3, "暂无任何相关内容！");
                                }
                            }
                        } else if (response.getCode() == 202) {
                            if (isLoadMore) {
                                mPresenter.setDataError(2, "no more");
                            } else {
                                mPresenter.setDataError(3, "暂无任何相关内容！");
                            }
                        } else {
                            // Any other code is a failed load: type 4 for a later page, 5 for the
                            // first page.
                            if (isLoadMore) {
                                mPresenter.setDataError(4, "加载失败！");
                            } else {
                                mPresenter.setDataError(5, "加载失败！");
                            }
                        }
                    }
                });
    }
}
