/*
 * Runs the network calls for the activity detail screen: loading details, checking sign-up and
 * setting collection. Each method sends one request and reports through a different pair of
 * presenter callbacks. getActDetails reports error code 1 or 2, chosen by its type argument.
 * checkSign reports the server code, or -1 on transport failure. colleciton reports an error
 * message string.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail;

import android.text.TextUtils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonActDetails;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.NetUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class ActNewDetailsModel implements ActNewDetailsContract.ActDetailsModel {
    private ActNewDetailsContract.ActDetailsPresenter presenter;

    public ActNewDetailsModel(ActNewDetailsContract.ActDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getActDetails(int actId, final int type) {
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            String userName = (String) AppContext.getApp().getConValue("userName");
            // This request has no tag, and its onError reports every failure, including cancelled
            // ones.
            OkHttpUtils.get()
                    .url("http://actapi.app.example/act/actDetails")
                    .addParams("actId", String.valueOf(actId))
                    .addParams("phone", TextUtils.isEmpty(userName) ? "1" : userName)
                    .build()
                    .execute(new GenericsCallback<JsonActDetails>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (type == 0) {
                                presenter.onError(1, "网络繁忙，请稍后再试");
                            } else {
                                presenter.onError(2, "网络繁忙，请稍后再试");
                            }
                        }

                        @Override
                        public void onResponse(JsonActDetails response, int id) {
                            if (response.getCode() == 200) {
                                presenter.onSuccess(response.getData());
                            } else {
                                if (type == 0) {
                                    presenter.onError(1, ContextUtilts.getInstance().getmContext().getString(R.string.error_str));
                                } else {
                                    presenter.onError(2, ContextUtilts.getInstance().getmContext().getString(R.string.error_str));
                                }
                            }
                        }
                    });
        } else {
            if (type == 0) {
                presenter.onError(1, "无网络连接，请检查您的网络...");
            } else {
                presenter.onError(2, "无网络连接，请检查您的网络...");
            }
        }
    }

    @Override
    public void checkSign(String actId) {
        String userName = (String) AppContext.getApp().getConValue("userName");
        OkHttpUtils.post()
                .url("http://actapi.app.example/player/isSign")
                .addParams("userName", userName)
                .addParams("actId", actId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call produces no callback; any other transport failure is
                        // reported as state -1.
                        if(!call.isCanceled()){
                            presenter.checkError(-1);
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // Non-200 codes go to checkError unchanged, so the view can tell server
                        // states apart from the -1 used for transport failures.
                        if(response.getCode() == 200){
                            presenter.checkSuccess();
                        }else {
                            presenter.checkError(response.getCode());
                        }
                    }
                });
    }

    @Override
    public void colleciton(String actId, String flag) {
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            String userName = (String) AppContext.getApp().getConValue("userName");
            OkHttpUtils.get()
                    .url("http://actapi.app.example/act/collection")
                    .addParams("phone", userName)
                    .addParams("actId", actId)
                    .addParams("flag", flag)
                    .tag(ContextUtilts.getInstance().getmContext())
                    .build()
                    .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (!call.isCanceled()) {
                                presenter.collecitonError("网络繁忙，请稍后再试");
                            }
                        }

                        @Override
                        public void onResponse(BaseBean response, int id) {
                            if (response.getCode() == 200) {
                                presenter.collecitonSuccess();
                            }else {
                                // The message joins the code and the server text with "--"; for
                                // example, code 500 with message "x" gives "500--x".
                                presenter.collecitonError(response.getCode()+"--"+response.getMessage());
                            }
                        }
                    });
        } else {
            presenter.collecitonError("无网络连接，请检查您的网络...");
        }
    }
}
