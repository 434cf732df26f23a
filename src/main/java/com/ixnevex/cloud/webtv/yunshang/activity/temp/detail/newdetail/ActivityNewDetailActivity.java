/*
 * Shows the details of one activity, chosen by the int "actId" intent extra. It asks
 * ActNewDetailsPresenter for the data and fills the header, tabs, sign-up controls and comment
 * controls in onSuccess. The presenter reports back through three pairs of callbacks:
 * onSuccess/onError for the details, checkSuccess/checkError for sign-up eligibility, and
 * collecitonSuccess/collecitonError for the favourite toggle. Shared flags tie these together:
 * isSignup marks a sign-up check the user started, and collectionEnable blocks repeat favourite
 * taps. The screen registers on the event bus in onCreate and unregisters in onDestroy; login
 * events and a successful sign-up result both reload the details.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.ActivityConstant;
import com.ixnevex.cloud.webtv.yunshang.entity.ActDetailsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityListTempBean;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.HomeThemeColorUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.ShareUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The router opens this screen by this name. Callers must put an int "actId" extra, because
 * onCreate reads it straight from getExtras().
 */
@Route("activity_newdetail")
public class ActivityNewDetailActivity extends BaseActivity implements ActNewDetailsContract.ActDetailsView, InputLayout.InputListener, BaseActivity.InputListener {

    @BindView(R.id.load_mask)
    LoadingLayout mActDetailsLoading;
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.act_cover)
    ImageView act_cover;
    @BindView(R.id.act_name)
    TextView act_name;
    @BindView(R.id.signup_time)
    TextView signup_time;
    @BindView(R.id.activity_time)
    TextView activity_time;
    @BindView(R.id.vote_time)
    TextView vote_time;
    @BindView(R.id.vote_address)
    TextView vote_address;
    @BindView(R.id.vote_status)
    TextView vote_status;
    @BindView(R.id.vote_max)
    TextView vote_max;
    @BindView(R.id.comment_num)
    TextView comment_num;
    @BindView(R.id.live_cover)
    ImageView live_cover;
    @BindView(R.id.live_name)
    TextView live_name;
    @BindView(R.id.collection_num)
    TextView collection_num;
    @BindView(R.id.interest_num)
    TextView interest_num;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.colleciton)
    ImageView colleciton;
    @BindView(R.id.inputlayout)
    InputLayout inputlayout;
    @BindView(R.id.actlivelayout)
    RelativeLayout actlivelayout;
    @BindView(R.id.tidbit)
    RelativeLayout tidbit;
    @BindView(R.id.tidbittext)
    TextView tidbittext;
    @BindView(R.id.applylayout)
    RelativeLayout applylayout;
    /**
     * Created in onCreate with this screen as its view; every network request goes through it.
     */
    private ActNewDetailsPresenter mPresenter;

    /**
     * Read once from the intent and reused for every reload and favourite request.
     */
    private int actId;
    /**
     * Adapter from the latest onSuccess; send uses it to find the comment page.
     */
    private ActNewDetailsPresenter.ViewPageAdapter adapter;
    /**
     * Tab index saved before a login-triggered reload and restored in onSuccess, so a reload keeps
     * the user's tab. It starts at 0, so the first load shows the first page.
     */
    private int nowVPposition = 0;

    /**
     * Latest details. Share, checkSign, singup and checkSuccess read the activity id from it, so
     * they depend on a finished load.
     */
    private ActDetailsBean detailsBean;
    /**
     * True only while a sign-up check started by the user in singup is pending. checkSuccess then
     * opens the sign-up page, and both check callbacks reset it to false.
     */
    private boolean isSignup = false;
    private boolean isLocal = false;
    /**
     * Current favourite state. It is set from the server in onSuccess and flipped in
     * collecitonSuccess, and it decides whether a tap sends "0" or "1".
     */
    private boolean isCollection = false;
    /**
     * Cleared when a favourite tap starts and set again on every outcome, so rapid taps send only
     * one request.
     */
    private boolean collectionEnable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar flag, which gives dark status icons, exists only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_newdetail);
        // Binding must happen before initView touches any of the views.
        ButterKnife.bind(this);
        actId = getIntent().getExtras().getInt("actId");
        mPresenter = new ActNewDetailsPresenter(this);
        // Registering here lets getMessage receive login events; onDestroy unregisters.
        BusFactory.getBus().register(this);
        initView();
    }

    private void initView() {
        addInputListener(this);
        inputlayout.setActivity(this);
        inputlayout.setInputListener(this);
        // The retry button of the error state shown by onError type 1 runs the same load again.
        mActDetailsLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getData();
            }
        });
        getData();
    }

    @OnClick({R.id.back, R.id.share, R.id.colleciton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.share:
                if (detailsBean != null) {
                    // Does nothing before the first successful load, while detailsBean is still
                    // null. It shares the activity's id, digest, name and poster.
                    ShareUtils.getInstance().goShare(String.valueOf(detailsBean.getActivity().getActivity().getId()),
                            19, detailsBean.getActivity().getActivity().getDigest(), detailsBean.getActivity().getActivity().getActName(),
                            detailsBean.getActivity().getActivity().getPosterUrl(), this);
                }
                break;
            case R.id.colleciton:
                // The guard stays false until the login check or the presenter answers.
                if (collectionEnable) {
                    collectionEnable = false;
                    LoginUtils.checkLogin(this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                // Sends "0" when the activity is already collected, which removes
                                // it, and "1" to add it.
                                if (isCollection) {
                                    mPresenter.colleciton(actId, "0");
                                } else {
                                    mPresenter.colleciton(actId, "1");
                                }
                            } else {
                                Toasty.normal(ActivityNewDetailActivity.this, "尚未登录或登录已失效！").show();
                                RouterManager.routerLogin(ActivityNewDetailActivity.this,0);
                                // No request was sent, so taps are allowed again here.
                                collectionEnable = true;
                            }
                        }

                        @Override
                        public void error(String errorCode) {
                            collectionEnable = true;
                        }
                    });
                }
                break;
        }
    }

    public void getData() {
        // onSuccess or onError later replaces this loading state.
        mActDetailsLoading.setStatus(LoadingLayout.Loading);
        mPresenter.getData(actId, 0);
    }

    @Override
    public void onError(int errorType, String msg) {
        // Type 1 shows a full-screen error with a retry button. Type 2 keeps the content, marks
        // the load successful and only shows a toast. Any other type leaves the loading state as
        // it is.
        if (errorType == 1) {
            mActDetailsLoading.setErrorText(msg);
            mActDetailsLoading.setReloadButtonText("点击重试");
            mActDetailsLoading.setErrorImage(R.drawable.error_content);
            mActDetailsLoading.setStatus(LoadingLayout.Error);
        } else if (errorType == 2) {
            mActDetailsLoading.setStatus(LoadingLayout.Success);
            Toasty.normal(this, msg).show();
        }
    }

    @Override
    public void onSuccess(final ActDetailsBean data, CharSequence actname, ActNewDetailsPresenter.ViewPageAdapter adapter) {
        // The presenter may answer after the screen is closing, so no views are updated then.
        if (isFinishing()) {
            return;
        }
        detailsBean = data;
        this.adapter = adapter;
        ActivityListTempBean activityTempBean = data.getActivity();
        // Only the collected case is applied here; a value other than 1 changes neither
        // isCollection nor the icon.
        if (data.getIsCollection() == 1) {
            isCollection = true;
            colleciton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.active_nav_icon_collection_selected));
        }
        ActivityBean activityBean = activityTempBean.getActivity();
        Glide.with(this).load(activityBean.getPosterUrl()).into(act_cover);
        act_name.setText(actname);
        activity_time.setText("活动时间: " + activityBean.getStartTime() + "-" + activityBean.getEndTime());
        if (activityTempBean.getVote() != null) {
            vote_time.setVisibility(View.VISIBLE);
            vote_time.setText("投票时间: " + activityTempBean.getVote().getStartTime() + "-" + activityTempBean.getVote().getEndTime());
        }
        if (!TextUtils.isEmpty(activityBean.getAddress())) {
            vote_address.setVisibility(View.VISIBLE);
            vote_address.setText("活动地址: " + activityBean.getAddress());
        }
        // collecitonSuccess later parses this "<count>人收藏" text by reading the digits before "人",
        // so the format must stay as it is.
        collection_num.setText(data.getSumCollection() + "人收藏");
        interest_num.setText(activityBean.getPageViews() + "人感兴趣");
        if (data.getActivityLive() != null) {
            Glide.with(this).load(data.getActivityLive().getCoverPic()).into(live_cover);
            live_name.setText(data.getActivityLive().getTitle());
            actlivelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status "6" always opens teletext_detail. Otherwise type "1" opens
                    // teletext_video, and everything else opens teletext_detail.
                    if ("6".equals(data.getActivityLive().getStatus())) {
                        Router.build("teletext_detail").with("id", "" + data.getActivityLive().getId()).go(ActivityNewDetailActivity.this);
                    } else if ("1".equals(data.getActivityLive().getType())) {
                        Router.build("teletext_video")
                                .with("id", "" + data.getActivityLive().getId())
                                .go(ActivityNewDetailActivity.this);
                    } else {
                        Router.build("teletext_detail").with("id", "" + data.getActivityLive().getId()).go(ActivityNewDetailActivity.this);
                    }
                }
            });
        } else {
            actlivelayout.setVisibility(View.GONE);
        }
        // The catalog row appears only when a catalog is present; tapping it opens the news list
        // with that catalog's id and name.
        if (data.getCatalog() != null) {
            tidbit.setVisibility(View.VISIBLE);
            tidbittext.setText(data.getCatalog().getName());
            tidbit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.build("newslist").
                            with("id", data.getCatalog().getId()).
                            with("title", data.getCatalog().getName()).
                            go(ActivityNewDetailActivity.this);
                }
            });
        }
        // Uses reflection to set SlidingTabLayout's private mTabPadding to 15dp. If the field is
        // missing or can't be set, the exception is ignored and the default padding stays.
        try {
            Field f = tabLayout.getClass().getDeclaredField("mTabPadding");
            f.setAccessible(true);
            f.set(tabLayout, StringUtils.dip2px(this, 15));
        } catch (Exception e) {
        }
        // The adapter must be set before setViewPager, which builds the tabs from its pages.
        // getTitleView(0) then needs at least one tab.
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setTextSelectColor(HomeThemeColorUtil.getCheckColor());
        tabLayout.setTextUnselectColor(HomeThemeColorUtil.getTabNormalColor());
        tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
        // Restores nowVPposition without animation, which is 0 on the first load.
        viewPager.setCurrentItem(nowVPposition, false);
        // The sign-up section is used only when isApply is 1; otherwise the sign-up button and the
        // apply row are hidden.
        if (activityBean.getIsApply() == 1) {
            signup_time.setVisibility(View.VISIBLE);
            signup_time.setText("报名截止: " + activityBean.getApplyEndTime());
            int max = activityBean.getPeopleNumber();
            // A peopleNumber of 0 means no limit: the limit text says unlimited and the remaining
            // count is hidden.
            if (max == 0) {
                vote_max.setText("报名限额: 不限");
                vote_status.setVisibility(View.GONE);
            } else {
                vote_max.setText("报名限额: " + max);
                // When isExcess is 0 the status is hidden. Otherwise it shows the free places as
                // max minus sumPlayer: with max 50 and 12 players it shows "尚有38", and it shows
                // the full text when isFull is not 0.
                if (activityBean.getIsExcess() == 0) {
                    vote_status.setVisibility(View.GONE);
                } else {
                    if (data.getIsFull() == 0) {
                        vote_status.setText("尚有" + (max - data.getSumPlayer()));
                    } else {
                        vote_status.setText("名额已满");
                    }
                }
            }
            // While the activity is in progress, apply status 1 runs an eligibility check. Status
            // 0 shows the start time from getTime. Any other status also runs a check and hides
            // the count. An ended activity locks sign-up with code 2, and any other activity
            // status leaves the input layout unchanged.
            if (activityTempBean.getActStatus() == ActivityConstant.STATUS_PROCESSING) {//进行中
                if (activityTempBean.getApplyStatus() == 1) {//报名中
                    checkSign();
                } else if (activityTempBean.getApplyStatus() == 0) {//报名未开始
                    inputlayout.setSingUpEnable(activityTempBean.getApplyStatus(), getTime(activityBean.getApplyStartTime()));
                    vote_status.setVisibility(View.GONE);
                } else {
                    //报名结束进行检测
                    checkSign();
                    vote_status.setVisibility(View.GONE);
                }
            } else if (activityTempBean.getActStatus() == ActivityConstant.STATUS_END) {//已结束
                inputlayout.setSingUpEnable(2);
                vote_status.setVisibility(View.GONE);
            }
        } else {
            inputlayout.setSingUpVisibility(false);
            applylayout.setVisibility(View.GONE);
        }

        // With comments enabled, the comment entry and the comment count are shown.
        if (activityBean.getIsComment() == 1) {
            inputlayout.setCommentVisibility();
            comment_num.setVisibility(View.VISIBLE);
            comment_num.setText(data.getCommentCount() + "人评论");
        } else {
            comment_num.setVisibility(View.GONE);
        }
        // The whole input bar is hidden when neither comments nor sign-up are enabled.
        if (activityBean.getIsComment() == 1 || activityBean.getIsApply() == 1) {
        } else {
            inputlayout.setVisibility(View.GONE);
        }
        // This runs last, so content appears only after every view is filled.
        mActDetailsLoading.setStatus(LoadingLayout.Success);
    }

    /**
     * A passive check: isSignup stays false, so checkSuccess only updates the button and doesn't
     * navigate. If the user isn't logged in or the login check fails, the button gets -1, the same
     * value checkSuccess sets.
     */
    private void checkSign() {
        LoginUtils.checkLogin(this, new LoginUtils.LoginCallBack() {
            @Override
            public void login(boolean isLogin) {
                if (isLogin) {
                    // Only called from onSuccess after detailsBean is assigned, so the activity id
                    // is available.
                    mPresenter.checkSign(detailsBean.getActivity().getActivity().getId());
                } else {
                    inputlayout.setSingUpEnable(-1);
                }
            }

            @Override
            public void error(String errorCode) {
                inputlayout.setSingUpEnable(-1);
            }
        });
    }

    /**
     * Formats applyStartTime for the button label. A time on the same day as now uses "HH:mm", and
     * another day of the same year uses "MM/dd". A different year, or text that doesn't match the
     * pattern, keeps the default. For example, a start at 14:30 today gives "  14:30 开始  ".
     */
    private String getTime(String applyStartTime) {
        String value = "报名未开始";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            Calendar c = Calendar.getInstance();
            Date date = sdf.parse(applyStartTime);
            c.setTime(date);
            Calendar cal = Calendar.getInstance();
            Date d = new Date(System.currentTimeMillis());
            cal.setTime(d);
            // Same day means equal YEAR and equal DAY_OF_YEAR; comparing DAY_OF_YEAR alone would
            // mix up years.
            if (cal.get(Calendar.YEAR) == c.get(Calendar.YEAR)) {
                if (cal.get(Calendar.DAY_OF_YEAR) - c.get(Calendar.DAY_OF_YEAR) == 0 ) {
                    sdf = new SimpleDateFormat("HH:mm", Locale.US);
                } else {
                    sdf = new SimpleDateFormat("MM/dd", Locale.US);
                }
                value = sdf.format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "  " + value + " 开始  ";
    }

    /**
     * Passes the code on to the input layout; code 222 also sets the status text to full. It
     * clears the user-started flag and hides the loading that singup showed.
     */
    @Override
    public void checkError(int code) {
        if (code == 222) {
            vote_status.setText("名额已满");
        }
        inputlayout.setSingUpEnable(code);
        isSignup = false;
        dismissLoading();
    }

    /**
     * Always updates the button, but opens the sign-up page only for a check the user started.
     * Request code 999 is matched in onActivityResult.
     */
    @Override
    public void checkSuccess() {
        inputlayout.setSingUpEnable(-1);
        if (isSignup) {
            dismissLoading();
            Bundle bundle = new Bundle();
            bundle.putInt("actId", detailsBean.getActivity().getActivity().getId());
            bundle.putInt("IsAlbum", detailsBean.getActivity().getActivity().getIsAlbum());
            Router.build("sign_up_act").with(bundle).anim(R.anim.open_up, R.anim.close_down).requestCode(999).go(this);
            isSignup = false;
        }
    }

    @Override
    public void collecitonError(String msg) {
        collectionEnable = true;
    }

    /**
     * Updates the count locally without a reload. It parses the number before "人", so "12人收藏"
     * gives 12, then shows 13 after collecting or 11 after removing.
     */
    @Override
    public void collecitonSuccess() {
        collectionEnable = true;
        isCollection = !isCollection;
        String nums = collection_num.getText().toString();
        int num = Integer.parseInt(nums.substring(0, nums.indexOf("人")));
        if (isCollection) {
            showToast("收藏成功", 2);
            collection_num.setText((++num) + "人收藏");
            colleciton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.active_nav_icon_collection_selected));
        } else {
            showToast("取消成功", 2);
            collection_num.setText((--num) + "人收藏");
            colleciton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.active_nav_icon_collection));
        }
    }

    @Override
    public void singup() {
        // For codes 0 and 211, a toast about the start time is shown instead of a check. 0 is the
        // value onSuccess passes when sign-up has not started.
        if (inputlayout.getSingUpCode() != 0 && inputlayout.getSingUpCode() != 211) {
            // This loading is hidden by checkError, checkSuccess, or the login failure paths
            // below.
            showSimpleLoading();
            LoginUtils.checkLogin(this, new LoginUtils.LoginCallBack() {
                @Override
                public void login(boolean isLogin) {
                    if (isLogin) {
                        // Marks this check as user-started so checkSuccess goes on to the sign-up
                        // page.
                        isSignup = true;
                        mPresenter.checkSign(detailsBean.getActivity().getActivity().getId());
                    } else {
                        dismissLoading();
                        Toasty.normal(ActivityNewDetailActivity.this, "尚未登录或登录已失效！").show();
                        RouterManager.routerLogin(ActivityNewDetailActivity.this,0);
                    }
                }

                @Override
                public void error(String errorCode) {
                    dismissLoading();
                }
            });
        } else {
            showToast("报名将于" + detailsBean.getActivity().getActivity().getApplyStartTime() + "分开始，敬请期待", 2);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 999 is the request code used in checkSuccess, and 666 is the result the sign-up page
        // returns on success. The button is then locked with 214, and the details are reloaded to
        // refresh the counts.
        if (requestCode == 999 && resultCode == 666) {
            //报名成功
            inputlayout.setSingUpEnable(214);
            isLocal = true;
            mPresenter.getData(actId, 0);
        }
    }

    @Override
    public void send(String text) {
        // Switches to the comment page before checking the text, even when the text is blank.
        viewPager.setCurrentItem(adapter.getCommentPosition(), false);
        // Text that is empty or only whitespace is rejected; valid text is posted on the bus for
        // its subscriber to submit.
        if (!TextUtils.isEmpty((text)) && !TextUtils.isEmpty(text.trim())) {
            BusFactory.getBus().post(new Event.ActivityEvent(text));
        } else {
            Toasty.normal(this, "评论内容不能为空").show();
        }
    }

    @Override
    public void showkeyboard() {

    }

    @Override
    public void hideKeyboard() {
        // The input state is reset to the default state when the keyboard hides.
        if (inputlayout.getStatus() == InputLayout.STATUS_INPUT) {
            inputlayout.changeDefaultStatus();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage loginMessage) {
        // Records the tab before any reload. It is recorded even on logout events, but only a
        // login triggers the reload.
        nowVPposition = viewPager.getCurrentItem();
        if (loginMessage != null && loginMessage.isLogin()) {
            // Makes this screen the shared context, which onDestroy uses as the tag for cancelling
            // OkHttp requests.
            ContextUtilts.getInstance().setmContext(this);
            mPresenter.getData(actId, 0);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the requests tagged with the shared context, then undoes the bus registration
        // from onCreate and the listener added in initView.
        OkHttpUtils.getInstance().cancelTag(ContextUtilts.getInstance().getmContext());
        BusFactory.getBus().unregister(this);
        removeInputListener(this);
        super.onDestroy();
    }
}
