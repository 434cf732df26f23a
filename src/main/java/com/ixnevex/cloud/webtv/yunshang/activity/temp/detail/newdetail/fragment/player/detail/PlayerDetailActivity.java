/*
 * Shows one contestant's detail page inside an activity event: it reads the player id, cover
 * image, vote and activity status and cover size from the launching intent, then asks
 * PlayerDetailPresenter for the player's data half a second after setup. The presenter answers
 * through the PlayerDetailView callbacks, and onSuccess stores the PlayerVOBean in mPlayerDetil,
 * which showData, sharing and voting all read, so those actions do nothing until it arrives.
 * Voting goes through a login check and is gated by the canVote flag so only one attempt runs at a
 * time. On success it bumps the shown count locally and posts EventBus messages so other screens
 * refresh. Each of the three finish() calls here sets result 555 first.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.detail;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.RoundAngleImageView;
import com.ixnevex.cloud.webtv.yunshang.common.ActivityConstant;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityImageBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerVOBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerViewResultBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerWorkVOBean;
import com.ixnevex.cloud.webtv.yunshang.entity.event.PlayerMessageEvent;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.ShareUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.ViewUtils;
import com.ixnevex.cloud.webtv.yunshang.view.GridDividerItemDecoration;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.MNImageBrowser;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered with the router under the path player_detail, so other screens open it by that name
 * and pass the extras read in onCreate.
 */
@Route(value = "player_detail")
public class PlayerDetailActivity extends BaseActivity implements PlayerDetailContract.PlayerDetailView {

    @BindView(R.id.votenum)
    TextView votenum;
    @BindView(R.id.ranking)
    TextView ranking;
    @BindView(R.id.player_apply_image)
    RoundAngleImageView mApplyImage;
    @BindView(R.id.player_results)
    LinearLayout mResultRootView;
    @BindView(R.id.player_works)
    LinearLayout player_works;
    @BindView(R.id.player_vote)
    Button player_vote;
    @BindView(R.id.share)
    ImageView mShare;
    @BindView(R.id.vid_works)
    RelativeLayout mVideoWorks;
    @BindView(R.id.works_vid_title)
    TextView mWorksVideoTitle;
    @BindView(R.id.works_vid_description)
    TextView mWorksDes;
    @BindView(R.id.player_video_go)
    ImageView mPlayerVideoGo;
    @BindView(R.id.player_video)
    RoundAngleImageView mPlayerVideo;
    @BindView(R.id.pic_works)
    RelativeLayout mPicWorks;
    @BindView(R.id.imgRecyclerView)
    RecyclerView imgRecyclerView;
    @BindView(R.id.works_pic_title)
    TextView mWorksPicTitle;
    @BindView(R.id.works_pic_description)
    TextView mWorksPicDes;
    private int mPlayerId;
    private String mImage;
    /**
     * voteStatus and actStatus are compared against ActivityConstant values in two places: when
     * disabling the button in onCreate and when deciding what a vote tap does.
     */
    private int voteStatus;
    private int actStatus;
    private PlayerDetailPresenter mPresenter;
    private int mActId;
    /**
     * Cleared when a vote tap starts and set back when the attempt ends (success, vote error, not
     * logged in, or a failed login check), so repeated taps while a request is pending are
     * ignored.
     */
    private boolean canVote = true;
    /**
     * Null until onSuccess; the share and vote clicks check it, so they do nothing before the data
     * loads.
     */
    private PlayerVOBean mPlayerDetil;
    /**
     * Player id of the latest vote request, captured just before sending so voteSuccess can put it
     * in the refresh events.
     */
    private Integer mCPlayerId;
    /**
     * Images of the picture work last passed to createPic; the thumbnail click handler reads this
     * to build the browser list.
     */
    private List<ActivityImageBean> mPlayerWorkImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏文字变深色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_player_detail);
        ButterKnife.bind(this);
        // A missing extras bundle leaves nothing to show, so the screen closes at once with result
        // 555 and never builds the presenter.
        Bundle bunle = getIntent().getExtras();
        if (bunle == null) {
            setResult(555);
            finish();
        } else {
            mPlayerId = bunle.getInt("playerId");
            mImage = bunle.getString("applyImage");
            voteStatus = bunle.getInt("voteStatus");
            actStatus = bunle.getInt("actStatus");
            // If either the whole activity or its voting has ended, the button is disabled up
            // front, so vote taps never reach onViewClicked.
            if (actStatus == ActivityConstant.STATUS_END || voteStatus == ActivityConstant.VOTE_END) {
                player_vote.setText("投票结束");
                player_vote.setEnabled(false);
            }
            mActId = bunle.getInt("actId");
            ViewGroup.LayoutParams layoutParams = mApplyImage.getLayoutParams();
            // The cover box size follows the image orientation. Landscape (width > height) gets
            // 180x135 dp. Anything else gets 112x150 dp, including the case where both extras are
            // absent and read as 0.
            if (bunle.getInt("width") > bunle.getInt("height")) {
                layoutParams.width = StringUtils.dip2px(this, 180);
                layoutParams.height = StringUtils.dip2px(this, 135);
            } else {
                layoutParams.width = StringUtils.dip2px(this, 112);
                layoutParams.height = StringUtils.dip2px(this, 150);
            }
            // The presenter must exist before initView, whose delayed task calls it.
            mPresenter = new PlayerDetailPresenter(this);
            initView();
        }

    }

    private void initView() {
        // Falls back to the large default cover if the URL fails to load.
        Glide.with(this).load(mImage).apply(new RequestOptions().error(R.drawable.cover_large_default)).into(mApplyImage);
        mApplyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> lists = new ArrayList<>();
                lists.add(mImage);
                MNImageBrowser.showImageBrowser(PlayerDetailActivity.this, v, 1, lists);
            }
        });
        // The detail request is deferred 500 ms and skipped if the activity is finishing by then,
        // so a screen closed quickly issues no request.
        mApplyImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PlayerDetailActivity.this != null && !PlayerDetailActivity.this.isFinishing()) {
                    showSimpleLoading();
                    //获取网络数据
                    mPresenter.getPlayerDeatil(mPlayerId + "");
                }
            }
        }, 500);
        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the detail arrives is ignored. Afterwards the player's id, name and
                // apply URL go to the share helper, along with the literal 20 and an empty string.
                if (mPlayerDetil != null) {
                    ShareUtils.getInstance().goShare(String.valueOf(mPlayerDetil.getPlayer().getId()), 20, "", mPlayerDetil.getPlayer().getPlayerName(), mPlayerDetil.getPlayer().getApplyUrl(), PlayerDetailActivity.this);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        setResult(555);
        finish();
    }

    @Override
    public void onError(String msg) {
        dismissLoading();
        showToast(msg, 2);
    }

    @Override
    public void onVoteError(String msg) {
        showToast(msg, 2);
        canVote = true;
    }

    @Override
    public void onSuccess(PlayerVOBean data) {
        dismissLoading();
        mPlayerDetil = data;
        showData();
    }

    @Override
    public void voteSuccess() {
        showToast("投票成功", 2);
        mPlayerDetil.setVoteNumber(mPlayerDetil.getVoteNumber() + 1);
        votenum.setText(mPlayerDetil.getVoteNumber() + "");
        //投票成功，列表刷新
        EventBus.getDefault().post(new PlayerMessageEvent("updateAct", mCPlayerId));
        EventBus.getDefault().post(new PlayerMessageEvent("updatePlayerList", mCPlayerId));
        canVote = true;
    }

    private void showData() {
        //设置投票数、排名
        votenum.setText(mPlayerDetil.getVoteNumber() + "");
        ranking.setText(mPlayerDetil.getRanking() + "");
        // Each result entry becomes a view through ViewUtils.createShowView, and entries for which
        // it returns null are skipped. A null or empty list hides the whole section.
        List<PlayerViewResultBean> results = mPlayerDetil.getResults();
        if (results == null || results.size() == 0) {
            mResultRootView.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < results.size(); i++) {
                View showView = ViewUtils.createShowView(this, results.get(i), mResultRootView);
                if (showView != null) {
                    mResultRootView.addView(showView);
                }
            }
        }
        // Works are split by type: 0 fills the picture section, 1 fills the video section, and
        // other types are ignored. Each section is a single set of views, so a later work of the
        // same type overwrites the title and text of an earlier one.
        List<PlayerWorkVOBean> works = mPlayerDetil.getPlayerWorksList();
        if (works != null && !works.isEmpty()) {
            player_works.setVisibility(View.VISIBLE);
            for (final PlayerWorkVOBean playerWorks : works) {
                if (playerWorks.getPlayerWorks().getType().equals(0)) {
                    createPic(playerWorks);
                } else if (playerWorks.getPlayerWorks().getType().equals(1)) {
                    createVid(playerWorks);
                }
            }
        }
    }

    /**
     * 根据返回生成视频作品
     *
     * @param playerWorks
     */
    private void createVid(final PlayerWorkVOBean playerWorks) {
        // Shows the video section with its title, description and cover. Tapping the play icon
        // routes to video_only_progress with this work's video URL and cover.
        mVideoWorks.setVisibility(View.VISIBLE);
        mWorksVideoTitle.setText(playerWorks.getPlayerWorks().getName());
        mWorksDes.setText(playerWorks.getPlayerWorks().getDescription());
        intoImg(playerWorks.getPlayerWorks().getVideoCover(), mPlayerVideo);
        mPlayerVideoGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.build("video_only_progress")
                        .with("IntentKey_VideoUrl", playerWorks.getPlayerWorks().getVideoUrl())
                        .with("IntentKey_VideoCover", playerWorks.getPlayerWorks().getVideoCover())
                        .go(PlayerDetailActivity.this);
            }
        });
    }

    /**
     * 根据返回生成图片作品
     *
     * @param playerWorks
     */
    private void createPic(PlayerWorkVOBean playerWorks) {
        // Kept in a field for the click handler below; if there are several picture works, it ends
        // up holding the images of the last one processed.
        mPlayerWorkImages = playerWorks.getImages();
        mPicWorks.setVisibility(View.VISIBLE);
        mWorksPicTitle.setText(playerWorks.getPlayerWorks().getName());
        mWorksPicDes.setText(playerWorks.getPlayerWorks().getDescription());
        final List<ActivityImageBean> images = playerWorks.getImages();
        if (images != null && !images.isEmpty()) {
            // A three-column grid with a transparent divider of 8. It is set up only when there is
            // at least one image; otherwise the section shows just the title and text.
            imgRecyclerView.setLayoutManager(new GridLayoutManager(PlayerDetailActivity.this, 3));
            imgRecyclerView.addItemDecoration(new GridDividerItemDecoration(8, Color.parseColor("#00000000")));
            imgRecyclerView.setAdapter(new CommonAdapter<ActivityImageBean>(PlayerDetailActivity.this, R.layout.playerimg_item, images) {
                @Override
                protected void convert(ViewHolder viewHolder, ActivityImageBean activityImageBean, final int position) {
                    // Loads by position from the same list the adapter was built on, with the
                    // normal default cover on failure.
                    intoImg(images.get(position).getUrl(), viewHolder.getView(R.id.player_img));
                    viewHolder.setOnClickListener(R.id.player_img, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> result = new ArrayList<>();
                            // The browser list drops images whose id is -1, so the tapped position
                            // is shifted down by one for each dropped image before it. Example:
                            // ids [5, -1, 7, 8] and a tap at position 2 give a result with the
                            // URLs of 5, 7 and 8, and an index of 1, which is image 7.
                            int index = position;
                            for (int i = 0; i < mPlayerWorkImages.size(); i++) {
                                ActivityImageBean pw = mPlayerWorkImages.get(i);
                                if (pw.getId() != -1) {
                                    result.add(pw.getUrl());
                                } else if (i < position) {
                                    index--;
                                }
                            }
                            MNImageBrowser.showImageBrowser(PlayerDetailActivity.this, v, index, result);
                        }
                    });
                }
            });
        }
    }

    private void intoImg(String url, View view) {
        // The view must be an ImageView, because the cast fails otherwise.
        Glide.with(this).load(url).apply(new RequestOptions().error(R.drawable.cover_normal_default)).into((ImageView) view);
    }

    @OnClick({R.id.player_vote, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                setResult(555);
                finish();
                break;
            case R.id.player_vote:
                // A tap counts only once the detail is loaded and no earlier attempt is pending.
                // canVote is cleared before the asynchronous login check, so further taps are
                // dropped until a callback resets it.
                if (mPlayerDetil != null && canVote) {
                    canVote = false;
                    LoginUtils.checkLogin(this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                // Only a running activity sends a request, using the user name
                                // stored in the app context as the voter. The not-started and
                                // ended vote states, and an ended activity, report through
                                // onVoteError, which also resets canVote.
                                if (actStatus == ActivityConstant.STATUS_PROCESSING) {
                                    String userName = (String) AppContext.getApp().getConValue("userName");
                                    if (voteStatus == ActivityConstant.VOTE_ON) {
                                        // Saved before sending so voteSuccess can post it.
                                        mCPlayerId = mPlayerDetil.getPlayer().getId();
                                        mPresenter.vote(mActId, userName, mPlayerDetil.getPlayer().getId());
                                    } else if (voteStatus == ActivityConstant.VOTE_OFF) {
                                        onVoteError("投票未开始");
                                    } else if (voteStatus == ActivityConstant.VOTE_END) {
                                        onVoteError("投票已结束");
                                    }
                                } else if (actStatus == ActivityConstant.STATUS_END) {
                                    onVoteError("投票已结束");
                                } else {
                                    canVote = true;
                                }
                            } else {
                                // Not logged in: shows a notice, opens the login screen, and
                                // re-enables the button so the user can tap again afterwards.
                                Toasty.normal(PlayerDetailActivity.this, "尚未登录或登录已失效").show();
                                RouterManager.routerLogin(PlayerDetailActivity.this, 0);
                                canVote = true;
                            }
                        }

                        @Override
                        public void error(String s) {
                            // A failed login check only re-enables voting, with no message.
                            canVote = true;
                        }
                    });

                }
                break;
        }
    }
}
