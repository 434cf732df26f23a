/*
 * Sends the player-list screen's network requests over OkHttp and reports each outcome to the
 * presenter given at construction, which is the only state shared across calls. Three GET requests
 * fetch a ranked list, a list positioned by player, and search results, all parsed into
 * JsonPlayerList; the vote is a POST whose body is encrypted with a key built from the current
 * time. Failures are passed on with a category number, 1 for lists, 2 for votes and 3 for search,
 * and cancelled calls report nothing. Requests are tagged with the shared app context, and
 * callbacks arrive asynchronously after each method has returned.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.list;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonPlayerList;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class PlayerListModel implements PlayerListContract.PlayerListModel {

    /**
     * Receives every result; PlayerListPresenter builds this model with itself, so each presenter
     * has its own model.
     */
    private final PlayerListContract.PlayerListPresenter mPersenter;

    public PlayerListModel(PlayerListContract.PlayerListPresenter presenter) {
        this.mPersenter = presenter;
    }

    @Override
    public void getPlayerLiset(String actId, final String page, String type) {


        OkHttpUtils
                .get()
                .url("http://activity-api.example/player/listByVote")
                .addParams("actId", actId)
                .addParams("page", page)
                .addParams("type", type)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonPlayerList>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Cancelled calls are dropped silently so that only real failures show the
                        // no-network message.
                        if (!call.isCanceled()) {
                            mPersenter.onError(1, "无网络连接，请检查您的网络...");
                        }
                    }

                    @Override
                    public void onResponse(JsonPlayerList response, int id) {
                        // Only code 200 counts as success; any other server code becomes the
                        // generic error string from resources, not the server's message.
                        if (response.getCode() == 200) {
                            mPersenter.onSuccess(response.getData(), page);
                        } else {
                            mPersenter.onError(1, ContextUtilts.getInstance().getmContext().getString(R.string.error_str));
                        }
                    }
                });
    }

    @Override
    public void getPlayerListByTime(String actId, final String playerId, String type) {
        OkHttpUtils.get()
                .url("http://activity-api.example/player/list")
                .addParams("actId", actId)
                .addParams("playerId", playerId)
                .addParams("type", type)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonPlayerList>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            mPersenter.onError(1, "无网络连接，请检查您的网络...");
                        }
                    }

                    @Override
                    public void onResponse(JsonPlayerList response, int id) {
                        if (response.getCode() == 200) {
                            // playerId fills the presenter's page argument, so an empty result
                            // shows the empty view only when playerId is the string "1"; otherwise
                            // it is treated as no more data.
                            mPersenter.onSuccess(response.getData(), playerId);
                        } else {
                            mPersenter.onError(1, ContextUtilts.getInstance().getmContext().getString(R.string.error_str));
                        }
                    }
                });

    }

    @Override
    public void vote(int actId, String userName, Integer playerId) {

        // The format yields 17 digits, year down to milliseconds, and the same value is both
        // folded into the key and sent as the timestamp query parameter.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        String pwd = "KEY_PREFIX" + time + "KEY_SUFFIX";//密钥 前缀+timestamp+后缀
        String url = "http://activity-api.example/vote/addVoteEncrypt" + "?timestamp=" + time;
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(pwd,
                        "actId=" + actId + "&userName=" + userName + "&playerId=" + playerId + "&number=" + 1))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), pwd) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            mPersenter.onError(2, "无网络连接，请检查您的网络...");
                        }
                    }

                    @Override
                    public void onResponse(BaseBean data, int id) {

                        // Server codes map to fixed messages: 215 and 216 both mean a repeat vote
                        // for this player, 206 a used-up daily allowance, 207 a used-up allowance
                        // for the activity; any other non-200 code, 208 included, shows the
                        // server's own message.
                        switch (data.getCode()) {
                            case 200:
                                mPersenter.onVoteSuccess();
                                break;
                            case 215:
                            case 216:
                                mPersenter.onError(2, "对同一选手只能投一票");
                                break;
                            case 206:
                                mPersenter.onError(2, "您已用完今日票数");
                                break;
                            case 207:
                                mPersenter.onError(2, "本次活动您的票数已用完");
                                break;

                            case 208:

                                mPersenter.onError(2, data.getMessage());
                                break;
                            default:

                                mPersenter.onError(2, data.getMessage());
                                break;
                        }
                    }
                });
    }

    @Override
    public void searchData(String actId, String text) {
        OkHttpUtils
                .get()
                .url("http://activity-api.example/player/search")
                .addParams("actId", actId)
                .addParams("text", text)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonPlayerList>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        if (!call.isCanceled()) {
                            mPersenter.onError(3, "无网络连接，请检查您的网络...");
                        }

                    }

                    @Override
                    public void onResponse(JsonPlayerList response, int id) {
                        if (response.getCode() == 200) {

                            mPersenter.onSearchSuccess(response.getData());
                        } else {
                            mPersenter.onError(3, ContextUtilts.getInstance().getmContext().getString(R.string.error_str));
                        }
                    }
                });

    }
}
