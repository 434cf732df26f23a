/*
 * Decides whether the current user may vote, then loads the vote detail through TeleVoteModel.
 * getData first resolves the login state and picks the voter value, and the model calls back into
 * setError or setDetail. The result is written to the static STATUS field, which all presenter
 * instances share. setDetail turns it into a voting state by comparing the current time with the
 * activity window. onDestroy drops the view so later callbacks are ignored.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.vote;

import android.app.Activity;

import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleVoteBean;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;

import java.text.SimpleDateFormat;

public class TeleVotePresenter implements TeleVoteContract.TeleVotePresenter{

    public static final int STATUS_NOLOGIN = 1,STATUS_BEGIN = 2,STATUS_NOBEGIN = 3;

    /**
     * Reset to -1 by every getData call; stays STATUS_NOLOGIN when the login check fails,
     * otherwise set to BEGIN or NOBEGIN by setDetail.
     */
    public static int STATUS = -1;

    private TeleVoteContract.TeleVoteView view;
    private TeleVoteContract.TeleVoteModel model;

    public TeleVotePresenter(TeleVoteContract.TeleVoteView view){
        this.view = view;
        model = new TeleVoteModel(this);
    }

    @Override
    public void getData(final Activity activity, final String actId, final String linkId) {
        STATUS = -1;
        LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
            @Override
            public void login(boolean isLogin) {
                if (isLogin) {
                    // Logged-in users are sent as the voter by their stored user name; guests and
                    // failed checks send "0" instead.
                    model.getData(actId,linkId,(String)AppContext.getApp().getConValue("userName"));
                } else {
                    STATUS = STATUS_NOLOGIN;
                    model.getData(actId,linkId,"0");
                }
            }

            @Override
            public void error(String s) {
                STATUS = STATUS_NOLOGIN;
                model.getData(actId,linkId,"0");
            }
        });
    }

    @Override
    public void setError(String msg) {
        if(view != null) {
            view.setError(msg);
        }
    }

    @Override
    public void setDetail(TeleVoteBean data) {
        if(view != null) {
            if(data.getEntityList() != null && !data.getEntityList().isEmpty()){
                // A guest keeps STATUS_NOLOGIN, so the time window is only checked for logged-in
                // users.
                if(STATUS != STATUS_NOLOGIN) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        long star = sdf.parse(data.getSurveyAct().getStartTime()).getTime();
                        long end = sdf.parse(data.getSurveyAct().getEndTime()).getTime();
                        long now = System.currentTimeMillis();

                        // Both bounds are strict: with a start of 10:00:00 and an end of 12:00:00,
                        // 11:00 gives BEGIN, while exactly 10:00:00 or 12:00:00 gives NOBEGIN.
                        if(now > star && now < end){
                            STATUS = STATUS_BEGIN;
                        }else{
                            STATUS = STATUS_NOBEGIN;
                        }
                    } catch (Exception e) {
                        STATUS = STATUS_NOBEGIN;
                        e.printStackTrace();
                    }

                }

                view.setDetail(data);
            }else{
                // An empty or null entity list is shown as an error, not as an empty detail.
                view.setError("暂无内容");
            }
        }
    }

    @Override
    public void onDestroy() {
        view = null;
    }

}
