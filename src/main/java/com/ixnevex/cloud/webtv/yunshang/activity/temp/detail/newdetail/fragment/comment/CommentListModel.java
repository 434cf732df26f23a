/*
 * Fetches and posts activity comments over HTTP and reports each result to the presenter given at
 * construction. getComment posts an activity id and a comment id, then forwards the parsed list
 * with a flag that is true when the comment id is 0. sendComment reads the user's nickname, avatar
 * and phone from the app's stored config values and posts them with the comment text. Both
 * requests run asynchronously, so results reach the presenter later through the callback objects,
 * and a cancelled call reports nothing.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.comment;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonActComments;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class CommentListModel implements CommentListContract.CommentListModel{
    /**
     * The presenter is the only receiver of results; the model keeps no other state.
     */
    private final CommentListContract.CommentListPresenter presenter;
    public CommentListModel (CommentListContract.CommentListPresenter presenter){
        this.presenter = presenter;
    }
    //获取评论列表
    @Override
    public void getComment(int actId,final int commentId) {
        // A commentId of 0 marks a head request: every callback passes commentId==0 as the isHead
        // flag, so the presenter can tell a first load from a follow-up load.
        OkHttpUtils
                .post()//
                .url("http://actapi.example/comment/listByAct")
                .addParams("actId", actId+"")
                .addParams("commentId", commentId+"")
                .tag("getComment")
                .build()//
                .execute(new GenericsCallback<JsonActComments>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(final Call call, final Exception e, int id) {
                        // Cancelled calls are skipped, so a request cancelled by its tag does not
                        // show the network error message.
                        if (!call.isCanceled()){
                            presenter.getCommentError("无网络连接，请检查您的网络...",commentId==0);
                        }

                    }

                    @Override
                    public void onResponse(JsonActComments response, int id) {
                        // Only code 200 counts as success; any other code in a parsed body goes to
                        // getCommentError with the generic failure text.
                        if (response.getCode()==200){
                            presenter.onSuccess(response.getData(),commentId==0);
                        }else{
                            presenter.getCommentError("获取数据失败",commentId==0);
                        }

                    }
                });
    }

    @Override
    public void sendComment(int actId, final String content) {
        // The three profile values are read again on every send, so a change to the stored profile
        // applies to the next comment.
        String nickName = (String) AppContext.getApp().getConValue("nickName");
        String headicon = (String) AppContext.getApp().getConValue("headicon");
        String phoneNum = (String) AppContext.getApp().getConValue("phoneNum");
        OkHttpUtils
                .post()//
                .url("http://actapi.example/comment/add")
                .addParams("content", content)
                .addParams("actId", actId+"")
                .addParams("phone",phoneNum)
                .addParams("nickName",nickName)
                .addParams("avatar", headicon)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()//
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(final Call call, final Exception e, int id) {
                        if (!call.isCanceled()) {
                            presenter.commentError("无网络连接，请检查您的网络...");
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // Code 200 means the comment is published, reported with isshow true; 219
                        // means it was accepted but awaits review, reported as success with isshow
                        // false; every other code is an error.
                        if (response.getCode()==200){
                            presenter.commentSuccess(true,"评论成功");
                        }else if(response.getCode()==219){
                            presenter.commentSuccess(false,"评论成功,请等待审核");
                        }else{
                            presenter.commentError("评论失败");
                        }
                    }

                });

    }
}
