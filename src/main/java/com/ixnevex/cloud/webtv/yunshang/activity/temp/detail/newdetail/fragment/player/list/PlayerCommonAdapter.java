/*
 * Binds each contestant entry to an avatar, a name, a vote count and a vote button, and sends vote
 * taps to PlayerListPresenter. Tile width is half the screen less 20 dp, and each tile's height
 * follows the cover's aspect ratio. A click first clears canVote to block repeat taps, then asks
 * LoginUtils for the login state. A logged-in vote while voting is open calls the presenter's vote
 * with the user's mobile and the player id. Other states report errors with flag 2. canVote comes
 * back on login failure, on a login check error, or through recoveryCanVote.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.list;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.tools.ScreenUtils;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.ActivityConstant;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerVOBean;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.List;
import java.util.Random;

/**
 * @Description: 功能说明：选手列表
 */
public class PlayerCommonAdapter extends CommonAdapter<PlayerVOBean> {

    private int actId;

    private Activity activity;

    private PlayerListPresenter mPresenter;

    private int voteStatus, actStatus, imgW;

    /**
     * Id of the last player voted for, read back through getMPlayerId. It stays 0 until a vote is
     * sent.
     */
    private Integer mPlayerId = 0;

    /**
     * Guard that is false while a vote tap is being handled.
     */
    private boolean canVote = true;


    public PlayerCommonAdapter(Activity act, int layoutId, List<PlayerVOBean> datas, int actId, PlayerListPresenter playerListPresenter, int voteStatus, int actStatus) {
        super(act, layoutId, datas);
        this.actId = actId;
        this.activity = act;
        this.voteStatus = voteStatus;
        this.actStatus = actStatus;
        this.mPresenter = playerListPresenter;
        // Width of one of two columns. For example, a 1080 px screen at density 3 gives (1080 -
        // 60) / 2 = 510 px.
        imgW = (ScreenUtils.getScreenWidth(activity) - ScreenUtils.dip2px(activity, 20)) / 2;
    }

    /**
     * Reopens the vote button after a vote attempt. When the user is logged in, the click path
     * never resets canVote itself, so without this call later taps are ignored.
     */
    public void recoveryCanVote() {
        this.canVote = true;
    }


    @Override
    protected void convert(ViewHolder holder, final PlayerVOBean o, int position) {
        ImageView topImg = holder.getView(R.id.player_avatar);
        TextView topTitle = holder.getView(R.id.player_name);
        TextView topCounts = holder.getView(R.id.player_votes);
        Button topBtn = holder.getView(R.id.player_vote);
        // Keeping the bean on the button lets the click handler read the entry currently bound to
        // this view from the view itself.
        topBtn.setTag(o);

        ViewGroup.LayoutParams layoutParams = topImg.getLayoutParams();
        int imgH = getRandomHeight(o);
        layoutParams.height = imgH;

        Glide.with(mContext).load(o.getPlayer().getApplyUrl())
                .apply(new RequestOptions().error(R.drawable.cover_large_default))
                .into(topImg);
        topTitle.setText(o.getPlayer().getPlayerName());
        topCounts.setText(String.valueOf(o.getVoteNumber()));

        // The label and enabled state are set on every bind because view holders are reused
        // between entries.
        if (actStatus == ActivityConstant.STATUS_END.intValue() || voteStatus == ActivityConstant.VOTE_END.intValue()) {
            topBtn.setText("投票结束");
            topBtn.setEnabled(false);
        } else {
            topBtn.setText("为TA投票");
            topBtn.setEnabled(true);
        }

        topBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (canVote) {
                    canVote = false;
                    LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            // The stored userName is the value passed to the presenter as the
                            // voter's mobile.
                            String mobile = (String) AppContext.getApp().getConValue("userName");
                            if (isLogin) {
                                if (actStatus == ActivityConstant.STATUS_PROCESSING) {
                                    if (voteStatus == ActivityConstant.VOTE_ON) {
                                        PlayerVOBean playerVOBean = (PlayerVOBean) v.getTag();
                                        mPlayerId = playerVOBean.getPlayer().getId();
                                        mPresenter.vote(actId, mobile, mPlayerId);
                                    } else if (voteStatus == ActivityConstant.VOTE_OFF) {
                                        mPresenter.onError(2, "投票未开始");
                                    } else if (voteStatus == ActivityConstant.VOTE_END) {
                                        mPresenter.onError(2, "投票已结束");
                                    }
                                } else if (actStatus == ActivityConstant.STATUS_END) {
                                    mPresenter.onError(2, "投票已结束");
                                }
                            } else {
                                Toasty.normal(activity, "尚未登录或登录已失效").show();
                                //跳转到登录页面
                                RouterManager.routerLogin(activity, 0);
                                // Re-enabled here because no vote request is sent in this branch.
                                canVote = true;
                            }
                        }

                        @Override
                        public void error(String msg) {
                            canVote = true;
                        }
                    });
                }
            }
        });
    }

    /**
     * @param o bean对象
     * @return 输出图片高度
     */
    private int getRandomHeight(PlayerVOBean o) {

        int imgH = 0;

        if (o.getApplyCoverWidth() != 0 && o.getApplyCoverHeight() != 0) {
            // Scales the cover to the column width. A 1020 × 800 cover with imgW 510 gives a ratio
            // of 2.0 and a height of 400 px.
            float ratio = ((float) o.getApplyCoverWidth()) / ((float) imgW);
            imgH = (int) (o.getApplyCoverHeight()/ ratio);
        } else {
            // Without both dimensions the height is random in 350 to 549 px, drawn from the image's
            // URL so that a rebind keeps it.
            imgH = new Random(o.getPlayer().getApplyUrl() == null ? 0 : o.getPlayer().getApplyUrl().hashCode()).nextInt(200) + 350;
        }

        return imgH;
    }

    public Integer getMPlayerId() {
        return mPlayerId;
    }
}
