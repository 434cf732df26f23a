/*
 * Requests one page of prize-win records for a phone number and sorts the reply into a result code
 * for the presenter. The lastId passed in serves as the request cursor, and it also decides
 * whether the result counts as a first page ("0") or as a later page. The error codes come in
 * pairs, with even codes for a first page and odd codes for later pages: 0/1 for a network
 * failure, 2/3 for no records, and 4/5 for other failures.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw.detail;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.base.Url;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonLuckDrawQueryInfo;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class LuckDrawWinnerDetailModel implements LuckDrawWinnerDetailContract.LuckDrawWinnerDetailModel {

    private LuckDrawWinnerDetailPresenter mPresenter;

    public LuckDrawWinnerDetailModel(LuckDrawWinnerDetailPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void queryInfo(String phoneNum, final String lastId) {
        OkHttpUtils.get().url(Url.QUERY_LUCK_DRAW_INFO)
                .addParams("siteId", "202")
                .addParams("phoneNum", phoneNum)
                .addParams("lastId", lastId)
                .build()
                .execute(new GenericsCallback<JsonLuckDrawQueryInfo>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if ("0".equals(lastId)) {
                            mPresenter.setQueryInfoError(0, "网络异常，查询失败！");
                        } else {
                            mPresenter.setQueryInfoError(1, "网络异常，查询失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonLuckDrawQueryInfo response, int id) {
                        // Success needs code 200 and at least one record. A 200 reply with an
                        // empty list falls through to the next branch and counts as no records.
                        if (response.getCode() == 200 && response.getData().size() > 0) {
                            if ("0".equals(lastId)) {
                                mPresenter.setQueryInfoSuccess(false, (List) response.getData());
                            } else {
                                mPresenter.setQueryInfoSuccess(true, (List) response.getData());
                            }
                        } else if (response.getCode() == 202 || (response.getData() != null && response.getData().size() < 1)) {
                            if ("0".equals(lastId)) {
                                mPresenter.setQueryInfoError(2, "暂无任何中奖信息！");
                            } else {
                                mPresenter.setQueryInfoError(3, "没有更多中奖信息！");
                            }
                        } else {
                            // Any other code, or a non-202 reply with null data, is reported as a
                            // failed query.
                            if ("0".equals(lastId)) {
                                mPresenter.setQueryInfoError(4, "查询失败！");
                            } else {
                                mPresenter.setQueryInfoError(5, "查询失败！");
                            }
                        }
                    }
                });
    }
}
