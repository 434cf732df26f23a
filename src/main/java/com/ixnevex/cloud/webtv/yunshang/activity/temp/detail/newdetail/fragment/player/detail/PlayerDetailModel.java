/*
 * Performs the network calls for the presenter: loading one player's detail and casting a vote.
 * Both requests are tagged with the app context and skip error reporting when the call was
 * cancelled. Results go back through the presenter's onSuccess, onVoteSuccess and onError, with 1
 * passed for detail failures and 2 for vote failures. The vote body is encrypted with a key built
 * from the request timestamp, and the same key is given to the callback that reads the reply.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.detail;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonPlayer;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.MediaType;

public class PlayerDetailModel implements PlayerDetailContract.PlayerDetailModel {

    /**
     * Receives every result; the model keeps no other state.
     */
    private final PlayerDetailContract.PlayerDetailPresenter mPresenter;

    PlayerDetailModel(PlayerDetailContract.PlayerDetailPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void getPlayerDetail(String playerId) {
        // A GET with the player id as a query parameter; the JSON reply is parsed into JsonPlayer.
        OkHttpUtils.get()
                .url("http://actapi.example/player/details")
                .addParams("playerId", playerId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonPlayer>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Cancelled calls are not reported as network errors.
                        if (!call.isCanceled()) {
                            mPresenter.onError(1, "无网络连接，请检查您的网络...");
                        }
                    }

                    @Override
                    public void onResponse(JsonPlayer response, int id) {
                        // Only code 200 carries data; any other code becomes the generic error
                        // string from resources.
                        if (response.getCode() == 200) {
                            mPresenter.onSuccess(response.getData());
                        } else {
                            mPresenter.onError(1, ContextUtilts.getInstance().getmContext().getString(R.string.error_str));
                        }
                    }
                });
    }

    @Override
    public void vote(Integer actId, String phoneNum, Integer playerId) {
        // A millisecond timestamp of 17 digits, used both in the query string and inside the key,
        // so each request gets its own key.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        // 请求加密密钥：固定前后缀 + 时间戳
        String code = "XX" + time + "XXXXX";
        String url = "http://actapi.example/vote/addVoteEncrypt?timestamp=" + time;
        // A form-style body with a fixed count of one vote. For example, actId 3, user u and
        // player 9 give actId=3&userName=u&playerId=9&number=1. The phoneNum argument is sent as
        // userName.
        final String json = "actId=" + actId + "&userName=" + phoneNum + "&playerId=" + playerId + "&number=1";
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(code, json))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), code) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            mPresenter.onError(2, "无网络连接，请检查您的网络...");
                        }
                    }

                    @Override
                    public void onResponse(BaseBean data, int id) {
                        // Server codes map to messages: 215 and 216 both mean a repeat vote for
                        // this player, 207 means the activity's votes are used up, and 206 means
                        // today's votes are used up. Any other code passes the server's own
                        // message through.
                        switch (data.getCode()) {
                            case 200:
                                //投票成功
                                mPresenter.onVoteSuccess();
                                break;
                            case 215:
                            case 216:
                                mPresenter.onError(2, "对同一选手只能投一票");
                                break;
                            case 207:
                                mPresenter.onError(2, "本次活动您的票数已用完");
                                break;
                            case 206:
                                mPresenter.onError(2, "您已用完今日票数");
                                break;
                            default:
                                mPresenter.onError(2, data.getMessage());
                                break;
                        }
                    }
                });
    }
}
