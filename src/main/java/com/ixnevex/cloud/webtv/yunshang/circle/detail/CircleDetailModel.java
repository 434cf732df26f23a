/*
 * Sends the topic detail screen's server requests and hands each outcome to the presenter: loading
 * a topic, paging its replies, following a user, liking and unliking, replying, deleting a reply
 * or the topic, and checking whether the user may message someone. Every method follows the same
 * path. A millisecond timestamp goes into both the URL and that request's key, and a parameter
 * string with siteId, a method name and the stored userName is encrypted under that key and posted
 * as bytes. DeCodeGenericsCallback gets the same key to turn the reply into a typed bean. Code 200
 * means success; other codes become a message from LoginUtils.getCircleMessage or a fixed text,
 * and the presenter reference is the only state shared between calls.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.detail;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleDetail;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCirclePost;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonShieldResult;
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

/**
 * Holds no per-request state, so overlapping calls do not interfere; each callback captures its
 * own key.
 */
public class CircleDetailModel implements CircleDetailContract.CircleDetailModel {

    /**
     * Receives every result and error, always later from an asynchronous callback and never before
     * the calling method has returned.
     */
    private CircleDetailPresenter mPresenter;

    /**
     * The presenter must be set here, because every callback dereferences it without a null check.
     */
    public CircleDetailModel(CircleDetailPresenter mPresenter){this.mPresenter = mPresenter;}

    @Override
    public void getDetail(String topicId) {

        // A new formatter per call means no SimpleDateFormat instance is shared between requests;
        // the pattern yields a 17-digit string running from the year down to milliseconds.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = format.format(new Date());

        // The request key is built from the timestamp and is also used to decode the response
        String key = "KEY_PREFIX" + time + "KEY_SUFFIX";
        // The URL carries the same timestamp that went into the key, so the key differs for each
        // request, even two sent in the same second.
        String url = "http://api.circle.example/api?timestamp=" + time;

        // If no userName is stored, Java string concatenation writes the text null into the
        // parameters rather than failing.
        String userName = (String) AppContext.getApp().getConValue("userName");
        // Values are joined as they stand with no URL encoding, so topicId is sent exactly as
        // passed.
        String parms = "siteId=202&method=topicInfo&username=" + userName + "&topicId="+topicId;
        // The tag groups the request under the shared context object, which is what tag-based
        // cancellation in OkHttpUtils matches on.
        OkHttpUtils.postByte().url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(key,parms))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleDetail>(new JsonGenericsSerializator(),key) {
                    // Only the topic load distinguishes cancellation; the other methods report an
                    // error even for a cancelled call.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled request stays silent, so a screen that cancels on close gets
                        // no error callback.
                        if (!call.isCanceled()) {
                            // Type 0 marks a network or decoding failure, type 1 a server-side
                            // refusal; the presenter can tell them apart by this number.
                            mPresenter.setError(0,"网络异常，解析失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonCircleDetail result, int id) {
                        // Only 200 counts as success; any other code, including other 2xx values,
                        // takes the error branch.
                        if (result.getCode() == 200){
                            mPresenter.setDetail(result.getData());
                        } else {
                            mPresenter.setError(1,LoginUtils.getCircleMessage(result.getCode()));
                        }
                    }
                });
    }

    /**
     * Loads one page of replies to a topic, starting after the post given as lastId.
     */
    @Override
    public void getComment(String topicId, String lastId) {

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = format.format(new Date());

        String key = "KEY_PREFIX" + time + "KEY_SUFFIX";
        String url = "http://api.circle.example/api?timestamp=" + time;

        String userName = (String) AppContext.getApp().getConValue("userName");
        // lastPostId drives paging: passing the id of the last reply shown asks the server for the
        // next batch.
        String parms = "siteId=202&method=getPostInfo&username=" + userName + "&topicId="+topicId+"&"+"lastPostId="+lastId;
        OkHttpUtils.postByte().url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(key,parms))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCirclePost>(new JsonGenericsSerializator(),key) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures and server refusals both use type 2 here, unlike the
                        // topic load, which uses 0 and 1.
                        mPresenter.setError(2,"网络异常，加载失败！");
                    }

                    @Override
                    public void onResponse(JsonCirclePost result, int id) {
                        if (result.getCode() == 200){
                            mPresenter.setComment(result.getData());
                        } else {
                            mPresenter.setError(2,LoginUtils.getCircleMessage(result.getCode()));
                        }
                    }
                });
    }

    /**
     * Follows dstUserName on behalf of the stored user; success and failure each get their own
     * presenter callback.
     */
    @Override
    public void doFollow(String dstUserName) {

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = format.format(new Date());

        String key = "KEY_PREFIX" + time + "KEY_SUFFIX";
        String url = "http://api.circle.example/api?timestamp=" + time;

        String userName = (String) AppContext.getApp().getConValue("userName");
        String parms = "siteId=202&method=follow&username=" + userName + "&dstUsername="+dstUserName;

        OkHttpUtils.postByte().url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(key,parms))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(),key) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.followError("网络异常，关注失败！");
                    }

                    @Override
                    public void onResponse(BaseBean result, int id) {
                        if (result.getCode() == 200){
                            mPresenter.followSuccess("关注成功！");
                        } else {
                            mPresenter.followError(LoginUtils.getCircleMessage(result.getCode()));
                        }
                    }
                });
    }

    /**
     * Likes a topic; doLoveSuccess takes no message, so any text shown on success comes from the
     * presenter.
     */
    @Override
    public void doLove(String topicId) {

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = format.format(new Date());

        String key = "KEY_PREFIX" + time + "KEY_SUFFIX";
        String url = "http://api.circle.example/api?timestamp=" + time;

        String userName = (String) AppContext.getApp().getConValue("userName");
        String parms = "siteId=202&method=loveTopic&username=" + userName + "&topicId="+topicId;

        OkHttpUtils.postByte().url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(key,parms))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(),key) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.doLoveError("网络异常，点赞失败！");
                    }

                    @Override
                    public void onResponse(BaseBean result, int id) {
                        if (result.getCode() == 200){
                            mPresenter.doLoveSuccess();
                        } else {
                            mPresenter.doLoveError(LoginUtils.getCircleMessage(result.getCode()));
                        }
                    }
                });
    }

    /**
     * Reverses doLove through the server method named cancleLove, with matching success and error
     * callbacks.
     */
    @Override
    public void undoLove(String topicId) {

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = format.format(new Date());

        String key = "KEY_PREFIX" + time + "KEY_SUFFIX";
        String url = "http://api.circle.example/api?timestamp=" + time;

        String userName = (String) AppContext.getApp().getConValue("userName");
        String parms = "siteId=202&method=cancleLove&username=" + userName + "&topicId="+topicId;

        OkHttpUtils.postByte().url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(key,parms))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(),key) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.undoLoveError("网络异常，取消失败！");
                    }

                    @Override
                    public void onResponse(BaseBean result, int id) {
                        if (result.getCode() == 200){
                            mPresenter.undoLoveSuccess();
                        } else {
                            mPresenter.undoLoveError(LoginUtils.getCircleMessage(result.getCode()));
                        }
                    }
                });
    }

    /**
     * Posts a reply to a topic; dstUsername is final because the anonymous callback reads it after
     * the method returns.
     */
    @Override
    public void sendMessage(String topicId,String content,final String dstUsername) {

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = format.format(new Date());

        String key = "KEY_PREFIX" + time + "KEY_SUFFIX";
        String url = "http://api.circle.example/api?timestamp=" + time;

        String userName = (String) AppContext.getApp().getConValue("userName");
        // Only content goes through Uri.encode, so an & or = typed by the user cannot split or add
        // parameters; an empty dstUsername sends reply= with no value.
        String parms = "siteId=202&method=createPost&username=" + userName + "&topicId="+topicId + "&content=" + Uri.encode(content) + "&reply="+dstUsername;

        OkHttpUtils.postByte().url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(key,parms))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(),key) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.commentError("网络异常，评论失败！");
                    }

                    @Override
                    public void onResponse(BaseBean result, int id) {
                        if (result.getCode() == 200){
                            // The second argument is 1 when the reply was addressed to a user and
                            // 0 for a plain reply, as judged by StringUtils.isNotEmpty on
                            // dstUsername.
                            if (StringUtils.isNotEmpty(dstUsername)){
                                mPresenter.commentSuccess("评论成功！",1);
                            } else {
                                mPresenter.commentSuccess("评论成功！",0);
                            }
                        } else if (result.getCode() == 155){
                            mPresenter.commentError("您已经被管理员限制言论！");
                        } else {
                            mPresenter.commentError(LoginUtils.getCircleMessage(result.getCode()));
                        }
                    }
                });
    }

    /**
     * Deletes one reply by its post id, as the stored user.
     */
    @Override
    public void deleteComment(String postId) {

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = format.format(new Date());

        String key = "KEY_PREFIX" + time + "KEY_SUFFIX";
        String url = "http://api.circle.example/api?timestamp=" + time;

        String userName = (String) AppContext.getApp().getConValue("userName");
        String parms = "siteId=202&method=deletePost&username=" + userName + "&postId="+postId;

        OkHttpUtils.postByte().url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(key,parms))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(),key) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.deleteError("网络异常，删除失败！");
                    }

                    @Override
                    public void onResponse(BaseBean result, int id) {
                        if (result.getCode() == 200){
                            mPresenter.deleteSuccess();
                        } else {
                            // Any code other than 200 gives the same fixed message, so the
                            // server's actual code is not passed on.
                            mPresenter.deleteError("评论或已删除，请刷新后重试！");
                        }
                    }
                });
    }

    /**
     * The parameter holds a topic id and is sent as topicId.
     */
    @Override
    public void deleteTopic(String topic) {

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = format.format(new Date());

        String key = "KEY_PREFIX" + time + "KEY_SUFFIX";
        String url = "http://api.circle.example/api?timestamp=" + time;

        String userName = (String) AppContext.getApp().getConValue("userName");
        String parms = "siteId=202&method=deleteTopic&username=" + userName + "&topicId="+topic;

        OkHttpUtils.postByte().url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(key,parms))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(),key) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.deleteTopicError("网络异常，删除失败！");
                    }

                    @Override
                    public void onResponse(BaseBean result, int id) {
                        if (result.getCode() == 200){
                            mPresenter.deleteTopicSuccess();
                        } else {
                            // As with reply deletion, every non-200 code maps to one fixed
                            // message.
                            mPresenter.deleteTopicError("该主题或已删除，删除失败！");
                        }
                    }
                });
    }

    /**
     * Asks the server whether the stored user may message dstUsername; the presenter gets 1 for
     * allowed and 0 for every kind of refusal or failure.
     */
    @Override
    public void checkShield(String dstUsername) {

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = format.format(new Date());

        String key = "KEY_PREFIX" + time + "KEY_SUFFIX";
        String url = "http://api.circle.example/api?timestamp=" + time;

        String userName = (String) AppContext.getApp().getConValue("userName");
        String parms = "siteId=202&method=mailPermit&username=" + userName + "&dstUsername="+ dstUsername;

        OkHttpUtils.postByte().url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(key,parms))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonShieldResult>(new JsonGenericsSerializator(),key) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.checkResult(0,"网络异常，稍后再试！");
                    }

                    @Override
                    public void onResponse(JsonShieldResult result, int id) {
                        if (result.getCode() == 200){
                            // The block is tested before the gag, so a user who is both blocked
                            // and gagged sees only the block message; getData() must be non-null
                            // whenever the code is 200.
                            if (result.getData().isDefriend()){
                                //被拉黑啦，对不起，对方拒绝和你聊天
                                mPresenter.checkResult(0,"对不起，对方拒绝和你聊天！");
                            } else {
                                // Reached only when not blocked; a gag still refuses with status
                                // 0.
                                if (result.getData().isGag()) {
                                    //被禁言啦，对不起，管理员禁言了你！
                                    mPresenter.checkResult(0,"对不起，管理员禁言了你！");
                                } else {
                                    //没有屏蔽，成功了！
                                    mPresenter.checkResult(1,"success");
                                }
                            }
                        } else {
                            // Server refusals reuse status 0, so the presenter cannot tell them
                            // from network errors by the number alone, only by the message.
                            mPresenter.checkResult(0,LoginUtils.getCircleMessage(result.getCode()));
                        }
                    }
                });
    }
}
