/*
 * Sends the two circle requests for the moment feed, loading a page of home topics and posting a
 * comment, as encrypted POSTs whose results go back to the presenter given at construction. Each
 * method stamps the call with the current time to the millisecond and builds a key string from
 * that stamp. It uses the key to encrypt a query-style parameter string with DESedeUtil. The
 * response callback turns network failure, server codes and empty data into presenter calls, so
 * the presenter gets outcomes rather than raw responses.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.fragment;

import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleComment;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleHome;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.MediaType;

public class CircleMomentModel implements CircleMomentContract.CircleMomentModel {
    /**
     * Receives every outcome; it is set once by the constructor and read later from the callbacks,
     * which run after getContent or sendComment has returned.
     */
    private CircleMomentPresenter mPresenter;

    public CircleMomentModel(CircleMomentPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getContent(final String userName, final String lastTopicId) {

        // A new formatter is made on each call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared. The pattern yields 17 digits: 4 for the year, 2 each for month,
        // day, hour, minute and second, and 3 for milliseconds.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timeStamp = df.format(new Date());
        // Encryption key is built from the request timestamp
        String salt = "KEY_PREFIX" + timeStamp + "KEY_SUFFIX";

        // The URL carries the same timeStamp that forms the salt, so both must come from this one
        // format call; formatting a second time could differ by a millisecond.
        String circleUrl = "http://api.circle.example/api?timestamp=" + timeStamp;
        // The name comes from the app-wide config value; if it is absent, the concatenation below
        // inserts the text null.
        String username = (String) AppContext.getApp().getConValue("userName");

        // Example: with username u1 and lastTopicId 0, this is
        // siteId=202&method=homePage&username=u1&lastTopicId=0. The values are inserted as given.
        String keyParams = "siteId=202" + "&method=homePage&username=" + username + "&lastTopicId=" + lastTopicId;

        // The plain string is encrypted with the salt and posted as the raw body. The same salt
        // string is passed to the callback along with the serializer that yields JsonCircleHome.
        OkHttpUtils.postByte()
                .url(circleUrl)
                .content(DESedeUtil.encryptMode(salt, keyParams))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleHome>(new JsonGenericsSerializator(), salt) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // lastTopicId "0" marks the first page. A network failure there is
                        // reported with code 0, and on later pages with code 1, each with its own
                        // message.
                        if ("0".equals(lastTopicId)) {
                            mPresenter.setError(0, "网络异常，加载失败！");
                        } else {
                            mPresenter.setError(1, "网络异常，获取失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonCircleHome jsonCircleHome, int id) {
                        // The remaining codes follow the same first-page split. Empty data gives 2
                        // on the first page and 3 ("no more") later. A non-200 code gives 4 or 5,
                        // with text from LoginUtils.getCircleMessage.
                        if (jsonCircleHome.getCode() == 200) {
                            // A null list and an empty list take the same path.
                            if (jsonCircleHome.getData() != null && jsonCircleHome.getData().size() > 0) {
                                // setContent receives false for the first page and true for any
                                // later page.
                                if ("0".equals(lastTopicId)) {
                                    mPresenter.setContent(jsonCircleHome.getData(), false);
                                } else {
                                    mPresenter.setContent(jsonCircleHome.getData(), true);
                                }
                            } else {
                                if ("0".equals(lastTopicId)) {
                                    mPresenter.setError(2, "暂无任何内容！");
                                } else {
                                    mPresenter.setError(3, "no more");
                                }
                            }
                        } else {
                            if ("0".equals(lastTopicId)) {
                                mPresenter.setError(4, LoginUtils.getCircleMessage(jsonCircleHome.getCode()));
                            } else {
                                mPresenter.setError(5, LoginUtils.getCircleMessage(jsonCircleHome.getCode()));
                            }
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


        // The request is tagged with the context from ContextUtilts, which OkHttpUtils can use to
        // cancel it by tag. Only content passes through Uri.encode, so a user typing a&b sends
        // a%26b and cannot split the parameter string. A null dstUsername becomes reply=null.
        OkHttpUtils.postByte()
                .url(CircleUrl)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(salt, "siteId=202"
                        + "&method=createPost"
                        + "&username=" + username
                        + "&topicId=" + topicId
                        + "&content=" + Uri.encode(content)
                        + "&reply=" + dstUsername))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleComment>(new JsonGenericsSerializator(), salt) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.commentError("网络异常，评论失败！");
                    }

                    @Override
                    public void onResponse(JsonCircleComment response, int id) {
                        // On 200, commentSuccess gets the post id from the response data, plus a
                        // flag that is 1 when StringUtils.isNotEmpty(dstUsername) holds and 0
                        // otherwise.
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
