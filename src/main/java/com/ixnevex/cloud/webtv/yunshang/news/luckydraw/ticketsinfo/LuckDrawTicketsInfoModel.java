/*
 * Runs the receipt query over HTTP and turns each outcome into a presenter call. A GET to
 * `Url.QUERY_LUCK_DRAW_TICKETS` carries siteId, phoneNum and lastId. A reply with data goes back
 * as a success flagged as a first or later page. Anything else becomes a numeric error code from 0
 * to 5. Even codes are used when lastId is "0" (first page) and odd codes for later pages.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw.ticketsinfo;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.base.Url;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonLuckDrawQueryInfo;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class LuckDrawTicketsInfoModel implements LuckDrawTicketsInfoContract.LuckDrawTicketsInfoModel {

    /**
     * The only receiver of results; the model holds no other state.
     */
    private LuckDrawTicketsInfoPresenter mPresenter;

    public LuckDrawTicketsInfoModel(LuckDrawTicketsInfoPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void queryTicketsInfo(final String phoneNum, final String lastId) {
        OkHttpUtils.get()
                .url(Url.QUERY_LUCK_DRAW_TICKETS)
                .addParams("siteId","202")
                .addParams("phoneNum",phoneNum)
                .addParams("lastId",lastId)
                .build()
                .execute(new GenericsCallback<JsonLuckDrawQueryInfo>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network or parse failure: code 0 for the first page, 1 for a later page.
                        if ("0".equals(lastId)){
                            mPresenter.queryTicketsInfoError(0,"网络异常，查询失败！");
                        }else {
                            mPresenter.queryTicketsInfoError(1,"网络异常，查询失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonLuckDrawQueryInfo response, int id) {
                        // Success needs status 200 and at least one record; isMore is false only
                        // when lastId is "0".
                        if (response.getCode() == 200 && response.getData().size() > 0) {
                            if ("0".equals(lastId)){
                                mPresenter.queryTicketsInfoSuccess((List) response.getData(),false);
                            }else {
                                mPresenter.queryTicketsInfoSuccess((List) response.getData(),true);
                            }
                        } else {
                            // Status 202 or an empty list means no records: code 2 on the first
                            // page, 3 when paging has run out.
                            if (response.getCode() == 202 || response.getData().size() < 1) {
                                if ("0".equals(lastId)){
                                    mPresenter.queryTicketsInfoError(2,"暂无任何发票信息！");
                                }else {
                                    mPresenter.queryTicketsInfoError(3,"没有更多发票信息！");
                                }
                            } else {
                                // Any other status is a plain failure: code 4 for the first page,
                                // 5 for a later page.
                                if ("0".equals(lastId)){
                                    mPresenter.queryTicketsInfoError(4,"查询失败！");
                                }else {
                                    mPresenter.queryTicketsInfoError(5,"查询失败！");
                                }
                            }
                        }
                    }
                });
    }
}
