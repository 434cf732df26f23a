/*
 * Sends one GET to Url.ALBUM_SHOP for each call and reports the result to the presenter. The
 * caller's isRefresh flag is passed back unchanged, so the view can decide whether to replace or
 * append.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.list;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.base.Url;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonShopDetails;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * Loads one page of an album's goods. goPage asks for page currentPage, else the first page; a
 * page shorter than PAGE_SIZE is the last.
 */
public class AlbumModel implements AlbumContract.AlbumModel {
    /**
     * Sent as pageSize and also used to detect the last page. A reply of 7 items gives noMoreData
     * true. A reply of exactly 10 gives false, so one more load runs; it returns 0 items and then
     * reports true.
     */
    static final int PAGE_SIZE = 10;
    private final AlbumContract.AlbumPresenter mPresenter;

    AlbumModel(AlbumContract.AlbumPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getAlbumShop(String albumId, boolean goPage, int currentPage, final boolean isRefresh) {
        OkHttpUtils.get()
                .url(Url.ALBUM_SHOP)
                .addParams("albumId", albumId)
                .addParams("page", String.valueOf(goPage ? currentPage : 1))
                .addParams("pageSize", String.valueOf(PAGE_SIZE))
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonShopDetails>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call also ends in onError; it is dropped here so the view
                        // gets no error for it.
                        if (!call.isCanceled()) {
                            mPresenter.error(isRefresh);
                        }
                    }

                    @Override
                    public void onResponse(JsonShopDetails response, int id) {
                        // Code 200 with a non-null list counts as success even when the list is
                        // empty; any other reply is reported as an error.
                        if (response.getCode() == 200 && response.getData() != null) {
                            mPresenter.success(response.getData(), response.getData().size() < PAGE_SIZE, isRefresh);
                        } else {
                            mPresenter.error(isRefresh);
                        }
                    }
                });
    }
}
