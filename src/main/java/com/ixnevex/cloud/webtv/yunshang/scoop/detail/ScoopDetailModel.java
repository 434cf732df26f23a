/*
 * Fetches one scoop post by id with a GET request and reports the result to its presenter. The
 * request carries the id and a fixed siteId, and the JSON reply is parsed into a BaseBean wrapping
 * a ScoopListBean.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.detail;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * Loads one scoop post, in the form a row of broke/list carries (brokeNews, brokePlate, images).
 */
public class ScoopDetailModel implements ScoopDetailContract.ScoopDetailModel {

    private ScoopDetailPresenter mPresenter;

    public ScoopDetailModel(ScoopDetailPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getData(int id) {
        OkHttpUtils.get().url("http://live.newsapp.example/broke/detail")
                .addParams("id", String.valueOf(id)).addParams("siteId", "202").build()
                .execute(new GenericsCallback<BaseBean<ScoopListBean>>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure ends here with a fixed message, and the presenter gets
                        // no code, only text.
                        mPresenter.setError("网络异常，加载失败！");
                    }

                    @Override
                    public void onResponse(BaseBean<ScoopListBean> response, int id) {
                        // A post is delivered only when code is 200 and data is present. Any other
                        // code, or 200 with no data, becomes a generic load failure.
                        if (response.getCode() == 200 && response.getData() != null) {
                            mPresenter.setData(response.getData());
                        } else {
                            mPresenter.setError("加载失败！");
                        }
                    }
                });
    }
}
