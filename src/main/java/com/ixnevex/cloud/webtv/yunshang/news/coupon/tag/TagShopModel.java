/*
 * Sends one GET to Url.TAG_SHOP per call, filtered by main tag, sub tag and sort, and reports the
 * result to the presenter. The caller's isRefresh flag goes back unchanged, so the view knows
 * whether the page replaces or extends its list.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.tag;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.base.Url;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonShopDetails;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * Loads one page of the goods of a main tag and sub tag in the given sort. goPage asks for page
 * currentPage, else the first page; a page shorter than PAGE_SIZE is the last.
 */
public class TagShopModel implements TagShopContract.TagShopModel {
    /**
     * Sent as pageSize and used to spot the last page. For example, 4 items back gives noMoreData
     * true, while 10 items back gives false, so one more request is made.
     */
    static final int PAGE_SIZE = 10;
    private final TagShopContract.TagShopPresenter mPresenter;

    TagShopModel(TagShopContract.TagShopPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getAlbumShop(String MainTag, String SubTag, String sort, int currentPage, boolean goPage, final boolean isRefresh) {
        OkHttpUtils.get()
                .url(Url.TAG_SHOP)
                .addParams("mainTag", MainTag)
                .addParams("subTag", SubTag)
                .addParams("sort", sort)
                .addParams("page", String.valueOf(goPage ? currentPage : 1))
                .addParams("pageSize", String.valueOf(PAGE_SIZE))
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonShopDetails>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call also arrives here; it is not reported to the view.
                        if (!call.isCanceled()) {
                            mPresenter.error(isRefresh);
                        }
                    }

                    @Override
                    public void onResponse(JsonShopDetails response, int id) {
                        // Code 200 with a non-null list is success even when the list is empty. A
                        // non-200 code or missing data is reported as an error.
                        if (response.getCode() == 200 && response.getData() != null) {
                            mPresenter.success(response.getData(), response.getData().size() < PAGE_SIZE, isRefresh);
                        } else {
                            mPresenter.error(isRefresh);
                        }
                    }
                });
    }
}
