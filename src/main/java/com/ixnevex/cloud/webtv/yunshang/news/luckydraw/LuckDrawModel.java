/*
 * Fetches the section list for one menu over HTTP and reports the outcome to the presenter, either
 * as data or as an error code with a message. The presenter creates this model and passes itself
 * in, so every result goes back through it. Code 0 means a network failure, 1 any other server
 * code, and 2 an empty result.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonSection;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class LuckDrawModel implements LuckDrawContract.LuckDrawModel {

    private LuckDrawPresenter mPresenter;

    public LuckDrawModel(LuckDrawPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getSections(String catalogId, String typeId) {
        // Site id and menu type are fixed here; only the menu id and the section type come from
        // the caller. Tagging with the context from ContextUtilts groups this request so it can be
        // cancelled by that tag.
        OkHttpUtils.get().url("http://conf.example/App_Config/menuSec/getMenuSecList")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", "202")
                .addParams("menuId", catalogId)
                .addParams("menuSecType", typeId)
                .addParams("menuType", "1")
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonSection>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call also ends up here. It is skipped, so cancelling a
                        // request never shows a network error.
                        if (!call.isCanceled()) {
                            mPresenter.setError(0, "网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonSection response, int id) {
                        // A 200 reply with a null or empty list and a 202 reply both count as
                        // empty (code 2), so the view shows the same empty state for either.
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                mPresenter.setDatas((List) response.getData());
                            } else {
                                mPresenter.setError(2, "暂无任何内容！");
                            }
                        } else if (response.getCode() == 202) {
                            mPresenter.setError(2, "暂无任何内容！");
                        } else {
                            mPresenter.setError(1, "解析出错，数据加载失败！");
                        }
                    }
                });
    }
}
