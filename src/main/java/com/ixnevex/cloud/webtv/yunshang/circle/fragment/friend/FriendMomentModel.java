/*
 * Issues the friend-circle requests for one presenter: recommended friends, a paged friend feed,
 * follow, unfollow and comment. Each method formats its own 17-digit timestamp and derives a key
 * string from it. It encrypts a siteId=202 parameter string naming a server method, posts it
 * asynchronously tagged with the context from ContextUtilts, and turns the reply into presenter
 * calls. The ImageView and list position given to follow and unfollow are not read here; they are
 * carried through the callback unchanged. The presenter is the only field, so no method depends on
 * another having run first.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.fragment.friend;

import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleComment;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleHome;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonRecFriends;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.MediaType;

public class FriendMomentModel implements FriendMomentContract.FriendModel {

    /**
     * Target of every callback; it is fixed by the constructor.
     */
    private FriendMomentPresenter mPresenter;

    public FriendMomentModel(FriendMomentPresenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * 获取可能感兴趣的好友
     */
    @Override
    public void getRecFriends() {

        // The timestamp is used for both the URL query and the salt, so it is formatted only once
        // per call.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timeStamp = df.format(new Date());
        // Encryption key is built from the request timestamp
        String salt = "KEY_PREFIX" + timeStamp + "KEY_SUFFIX";

        String CircleUrl = "http://api.circle.example/api?timestamp=" + timeStamp;
        // If the userName config value is absent, the text null is sent in its place.
        String username = (String) AppContext.getApp().getConValue("userName");

        // The body is siteId=202&method=newFriends&username=<name>, encrypted with the salt. The
        // same salt goes to the callback that yields JsonRecFriends.
        OkHttpUtils.postByte()
                .url(CircleUrl)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(salt, "siteId=202" + "&method=newFriends" + "&username=" + username))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonRecFriends>(new JsonGenericsSerializator(), salt) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The presenter gets no detail about the failure.
                        mPresenter.setRecError();
                    }

                    @Override
                    public void onResponse(JsonRecFriends jsonRecFriends, int id) {
                        // Network error, a non-200 code and a null or empty list all end in the
                        // same no-argument setRecError, so the presenter cannot tell them apart.
                        // Only a non-empty list reaches setRecFriends.
                        if (jsonRecFriends.getCode() == 200) {
                            if (jsonRecFriends.getData() != null && jsonRecFriends.getData().size() > 0) {
                                mPresenter.setRecFriends(jsonRecFriends.getData());
                            } else {
                                mPresenter.setRecError();
                            }
                        } else {
                            mPresenter.setRecError();
                        }
                    }
                });
    }

    /**
     * 获取好友列表动态
     */
    @Override
    public void getContent(final String lastId) {

        // lastId "0" requests the first page of friend activity; any other value is sent as
        // lastTopicId to fetch later topics.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timeStamp = df.format(new Date());
        String salt = "KEY_PREFIX" + timeStamp + "KEY_SUFFIX";

        String CircleUrl = "http://api.circle.example/api?timestamp=" + timeStamp;
        String username = (String) AppContext.getApp().getConValue("userName");

        OkHttpUtils.postByte()
                .url(CircleUrl)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(salt, "siteId=202" + "&method=friendTends" + "&username=" + username + "&lastTopicId=" + lastId))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleHome>(new JsonGenericsSerializator(), salt) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A request cancelled through its tag also ends in onError. This check
                        // keeps a deliberate cancel from showing a network-failure message.
                        if (!call.isCanceled()) {
                            // Network failure is reported as code 0 on the first page and code 1
                            // on later pages.
                            if ("0".equals(lastId)) {
                                mPresenter.setError(0, "网络异常，加载失败！");
                            } else {
                                mPresenter.setError(1, "网络异常，获取失败！");
                            }
                        }
                    }

                    @Override
                    public void onResponse(JsonCircleHome jsonCircleHome, int id) {
                        // Mapping: data present calls setContent with false for lastId "0" and
                        // true otherwise. Empty data gives 2 or 3, and a non-200 code gives 4 or 5
                        // with LoginUtils.getCircleMessage text. Example: lastId 57 with an empty
                        // list yields setError(3, "no more").
                        if (jsonCircleHome.getCode() == 200) {
                            if (jsonCircleHome.getData() != null && jsonCircleHome.getData().size() > 0) {
                                if ("0".equals(lastId)) {
                                    mPresenter.setContent(jsonCircleHome.getData(), false);
                                } else {
                                    mPresenter.setContent(jsonCircleHome.getData(), true);
                                }
                            } else {
                                if ("0".equals(lastId)) {
                                    mPresenter.setError(2, "暂无好友动态！");
                                } else {
                                    mPresenter.setError(3, "no more");
                                }
                            }
                        } else {
                            if ("0".equals(lastId)) {
                                mPresenter.setError(4, LoginUtils.getCircleMessage(jsonCircleHome.getCode()));
                            } else {
                                mPresenter.setError(5, LoginUtils.getCircleMessage(jsonCircleHome.getCode()));
                            }
                        }
                    }
                });
    }

    /**
     * 添加关注
     */
    @Override
    public void doFollow(final String dstUserName, final ImageView imageView, final int position) {

        // imageView and position are only passed through to the presenter callbacks.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timeStamp = df.format(new Date());
        String salt = "KEY_PREFIX" + timeStamp + "KEY_SUFFIX";

        String CircleUrl = "http://api.circle.example/api?timestamp=" + timeStamp;
        String username = (String) AppContext.getApp().getConValue("userName");

        // dstUserName names the account to follow and is appended as given.
        OkHttpUtils.postByte()
                .url(CircleUrl)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(salt, "siteId=202" + "&method=follow" + "&username=" + username + "&dstUsername=" + dstUserName))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), salt) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Appending an empty string turns a null exception message into the text
                        // null, so Log.e receives a string.
                        Log.e("error_http", e.getMessage() + "");
                        mPresenter.followError("网络异常，关注失败！", imageView);
                    }

                    @Override
                    public void onResponse(BaseBean jsonCircleHome, int id) {
                        // Only code 200 counts as success. Any other code is turned into text by
                        // LoginUtils.getCircleMessage and reported with the same imageView.
                        if (jsonCircleHome.getCode() == 200) {
                            mPresenter.followSuccess(imageView,position);
                        } else {
                            mPresenter.followError(LoginUtils.getCircleMessage(jsonCircleHome.getCode()), imageView);
                        }
                    }
                });
    }

    /**
     * 取消关注
     */
    @Override
    public void undoFollow(final String dstUserName, final ImageView imageView, final int position) {

        // Mirrors doFollow with method=unfollow and reports through the unFollow presenter
        // methods.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timeStamp = df.format(new Date());
        String salt = "KEY_PREFIX" + timeStamp + "KEY_SUFFIX";

        String CircleUrl = "http://api.circle.example/api?timestamp=" + timeStamp;
        String username = (String) AppContext.getApp().getConValue("userName");

        OkHttpUtils.postByte()
                .url(CircleUrl)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(salt, "siteId=202" + "&method=unfollow" + "&username=" + username + "&dstUsername=" + dstUserName))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), salt) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.unFollowError("网络异常，关注失败！", imageView);
                    }

                    @Override
                    public void onResponse(BaseBean jsonCircleHome, int id) {
                        // Success hands back both imageView and position; errors hand back only
                        // imageView.
                        if (jsonCircleHome.getCode() == 200) {
                            mPresenter.unFollowSuccess(imageView,position);
                        } else {
                            mPresenter.unFollowError(LoginUtils.getCircleMessage(jsonCircleHome.getCode()), imageView);
                        }
                    }
                });
    }

    @Override
    public void sendComment(final String topicId, final String content, final String dstUsername) {

        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timeStamp = df.format(new Date());
        String salt = "KEY_PREFIX" + timeStamp + "KEY_SUFFIX";

        String CircleUrl = "http://api.circle.example/api?timestamp=" + timeStamp;
        String username = (String) AppContext.getApp().getConValue("userName");


        // Builds a createPost request. Content is percent-encoded by Uri.encode, so a space
        // becomes %20 and an & cannot end the parameter early, while username, reply and topicId
        // are inserted as given.
        OkHttpUtils.postByte()
                .url(CircleUrl)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(salt, "siteId=202"
                        + "&method=createPost"
                        + "&username=" + username
                        + "&reply=" + dstUsername
                        + "&topicId=" + topicId
                        + "&content=" + Uri.encode(content)))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleComment>(new JsonGenericsSerializator(), salt) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.commentError("网络异常，评论失败！");
                    }

                    @Override
                    public void onResponse(JsonCircleComment response, int id) {
                        // The last commentSuccess argument is 1 when
                        // StringUtils.isNotEmpty(dstUsername) holds and 0 otherwise. The post id
                        // comes from the response data.
                        if (response.getCode() == 200) {
                            if (StringUtils.isNotEmpty(dstUsername)) {
                                mPresenter.commentSuccess(response.getData().getPostId(),"评论成功！",1);
                            } else {
                                mPresenter.commentSuccess(response.getData().getPostId(),"评论成功！",0);
                            }
                        } else if (response.getCode() == 155) {
                            mPresenter.commentError("您已经被管理员限制言论！");
                        } else {
                            mPresenter.commentError(LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

}
