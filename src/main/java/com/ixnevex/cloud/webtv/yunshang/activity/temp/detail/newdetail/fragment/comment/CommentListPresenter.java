/*
 * Sits between the comment view and CommentListModel: it builds its own model, forwards getComment
 * and sendComment to it, and passes each model callback to the matching view method. A non-empty
 * list first has every commentTime rewritten to a display label, then goes through getLastTime.
 * getLastTime keeps the timestamp of the list's last item in lastTime and, on a follow-up load,
 * drops a list whose first item is earlier than the stored time. lastTime is the only state kept
 * between calls, so a head load must come before follow-up loads for that check to mean anything.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.comment;

import com.ixnevex.cloud.webtv.yunshang.entity.ActCommentBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class CommentListPresenter implements CommentListContract.CommentListPresenter {
    private final CommentListModel model;
    private final CommentListContract.CommentListView view;
    //最后一条评论的时间
    private float lastTime;

    CommentListPresenter (CommentListContract.CommentListView view){
        this.view = view;
        // The model is given this presenter, so its callbacks return here; the presenter owns the
        // model.
        this.model = new CommentListModel(this);
    }

    @Override
    public void commentError(String msg) {
        view.commentError(msg);
    }

    @Override
    public void commentSuccess(boolean isshow, String msg) {
        view.commentSuccess(isshow,msg);
    }

    @Override
    public void getCommentError(String msg,boolean isHead) {
        view.getCommentError(msg,isHead);
    }

    @Override
    public void onSuccess(List<ActCommentBean> data,boolean isHead) {


        // Null and empty lists both go to onEmpty with the same isHead flag, and they skip the
        // relabelling.
        if (data==null||data.size()==0){
            view.onEmpty(isHead);
        }else{
            setCommentTime(data);
            // A follow-up page that getLastTime rejects is dropped without notice: the view gets
            // neither onSuccess nor onEmpty.
            if (getLastTime(isHead,data)){
                view.onSuccess(data,isHead);
            }

        }


    }

    /**
     * Returns true for every head load and for a follow-up load that does not start before
     * lastTime.
     */
    private boolean getLastTime(boolean isHead,List<ActCommentBean> data) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            if (isHead){

                // A head load resets the baseline to its last item's time, whatever was stored
                // before.
                lastTime = dateFormat.parse(data.get(data.size()-1).getCommentTime()).getTime();

            }else{
                //拿到本次最晚一条评论时间
                long nowOneTime = dateFormat.parse(data.get(0).getCommentTime()).getTime();
                // Example: lastTime holds 10:00:00 from the previous page. A page whose first item
                // is 10:05:00 passes and moves lastTime to that page's last item, while a page
                // starting at 09:59:00 returns false.
                if (nowOneTime>=lastTime){
                    lastTime = dateFormat.parse(data.get(data.size()-1).getCommentTime()).getTime();
                }else{
                    return  false;
                }

            }
        } catch (ParseException e) {
            // A ParseException is only printed, and control falls through to return true, so
            // unparseable times never block a page.
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void getComment(int actId,int commentId) {
        model.getComment(actId,commentId);
    }

    @Override
    public void sendComment(int actId, String content) {
        model.sendComment(actId,content);
    }
    /**
     * Replaces each bean's "yyyy-MM-dd HH:mm:ss" time with a label relative to the current clock,
     * working in place on the list.
     */
    private void setCommentTime(List<ActCommentBean> data) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat dateYear = new SimpleDateFormat("yyyy", Locale.US);
        SimpleDateFormat dateMouth = new SimpleDateFormat("MM-dd", Locale.US);
        SimpleDateFormat beyondyear = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        long curTime = System.currentTimeMillis();
        for (ActCommentBean bean : data) {
            String commentTime = bean.getCommentTime();

            try {
                long tDate = dateFormat.parse(commentTime).getTime();
                // Timestamps later than the device clock show as "刚刚".
                if (tDate>curTime){
                    bean.setCommentTime("刚刚");
                }else{
                    // Within the same year the label depends on the age in whole seconds. Example:
                    // a comment 90 seconds old on the same day gives dtime 90, which is over 60
                    // and at most 3600, so it shows 90/60 = 1 分钟前.
                    if (dateYear.format(tDate).equals(dateYear.format(curTime))) {
                        long dtime = (curTime - tDate) / 1000;
                        if ((dtime <= 60)) {
                            if (dtime==0){
                                bean.setCommentTime("刚刚");
                            }else{
                                bean.setCommentTime(dtime + "秒前");
                            }

                        } else if (dtime <= 60 * 60) {
                            // If the minute or hour range crosses midnight, the MM-dd label
                            // replaces the relative text.
                            if (dateMouth.format(curTime).equals(dateMouth.format(tDate))) {
                                bean.setCommentTime(dtime / 60 + "分钟前");
                            } else {
                                bean.setCommentTime(dateMouth.format(tDate));
                            }
                        } else if (dtime <= 60 * 60 * 24) {
                            if (dateMouth.format(curTime).equals(dateMouth.format(tDate))) {
                                bean.setCommentTime(dtime / 60 / 60 + "小时前");
                            } else {
                                bean.setCommentTime(dateMouth.format(tDate));
                            }
                        } else {
                            bean.setCommentTime(dateMouth.format(tDate));
                        }
                    } else {
                        // Comments from another year get the full yyyy-MM-dd date.
                        bean.setCommentTime(beyondyear.format(tDate));
                    }
                }
            } catch (Exception e) {
                // Each bean has its own catch, so one bad time keeps its original text and the
                // loop goes on.
                e.printStackTrace();
            }

        }
    }

}
