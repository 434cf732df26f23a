/*
 * Sends the GET requests behind the teletext detail screen: scene detail, like, click count, and
 * turning the broadcast reminder on or off. Each request reports to the TeleTextPresenter given at
 * construction, and each onError returns without a callback when the call was cancelled. The
 * detail and both reminder requests send the userName held in AppContext's config values along
 * with the scene id; like and click send only the scene id.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonTeleText;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TeleTextModel implements TeleTextContract.TeleTextModel {
    private TeleTextPresenter mPresenter;

    public TeleTextModel(TeleTextPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getDetail(String id) {
        String userName = (String) AppContext.getApp().getConValue("userName");
        String url = "http://livenews.example/scene/detail";
        OkHttpUtils
                .get()
                .url(url)
                .addParams("userName", userName)
                .addParams("sceneId", id)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonTeleText>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(call.isCanceled()) return;
                        // 0: network error
                        mPresenter.setError(0, "网络异常，加载失败！");
                    }

                    @Override
                    public void onResponse(JsonTeleText response, int id) {
                        // error types: 1 parse error, 2 empty
                        if(response.getCode() == 200) {
                            mPresenter.setDetail(response.getData());
                        } else if(response.getCode() == 202) {
                            mPresenter.setError(2, "暂无任何内容！");
                        } else {
                            mPresenter.setError(1, "解析出错，加载失败！");
                        }
                    }
                });
    }

    @Override
    public void getPraise(String id) {
        String url = "http://livenews.example/scene/like";
        OkHttpUtils
                .get()
                .url(url)
                .addParams("sceneId", id)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(call.isCanceled()) return;
                        mPresenter.praiseError("网络异常，点赞失败！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if(response.contains("200")) {
                            try {
                                JSONObject object = new JSONObject(response);
                                mPresenter.praiseSuccess(object.getInt("data") + "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                mPresenter.praiseError("数据获取出错，点赞失败！");
                            }
                        } else {
                            mPresenter.praiseError("解析出错，点赞失败！");
                        }
                    }
                });
    }

    @Override
    public void addClick(String id) {
        String url = "http://livenews.example/scene/click";
        OkHttpUtils
                .get()
                .url(url)
                .addParams("sceneId", id)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(call.isCanceled()) return;
                    }

                    @Override
                    public void onResponse(JsonString response, int id) {
                        if(response.getCode() == 200) {
                            Log.i("success", "图文点击量成功！");
                        }
                    }
                });
    }

    @Override
    public void dofollow(String sceneId) {
        String userName = (String) AppContext.getApp().getConValue("userName");
        String url = "http://livenews.example/attention/remind";
        OkHttpUtils
                .get()
                .url(url)
                .addParams("userName", userName)
                .addParams("sceneId", sceneId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(call.isCanceled()) return;
                        mPresenter.followError("网络异常，开启失败！");
                    }

                    @Override
                    public void onResponse(JsonString response, int id) {
                        if(response.getCode() == 200) {
                            mPresenter.followSuccess("已开启开播提醒！", sceneId);
                        } else {
                            mPresenter.followError("解析出错，开启失败！");
                        }
                    }
                });
    }

    @Override
    public void unfollow(String sceneId) {
        String userName = (String) AppContext.getApp().getConValue("userName");
        String url = "http://livenews.example/attention/cancelRemind";
        OkHttpUtils
                .get()
                .url(url)
                .addParams("userName", userName)
                .addParams("sceneId", sceneId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(call.isCanceled()) return;
                        mPresenter.unfollowError("网络异常，关闭失败！");
                    }

                    @Override
                    public void onResponse(JsonString response, int id) {
                        if(response.getCode() == 200) {
                            mPresenter.unfollowSuccess("已关闭开播提醒！", sceneId);
                        } else {
                            mPresenter.unfollowError("解析出错，关闭失败！");
                        }
                    }
                });
    }
}
