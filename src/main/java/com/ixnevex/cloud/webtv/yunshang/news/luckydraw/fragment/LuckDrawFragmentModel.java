/*
 * Sends the lucky-draw screen's HTTP requests through OkHttpUtils and turns each response into one
 * callback on the presenter given at construction. The presenter calls a get, query or commit
 * method here. The request then runs asynchronously, and its GenericsCallback parses the JSON body
 * into the matching entity before calling a set, Success, Error or commentResult method on that
 * same presenter. Every request sends the same fixed siteId parameter. The only state kept is the
 * presenter reference, so overlapping requests each report on their own.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw.fragment;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.base.Url;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonLuckDrawLive;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonLuckDrawPhase;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonLuckDrawQueryInfo;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonNotGather;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class LuckDrawFragmentModel implements LuckDrawFragmentContract.LuckDrawModel {


    /**
     * Receives every result. It is set once in the constructor, and the presenter builds this
     * model with itself as the argument, so the two refer to each other.
     */
    private LuckDrawFragmentPresenter mPresenter;

    public LuckDrawFragmentModel(LuckDrawFragmentPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Fetches the top items for the given sections. The request is tagged with the app context
     * held by ContextUtilts, so it can be cancelled through that tag.
     */
    @Override
    public void getTop(String sections) {
        OkHttpUtils.get()
                .url("http://config.example/App_Config/app/sectionsTop")
                .addParams("siteId", "202")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("sections", sections)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonNotGather>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A cancelled call reports nothing at all. Any other failure hides the top
                        // area with setTop(false, null).
                        if (!call.isCanceled()) {
                            mPresenter.setTop(false, null);
                        }
                    }

                    @Override
                    public void onResponse(JsonNotGather response, int i) {
                        // Only a non-empty data list shows the top area. A null or empty list is
                        // handled exactly like a failure.
                        if (response.getData() != null && response.getData().size() > 0) {
                            mPresenter.setTop(true, response.getData());
                        } else {
                            mPresenter.setTop(false, null);
                        }
                    }
                });
    }

    /**
     * Loads the live-section entries for a menu. The catalogId argument is sent as menuId, type is
     * sent as menuSecType, and menuType is always "2".
     */
    @Override
    public void getLive(String catalogId, String type) {
        OkHttpUtils.get()
                .url("http://config.example/App_Config/menuSec/getMenuSecList")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", "202")
                .addParams("menuId", catalogId)
                .addParams("menuSecType", type)
                .addParams("menuType", "2")
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonLuckDrawLive>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if (!call.isCanceled())
                            mPresenter.setLive(null);
                    }

                    @Override
                    public void onResponse(JsonLuckDrawLive jsonLuckDrawLive, int i) {
                        // setLive receives either a non-empty list or null. A code other than 200
                        // gives null, and so does a 200 whose data is null or empty. The presenter
                        // relies on this when it reads element 0.
                        if (jsonLuckDrawLive.getCode() == 200) {
                            if (jsonLuckDrawLive.getData() != null && jsonLuckDrawLive.getData().size() > 0) {
                                mPresenter.setLive(jsonLuckDrawLive.getData());
                            } else {
                                mPresenter.setLive(null);
                            }
                        } else {
                            mPresenter.setLive(null);
                        }
                    }
                });
    }

    /**
     * This request has no tag and no cancellation check, so any failure, cancelled or not, reaches
     * setPhaseError with code 0.
     */
    @Override
    public void getPhase() {
        OkHttpUtils.get()
                .url(Url.LUCK_DRAW_PHASE)
                .addParams("siteId", "202")
                .build()
                .execute(new GenericsCallback<JsonLuckDrawPhase>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        mPresenter.setPhaseError(0, "网络异常！");
                    }

                    @Override
                    public void onResponse(JsonLuckDrawPhase jsonLuckDrawPhase, int i) {
                        // Only code 200 with a data object passes the phase bean on. Any other
                        // code, or missing data, reports error code 1.
                        if (jsonLuckDrawPhase.getCode() == 200 && jsonLuckDrawPhase.getData() != null) {
                            mPresenter.setPhase(jsonLuckDrawPhase.getData());
                        } else {
                            mPresenter.setPhaseError(1, "获取信息失败！");
                        }
                    }
                });
    }

    /**
     * Looks up draw results for a phone number, always starting from lastId 0.
     */
    @Override
    public void queryInfo(String phoneNum) {
        OkHttpUtils.get()
                .url(Url.QUERY_LUCK_DRAW_INFO)
                .addParams("siteId", "202")
                .addParams("phoneNum", phoneNum)
                .addParams("lastId", "0")
                .build()
                .execute(new GenericsCallback<JsonLuckDrawQueryInfo>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        mPresenter.setQueryInfoError(0, "网络异常，查询失败！");
                    }

                    @Override
                    public void onResponse(JsonLuckDrawQueryInfo jsonLuckDrawQueryInfo, int i) {
                        // There are three outcomes. Code 200 with at least one entry gives (true,
                        // list). Code 202, or null or empty data with any code, gives (false,
                        // null), a query that found nothing. Only another code with non-empty data
                        // becomes error 1. For example, code 500 with an empty list lands in the
                        // second branch, while code 500 with two entries lands in the third.
                        if (jsonLuckDrawQueryInfo.getCode() == 200 && jsonLuckDrawQueryInfo.getData() != null && jsonLuckDrawQueryInfo.getData().size() > 0) {
                            mPresenter.setQueryInfoSuccess(true, jsonLuckDrawQueryInfo.getData());
                        } else if (jsonLuckDrawQueryInfo.getCode() == 202 || jsonLuckDrawQueryInfo.getData() == null || jsonLuckDrawQueryInfo.getData().size() < 1) {
                            mPresenter.setQueryInfoSuccess(false, null);
                        } else {
                            mPresenter.setQueryInfoError(1, "查询失败，请稍后再试！");
                        }
                    }
                });
    }

    /**
     * Uses the same parameters and branch rules as queryInfo, but against the tickets endpoint.
     * The nothing-found case is reported as queryTicketInfoSuccess(null) instead of a false flag.
     */
    @Override
    public void queryTicketInfo(String phoneNum) {
        OkHttpUtils.get()
                .url(Url.QUERY_LUCK_DRAW_TICKETS)
                .addParams("siteId", "202")
                .addParams("phoneNum", phoneNum)
                .addParams("lastId", "0")
                .build()
                .execute(new GenericsCallback<JsonLuckDrawQueryInfo>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        mPresenter.queryTicketInfoError(0, "网络异常，查询失败！");
                        // Writes the exception text to the error log after the presenter has been
                        // told.
                        Log.e("@@@@@@@", e.toString());
                    }

                    @Override
                    public void onResponse(JsonLuckDrawQueryInfo jsonLuckDrawQueryInfo, int i) {
                        if (jsonLuckDrawQueryInfo.getCode() == 200 && jsonLuckDrawQueryInfo.getData() != null && jsonLuckDrawQueryInfo.getData().size() > 0) {
                            mPresenter.queryTicketInfoSuccess(jsonLuckDrawQueryInfo.getData());
                        } else if (jsonLuckDrawQueryInfo.getCode() == 202 || jsonLuckDrawQueryInfo.getData() == null || jsonLuckDrawQueryInfo.getData().size() < 1) {
                            mPresenter.queryTicketInfoSuccess(null);
                        } else {
                            mPresenter.queryTicketInfoError(1, "查询失败，请稍后再试！");
                        }
                    }
                });
    }

    /**
     * Posts one invoice entry as form parameters. The sum argument is sent under the name money,
     * and date is sent as receiptDate.
     */
    @Override
    public void commitInfo(String code, String codeNum, String sum, String date, String phoneNum, String businessName) {
        OkHttpUtils.post()
                .url(Url.LUCK_DRAW_ADD)
                .addParams("siteId", "202")
                .addParams("code", code)
                .addParams("codeNum", codeNum)
                .addParams("money", sum)
                .addParams("receiptDate", date)
                .addParams("phoneNum", phoneNum)
                .addParams("businessName", businessName)
                .build().execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                mPresenter.commentResult(false, "网络异常，提交失败！");
            }

            @Override
            public void onResponse(BaseBean b, int i) {
                // Only code 200 counts as success. Otherwise the server's own message is passed
                // on, and the + "" concatenation makes it a non-null string even when getMessage
                // returns null.
                if (b.getCode() == 200) {
                    mPresenter.commentResult(true, "提交成功！");
                } else {
                    mPresenter.commentResult(false, b.getMessage() + "");
                }
            }
        });
    }
}
