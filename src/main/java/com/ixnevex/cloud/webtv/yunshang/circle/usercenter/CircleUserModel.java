/*
 * Sends the circle user-center requests (loading a user's page, paging more of their topics,
 * follow and unfollow, block and unblock, and a chat-permission check) and reports each outcome to
 * the presenter given at construction. Every method follows the same path: it formats a
 * millisecond timestamp, builds a key around it, encrypts a query-style parameter string naming
 * the server method with DESedeUtil, and POSTs the bytes to one endpoint whose URL carries that
 * timestamp. The reply is read through a DeCodeGenericsCallback given the same key. A code of 200
 * maps to a success call on the presenter, and any other code or a network failure maps to an
 * error call. The only state kept between calls is the presenter, and the logged-in name is read
 * from AppContext on each call.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.usercenter;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleHome;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleUCenter;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonShieldResult;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class CircleUserModel implements CircleUserContract.CircleUserModel {

    /**
     * Presenter that receives every result. It is set once in the constructor and used from inside
     * each request callback.
     */
    private CircleUserPresenter mPresenter;

    public CircleUserModel(CircleUserPresenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * 用户个人中心
     *
     * @param lastTopicId 最后一条帖子ID
     */
    @Override
    public void getCenterInfo(String userName, String dstUserName, String lastTopicId) {
        // A fresh formatter is made on each call because SimpleDateFormat keeps mutable state and
        // is not safe to share across threads. The pattern yields 17 digits: four for the year,
        // two each for month, day, hour, minute and second, and three for milliseconds.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timestamp = sdf.format(new Date());
        // DESede key built from a fixed prefix, the request timestamp and a fixed suffix
        String key = "XX" + timestamp + "XXXXX";

        // The timestamp goes into the query string as well as into the key, so both must come from
        // the single format call above. Formatting twice could give two different millisecond
        // values.
        String ROOT_PATH = "http://circleapi.example/api?";
        String CIRCLEURL = ROOT_PATH + "timestamp=" + timestamp;
        // The sender name is read from AppContext on every call, not taken from the userName
        // parameter, so it is whoever is logged in when the request is built.
        String username = (String) AppContext.getApp().getConValue("userName");
        // The method value selects the server action. Values are joined in as given, without
        // encoding. This call and getMoreInfo spell the field dstUserName, while the other methods
        // use dstUsername, so keep each spelling as it is.
        String json = "siteId=202&method=ucenter&username=" + username + "&dstUserName=" + dstUserName + "&lastTopicId=" + lastTopicId;
        // The key is 2 + 17 + 5 = 24 characters and changes with every millisecond timestamp, so
        // no two requests made in different milliseconds share a key.
        byte[] encrypt = DESedeUtil.encryptMode(key, json);
        // Posts the encrypted bytes under the shared context as tag. The same key is handed to the
        // callback, so each reply is handled with the key of its own request.
        OkHttpUtils
                .postByte()
                .url(CIRCLEURL)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(encrypt)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleUCenter>(new JsonGenericsSerializator(), key) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Code 0 marks a network failure while loading the user page. Code 1 below
                        // marks a reply whose code is not 200.
                        mPresenter.getError(0, "网络异常，加载失败！");
                    }

                    @Override
                    public void onResponse(JsonCircleUCenter response, int id) {
                        // Only a code of 200 counts as success, and then the data object goes to
                        // the presenter unchanged.
                        if (response.getCode() == 200) {
                            mPresenter.getSuccess(response.getData());
                        } else {
                            mPresenter.getError(1, "解析异常，加载失败！");
                        }
                    }
                });
    }

    /**
     * Same request path with method moreUserTopic, used to page past lastTopicId. Code 2 reports
     * both network and non-200 failures, while code 3 means the page came back empty.
     */
    @Override
    public void getMoreInfo(String userName, String dstUserName, String lastTopicId) {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timestamp = sdf.format(new Date());
        String key = "XX" + timestamp + "XXXXX";

        String ROOT_PATH = "http://circleapi.example/api?";
        String CIRCLEURL = ROOT_PATH + "timestamp=" + timestamp;
        String username = (String) AppContext.getApp().getConValue("userName");
        String json = "siteId=202&method=moreUserTopic&username=" + username + "&dstUserName=" + dstUserName + "&lastTopicId=" + lastTopicId;
        byte[] encrypt = DESedeUtil.encryptMode(key, json);
        OkHttpUtils
                .postByte()
                .url(CIRCLEURL)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(encrypt)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleHome>(new JsonGenericsSerializator(), key) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.getError(2, "网络异常，获取失败！");

                    }

                    @Override
                    public void onResponse(JsonCircleHome response, int id) {
                        if (response.getCode() == 200) {
                            // A null or empty list is reported as code 3 with "no more" instead of
                            // being passed on, so setMoreInfo is only ever called with at least
                            // one topic.
                            if (response.getData() != null && response.getData().size() > 0) {

                                // The raw List cast hands the topic list to the presenter without
                                // its generic type.
                                mPresenter.setMoreInfo((List) response.getData());
                            } else {
                                mPresenter.getError(3, "no more");
                            }
                        } else {
                            mPresenter.getError(2, "解析异常，获取失败！");
                        }
                    }
                });
    }

    /**
     * Follow request. Unlike the two loaders, it reports through followSuccess and followError
     * with a message string and no numeric code.
     */
    @Override
    public void doFollow(String dstUserName) {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timestamp = sdf.format(new Date());
        String key = "XX" + timestamp + "XXXXX";

        String ROOT_PATH = "http://circleapi.example/api?";
        String CIRCLEURL = ROOT_PATH + "timestamp=" + timestamp;
        String username = (String) AppContext.getApp().getConValue("userName");
        String json = "siteId=202&method=follow&username=" + username + "&dstUsername=" + dstUserName;
        byte[] encrypt = DESedeUtil.encryptMode(key, json);
        OkHttpUtils
                .postByte()
                .url(CIRCLEURL)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(encrypt)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), key) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.followError("网络异常，关注失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // Any code other than 200, whatever its value, is reported to the user as
                        // a parse failure.
                        if (response.getCode() == 200) {
                            mPresenter.followSuccess("关注成功！");

                        } else {
                            mPresenter.followError("解析异常，关注失败！");
                        }
                    }
                });
    }

    /**
     * Mirror of doFollow with method unfollow, reported through the unFollow callbacks.
     */
    @Override
    public void undoFollow(String dstUserName) {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timestamp = sdf.format(new Date());
        String key = "XX" + timestamp + "XXXXX";

        String ROOT_PATH = "http://circleapi.example/api?";
        String CIRCLEURL = ROOT_PATH + "timestamp=" + timestamp;
        String username = (String) AppContext.getApp().getConValue("userName");
        String json = "siteId=202&method=unfollow&username=" + username + "&dstUsername=" + dstUserName;
        byte[] encrypt = DESedeUtil.encryptMode(key, json);
        OkHttpUtils
                .postByte()
                .url(CIRCLEURL)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(encrypt)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), key) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.unFollowError("网络异常，取关失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.unFollowSuccess("取关成功！");

                        } else {
                            mPresenter.unFollowError("解析异常，取关失败！");
                        }
                    }
                });
    }

    /**
     * Same pattern with method block. The success text tells the user the target is now blocked.
     */
    @Override
    public void doBlock(String dstUserName) {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timestamp = sdf.format(new Date());
        String key = "XX" + timestamp + "XXXXX";

        String ROOT_PATH = "http://circleapi.example/api?";
        String CIRCLEURL = ROOT_PATH + "timestamp=" + timestamp;
        String username = (String) AppContext.getApp().getConValue("userName");
        String json = "siteId=202&method=block&username=" + username + "&dstUsername=" + dstUserName;
        byte[] encrypt = DESedeUtil.encryptMode(key, json);
        OkHttpUtils
                .postByte()
                .url(CIRCLEURL)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(encrypt)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), key) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.blockError("网络异常，屏蔽失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.blockSuccess("您已屏蔽该用户！");

                        } else {
                            mPresenter.blockError("解析异常，屏蔽失败！");
                        }
                    }
                });
    }

    /**
     * Undoes doBlock with method unblock. Success goes to unBlockSuceess, spelled as the presenter
     * declares it.
     */
    @Override
    public void undoBlock(String dstUserName) {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timestamp = sdf.format(new Date());
        String key = "XX" + timestamp + "XXXXX";

        String ROOT_PATH = "http://circleapi.example/api?";
        String CIRCLEURL = ROOT_PATH + "timestamp=" + timestamp;
        String username = (String) AppContext.getApp().getConValue("userName");
        String json = "siteId=202&method=unblock&username=" + username + "&dstUsername=" + dstUserName;
        byte[] encrypt = DESedeUtil.encryptMode(key, json);
        OkHttpUtils
                .postByte()
                .url(CIRCLEURL)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(encrypt)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), key) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.unBlockError("网络异常，取消失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // As in the other actions, only 200 clears the block in the user's eyes,
                        // and every other code gets the same failure text.
                        if (response.getCode() == 200) {
                            mPresenter.unBlockSuceess("解除屏蔽成功！");
                        } else {
                            mPresenter.unBlockError("解析异常，取消失败！");
                        }
                    }
                });
    }

    /**
     * 检测是否删好友和禁言
     */
    @Override
    public void checkShield(String dstUsername) {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timestamp = sdf.format(new Date());
        String key = "XX" + timestamp + "XXXXX";

        String ROOT_PATH = "http://circleapi.example/api?";
        String CIRCLEURL = ROOT_PATH + "timestamp=" + timestamp;
        String username = (String) AppContext.getApp().getConValue("userName");
        // Asks the server through method mailPermit whether the current user may message
        // dstUsername. The presenter sees code 1 only when messaging is allowed and code 0 for
        // every refusal or failure.
        String json = "siteId=202&method=mailPermit&username=" + username + "&dstUsername=" + dstUsername;
        byte[] encrypt = DESedeUtil.encryptMode(key, json);
        OkHttpUtils
                .postByte()
                .url(CIRCLEURL)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(encrypt)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonShieldResult>(new JsonGenericsSerializator(), key) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure also uses code 0, so the caller cannot tell it apart
                        // from a refusal except by the message text.
                        mPresenter.checkResult(0, "网络异常，稍后再试！");
                    }

                    @Override
                    public void onResponse(JsonShieldResult response, int id) {
                        if (response.getCode() == 200) {
                            // Defriend is checked before gag, so when both flags are set the user
                            // sees the refusal message, not the mute one.
                            if (response.getData().isDefriend()) {
                                mPresenter.checkResult(0, "对不起，对方拒绝和你聊天！");
                            } else if (response.getData().isGag()) {
                                mPresenter.checkResult(0, "对不起，管理员禁言了你！");
                            } else {
                                // Code 1 with "success" requires a 200 reply with neither flag
                                // set.
                                mPresenter.checkResult(1, "success");
                            }
                        } else {
                            // For a non-200 reply the message text comes from
                            // LoginUtils.getCircleMessage, which is given the server code, instead
                            // of a fixed string as in the other methods.
                            mPresenter.checkResult(0, LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }
}
