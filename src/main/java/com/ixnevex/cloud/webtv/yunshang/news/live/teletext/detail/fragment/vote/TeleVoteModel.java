/*
 * Fetches the detail of one teletext vote over HTTP and reports the outcome to the presenter it
 * was built with. The presenter calls getData with the user name or a placeholder voter. Each
 * outcome ends in exactly one presenter call: setDetail or setError, or none if the request was
 * cancelled.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.vote;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.TeleVoteJson;
import com.ixnevex.cloud.webtv.yunshang.utils.NetUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class TeleVoteModel implements TeleVoteContract.TeleVoteModel {

    /**
     * Gets every result of getData; the model never touches the view itself.
     */
    private TeleVoteContract.TeleVotePresenter presenter;

    public TeleVoteModel(TeleVoteContract.TeleVotePresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void getData(String actId,String linkId,String userName){
        // Checks connectivity first, so with no network no request is built and only the setError
        // message is sent.
        if(NetUtil.isNetworkAvalible(AppContext.getApp())) {
            OkHttpUtils.get().url("http://vote-api.example/sAct/detail").addParams("sActId",actId).addParams("linkId",linkId).addParams("linkType","0").addParams("voter",userName).build().execute(new GenericsCallback<TeleVoteJson>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A cancelled request reports nothing, so cancelling quietly drops the result
                    // instead of showing a network error.
                    if (call.isCanceled())
                        return;
                    presenter.setError("网络异常，加载失败！");
                }

                @Override
                public void onResponse(TeleVoteJson response, int id) {
                    // Both 200 and 202 count as success and pass the payload on; any other code,
                    // such as 404, becomes a failure message.
                    if(response.getCode() == 200 || response.getCode() == 202) {
                        presenter.setDetail(response.getData());
                    }else{
                        presenter.setError("获取失败!");
                    }
                }
            });
        }else{
            presenter.setError("请检查网络...");
        }
    }

}
