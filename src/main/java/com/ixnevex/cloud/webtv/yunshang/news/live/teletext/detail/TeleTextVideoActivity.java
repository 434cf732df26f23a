/*
 * Loads one live scene by the intent's id and lays the page out from the result. onCreate binds
 * views, starts the detail request and records a click. setDetail then stores the bean, chooses
 * between playing the video and showing a not-started or ended notice, and builds the tab pager.
 * Reminder and comment actions run through a login check. The stored bean and the chat-room
 * fragment they use are assigned only in setDetail.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextBean;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextLiveBean;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.comment.chatroom.TeleTextCommentFragment;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live.TeleTextLiveFragment;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.vote.TeleVoteFragment;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.ShareUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBarOnClickListenerImpl;
import com.ixnevex.cloud.webtv.yunshang.view.expandableView.text.ExpandableTextView;
import com.ixnevex.cloud.webtv.yunshang.view.heartLayout.PeriscopeLayout;
import com.ixnevex.cloud.webtv.yunshang.view.video.detailvideo.QYVideoPlayer;
import com.weavey.loading.lib.LoadingLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * Video live page (route teletext_video, extra "id" = scene id): the live's video, its intro,
 * the praise button with floating hearts, share, and the tabs of the scene: timeline, chat room
 * and (when the scene has one) its vote. The comment bar posts into the chat room.
 */
@Route("teletext_video")
public class TeleTextVideoActivity extends BaseActivity implements TeleTextContract.TeleTextView {

    @BindView(R.id.editbar)
    EditBar editbar;
    @BindView(R.id.video_player)
    QYVideoPlayer videoPlayer;
    @BindView(R.id.adv_cover)
    ImageView advCover;
    @BindView(R.id.adv_close)
    ImageView advClose;
    @BindView(R.id.adv_layout)
    RelativeLayout advLayout;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.teletext_vp)
    ViewPager teletextVp;
    @BindView(R.id.member_send_good)
    TextView memberSendGood;
    @BindView(R.id.praise_num)
    TextView praiseNum;
    @BindView(R.id.heart_layout)
    PeriscopeLayout heartLayout;
    @BindView(R.id.heart_view)
    RelativeLayout heartView;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.expand_collapse)
    ImageView expandCollapse;
    @BindView(R.id.video_tips)
    TextView videoTips;
    @BindView(R.id.tips)
    TextView tips;

    /**
     * Scene id from the intent; used for every request, the share call and the reminder toggle.
     */
    private String id;
    private TeleTextPresenter mPresenter;
    /**
     * Null until setDetail runs; share() checks it, and the reminder code reads and updates its
     * remind flag.
     */
    private TeleTextBean mBean;
    /**
     * Chat-room tab created in setDetail; send() refuses to post while it is null.
     */
    private TeleTextCommentFragment commentFragment;
    /**
     * Pager position of the chat-room tab, so send() can switch to it before posting; it is 1,
     * since the timeline tab is added first.
     */
    private int commentIndex;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teletext_video);
        // Views must be bound before initView attaches listeners to them.
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        mPresenter = new TeleTextPresenter(this);
        initView();
        // The mask shows loading until setDetail or one of the error methods changes its status.
        loadMask.setStatus(LoadingLayout.Loading);
        mPresenter.getDetail(id);
        // Sent alongside the first detail request and not repeated when the mask's reload retries.
        mPresenter.addClick(id);
    }

    private void initView() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Puts the mask back to loading before retrying only the detail request.
                loadMask.setStatus(LoadingLayout.Loading);
                mPresenter.getDetail(id);
            }
        });
        advClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advLayout.setVisibility(View.GONE);
            }
        });
        memberSendGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The heart animation plays on every tap, before any praise response; the shown
                // count changes only when praiseSuccess arrives.
                heartLayout.addHeart();
                mPresenter.getPraise(id);
            }
        });
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remind();
            }
        });
        // The edit bar keeps only its text input: the collect, comment and share buttons are
        // hidden, and sending goes to send().
        editbar.isHasEdit(true);
        editbar.hideCollect(true);
        editbar.hideComment(true);
        editbar.hideShare(true);
        editbar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {
            @Override
            public void onSend() {
                send();
            }
        });
    }

    /**
     * Sharing needs the loaded bean for its title, so it is refused before setDetail. It also asks
     * for storage write permission first, and a denial shows the permission tips dialog instead.
     */
    private void share() {
        if (mBean == null) {
            Toasty.normal(this, "请加载完成后再分享！").show();
            return;
        }
        MPermissionUtils.requestPermissionsResult(this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                // Shares the scene id with type 14 and the loaded title; the other two string
                // arguments are left empty.
                ShareUtils.getInstance().goShare(id, 14, "", mBean.getTitle(), "", TeleTextVideoActivity.this);
            }

            @Override
            public void onPermissionDenied() {
                MPermissionUtils.showTipsDialog(TeleTextVideoActivity.this);
            }
        });
    }

    /** Turns the start reminder on or off (logged-in users only). */
    private void remind() {
        // The current remind flag picks the call: an active reminder is turned off through
        // unfollow, otherwise dofollow turns it on. The button text changes only in the follow and
        // unfollow success callbacks.
        LoginUtils.checkLogin(this, new LoginUtils.LoginCallBack() {
            @Override
            public void login(boolean isLogin) {
                if (!isLogin) {
                    Toasty.normal(TeleTextVideoActivity.this, "尚未登录或登录已失效！").show();
                    // Not logged in: sends the user to the login route instead of toggling.
                    RouterManager.routerLogin(TeleTextVideoActivity.this, 0);
                } else if (mBean.isRemind()) {
                    mPresenter.unfollow(id);
                } else {
                    mPresenter.dofollow(id);
                }
            }

            @Override
            public void error(String message) {
                Toasty.normal(TeleTextVideoActivity.this, "网络异常，请稍后重试！").show();
            }
        });
    }

    /** Posts the comment bar's text into the chat room (logged-in users, non-empty text). */
    private void send() {
        // Checks run in order: login, non-empty text, then that the chat room exists. Any failure
        // shows a toast and leaves the typed text in the bar.
        LoginUtils.checkLogin(this, new LoginUtils.LoginCallBack() {
            @Override
            public void login(boolean isLogin) {
                if (!isLogin) {
                    Toasty.normal(TeleTextVideoActivity.this, "尚未登录或登录已失效！").show();
                    RouterManager.routerLogin(TeleTextVideoActivity.this, 0);
                    return;
                }
                String content = editbar.getContent();
                if (StringUtils.isEmpty(content)) {
                    Toasty.normal(TeleTextVideoActivity.this, "评论内容不能为空！").show();
                    return;
                }
                if (commentFragment == null) {
                    Toasty.normal(TeleTextVideoActivity.this, "请加载完成后再评论！").show();
                    return;
                }
                // Switches to the chat-room tab before posting, then clears the bar and returns it
                // to its default state.
                teletextVp.setCurrentItem(commentIndex);
                commentFragment.sendComment(content);
                editbar.clearContent();
                editbar.changeStateDefault(TeleTextVideoActivity.this);
            }

            @Override
            public void error(String message) {
                Toasty.normal(TeleTextVideoActivity.this, "网络异常，请稍后重试！").show();
            }
        });
    }

    @Override
    public void setDetail(TeleTextBean bean) {
        // Stored first so share, the reminder toggle and the follow callbacks can use it.
        mBean = bean;
        loadMask.setStatus(LoadingLayout.Success);
        // The summary view is looked up here rather than bound, and hidden when the summary is
        // empty.
        ExpandableTextView summary = findViewById(R.id.teletext_summary);
        if (StringUtils.isEmpty(bean.getSummary())) {
            summary.setVisibility(View.GONE);
        } else {
            summary.setText(bean.getSummary());
        }
        praiseNum.setText(String.valueOf(bean.getLikeCount()));
        // 2 live, 7 replay: the video plays; 3 ended; anything else has not started yet
        if (("2".equals(bean.getStatus()) || "7".equals(bean.getStatus())) && StringUtils.isNotEmpty(bean.getVideoUrl())) {
            // Reached only with status 2 or 7 and a non-empty URL. Status 2 with an empty URL
            // skips this and the ended check and shows the not-started notice.
            videoTips.setVisibility(View.GONE);
            tips.setVisibility(View.GONE);
            videoPlayer.setUp(bean.getVideoUrl(), true, bean.getTitle());
            videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoPlayer.startWindowFullscreen(TeleTextVideoActivity.this, true, true);
                }
            });
        } else if ("3".equals(bean.getStatus())) {
            videoTips.setVisibility(View.VISIBLE);
            videoTips.setText("直播已结束");
            tips.setVisibility(View.GONE);
        } else {
            videoTips.setVisibility(View.VISIBLE);
            videoTips.setText("直播尚未开始");
            tips.setVisibility(View.VISIBLE);
            // The reminder button text follows the bean's current flag; followSuccess and
            // unfollowSuccess keep it in step afterwards.
            tips.setText(bean.isRemind() ? "已开启开播提醒，点击关闭" : "开启开播提醒");
        }
        // Wired in every status branch, since it sits outside the if/else.
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Tabs are built in a fixed order: timeline first, chat room second, and a vote tab only
        // when voteId is positive, giving two or three pages.
        final List<Fragment> fragments = new ArrayList<>();
        final List<String> titles = new ArrayList<>();
        ArrayList<TeleTextLiveBean> contents = new ArrayList<>();
        // A null contents list leaves the timeline tab with an empty list.
        if (bean.getContents() != null) {
            contents.addAll(bean.getContents());
        }
        fragments.add(TeleTextLiveFragment.newInstance(contents));
        titles.add("直播");
        commentFragment = TeleTextCommentFragment.newInstance(bean.getChatroomId(), "1");
        // Read before the add, so it equals the chat room's position, which is 1.
        commentIndex = fragments.size();
        fragments.add(commentFragment);
        titles.add("聊天室");
        if (bean.getVoteId() > 0) {
            fragments.add(TeleVoteFragment.newInstance(bean.getVoteId(), bean.getId()));
            titles.add("投票");
        }
        // With the limit equal to the tab count, every tab stays created while another is shown,
        // so the chat room can take sendComment from any tab.
        teletextVp.setOffscreenPageLimit(fragments.size());
        teletextVp.setAdapter(new PageAdapter(getSupportFragmentManager(), fragments, titles));
        tabLayout.setupWithViewPager(teletextVp);
    }

    @Override
    public void setError(String msg) {
        // Each failure method puts its message on the mask for that state before switching the
        // mask to it.
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
    }

    @Override
    public void setEmpty(String msg) {
        loadMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Empty);
    }

    @Override
    public void setNetError(String msg) {
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
    }

    @Override
    public void praiseSuccess(String count) {
        // The returned count replaces the shown number; the heart animation already played on tap.
        praiseNum.setText(count);
    }

    @Override
    public void praiseError(String msg) {
        Toasty.normal(this, msg).show();
    }

    @Override
    public void followSuccess(String msg, String sceneId) {
        // The flag and button text change only after the model reports success; the toast shows
        // the returned message.
        mBean.setRemind(true);
        tips.setText("已开启开播提醒，点击关闭");
        Toasty.normal(this, msg).show();
    }

    @Override
    public void followError(String msg) {
        Toasty.normal(this, msg).show();
    }

    @Override
    public void unfollowSuccess(String msg, String sceneId) {
        mBean.setRemind(false);
        tips.setText("开启开播提醒");
        Toasty.normal(this, msg).show();
    }

    @Override
    public void unfollowError(String msg) {
        Toasty.normal(this, msg).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so MPermissionUtils can call the listener given in share().
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // While the edit bar reports type 1, back only returns it to its default state instead of
        // leaving the page.
        if (editbar.getType() == 1) {
            editbar.changeStateDefault(this);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Player pause and resume follow the activity lifecycle, so playback stops while the
        // screen is hidden.
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the player before the activity's own teardown runs.
        videoPlayer.release();
        super.onDestroy();
    }

    /**
     * Fixed-list pager adapter; titles must match fragments in size and order, since getPageTitle
     * indexes titles by page position.
     */
    private static class PageAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments;
        private final List<String> titles;

        PageAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
