/*
 * A fragment for the user's personal page. It shows the cached nickname and avatar, menu rows
 * switched on by the stored app config, an invite-code form and a looping ad banner. Setup is
 * lazy: initView runs once, only after the view is bound and the fragment is visible. It then
 * creates the presenter, registers for bus events and asks for banner ads. Results come back
 * through the presenter callbacks sendSuccess, sendError and setAdvList, and login changes arrive
 * through getMessage. onResume re-checks whether the invite row should show.
 */
package com.ixnevex.cloud.webtv.yunshang.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.hawk.Hawk;
import com.qinanyu.bannerview.holder.SimpleHolder;
import com.qinanyu.bannerview.holder.SimpleHolderCreator;
import com.qinanyu.bannerview.listener.OnItemClickListener;
import com.qinanyu.bannerview.view.SimpleBannerView;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.common.push.PushTools;
import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;
import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawAdvBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VersionBean;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.view.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//个人中心
public class UserCenterFragment extends BaseFragment implements UserCenterContract.UserCenterView {
    /**
     * Glide options for the avatar, built in initView; getMessage can only fire after initView has
     * registered the bus, so it always finds them set.
     */
    private RequestOptions options;
    @BindView(R.id.user_my_scoop_txt)
    TextView userMyScoopTxt;
    @BindView(R.id.user_my_follow_txt)
    TextView userMyFollowTxt;
    @BindView(R.id.user_layout)
    RelativeLayout userLayout;
    @BindView(R.id.head_icon)
    CircleImageView headIcon;
    @BindView(R.id.user_nickname)
    TextView userNickname;
    @BindView(R.id.user_tip)
    TextView userTip;
    @BindView(R.id.user_my_scoop)
    RelativeLayout userMyScoop;
    @BindView(R.id.user_scoop_follow)
    RelativeLayout userScoopFollow;
    @BindView(R.id.user_my_collection)
    RelativeLayout userMyCollection;
    @BindView(R.id.friend_fans)
    RelativeLayout friend_fans;//我的好友
    @BindView(R.id.user_my_home)
    RelativeLayout userMyHome;
    @BindView(R.id.user_my_activity)
    RelativeLayout userMyActivity;
    @BindView(R.id.user_setting)
    RelativeLayout userSetting;
    @BindView(R.id.checkoutNew)
    TextView checkoutNew;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.recommend)
    RelativeLayout recommend;
    @BindView(R.id.fengexian)
    View fengexian;
    @BindView(R.id.user_invite_code)
    LinearLayout user_invite_code;
    @BindView(R.id.invite_code)
    EditText inviteCode;
    @BindView(R.id.commit_code_button)
    TextView commitCodeButton;
    @BindView(R.id.adv_banner)
    SimpleBannerView mAdvBanner;    //滚动广告
    @BindView(R.id.adv_layout)
    LinearLayout advLayout;


    /**
     * Set once the layout is inflated and bound, so lazyLoad never lets initView touch unbound
     * views.
     */
    private boolean mIsPrepared;
    /**
     * Set in loadData and never cleared, so initView, the bus registration and the ad request
     * happen at most once per instance.
     */
    private boolean mIsInited;
    private boolean hasScoop = false;
    private boolean hasCircle = false;
    /**
     * Loading dialog shown while an invite-code request is in flight; sendSuccess and sendError
     * dismiss it.
     */
    private LoadingDialog.Builder builder;
    /**
     * Stops repeat submissions: it is cleared when a submit starts and set again on every exit
     * path (empty code, not logged in, login-check error, send success, send error).
     */
    private boolean commitCodeEnable = true;

    private UserCenterPresenter mPresenter;
    /**
     * Copy of the latest banner list; the banner click listener maps a page position to an
     * activity id through it.
     */
    private List<LuckDrawAdvBean> mAdvList = new ArrayList<>();

    /**
     * Banner page holder: createView makes one stretched ImageView per page, and UpdateUI loads
     * that item's logo into it, using the same fallback image as placeholder and on error.
     */
    class AdvsImageHolderView implements SimpleHolder<LuckDrawAdvBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, LuckDrawAdvBean data) {
            // Loading through the application context ties the request to the app rather than to
            // this fragment's lifecycle.
            Glide.with(context.getApplicationContext())
                    .load(data.getLogo())
                    .apply(new RequestOptions().placeholder(R.drawable.adv_group_no_img).error(R.drawable.adv_group_no_img))
                    .into(imageView);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_user_center, null);
        // Binds every @BindView field before mIsPrepared is raised, which is what lazyLoad relies
        // on.
        ButterKnife.bind(this, view);
        mIsPrepared = true;
        return view;
    }

    public static UserCenterFragment newInstance() {
        UserCenterFragment fragment = new UserCenterFragment();
        return fragment;
    }

    @Override

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a fragment that is already visible when created: an earlier
        // setUserVisibleHint(true) found mIsPrepared false and skipped, so this is the retry.
        lazyLoad();
    }


    public void lazyLoad() {
        // All three must hold. Example: visible hint true before onCreateView gives mIsPrepared
        // false, so nothing runs; once the view exists, the next call runs loadData, and later
        // calls stop at mIsInited.
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
        }
    }

    private void loadData() {
        // The flag is raised before initView so that nested visibility callbacks during setup
        // cannot start a second init.
        mIsInited = true;
        initView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
            // Visibility-based action logging under "userCenter", separate from the lifecycle
            // analytics in onResume and onPause.
            ActionLogUtils.getInstance().onResume(getActivity(), "userCenter");
        } else {
            ActionLogUtils.getInstance().onPause(getActivity(), "userCenter");
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // The presenter exists only from here on; its results return through sendSuccess,
        // sendError and setAdvList.
        mPresenter = new UserCenterPresenter(this);
        // From here getMessage receives login events; onDestroy unregisters.
        BusFactory.getBus().register(this);
        // Ripple backgrounds are applied only on API 21 and above; older devices keep the layout
        // backgrounds.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            userMyScoop.setBackgroundResource(R.drawable.center_item_ripple);
            userScoopFollow.setBackgroundResource(R.drawable.center_item_ripple);
            userMyCollection.setBackgroundResource(R.drawable.center_item_ripple);
            userMyActivity.setBackgroundResource(R.drawable.center_item_ripple);
            userSetting.setBackgroundResource(R.drawable.center_item_ripple);
            userMyHome.setBackgroundResource(R.drawable.center_item_ripple);
            friend_fans.setBackgroundResource(R.drawable.center_item_ripple);
            recommend.setBackgroundResource(R.drawable.center_item_ripple);
        }

        //判断是否有爆料和圈子功能
        AppConfigBean bean = (AppConfigBean) Hawk.get("config");
        // Reads the AppConfigBean stored under the Hawk key "config"; both menu lists are walked
        // in full.
        List<AppConfigBean.tabMenus> tabMenusLists = bean.getTabMenus();
        List<AppConfigBean.SecMenus> seconedMenuLists = bean.getSeconedMenus();
        int i;
        // Scoop turns on if any tab menu has type 13 or any second-level menu has type 19 or 23;
        // circle turns on if any tab has type 17. Example: tab types [13, 5] with no second-level
        // menus give hasScoop true and hasCircle false.
        for (i = 0; i < tabMenusLists.size(); i++) {
            if (tabMenusLists.get(i).getTypeId() == 13) {
                hasScoop = true;
            }
            if (tabMenusLists.get(i).getTypeId() == 17) {
                hasCircle = true;
            }
        }
        for (i = 0; i < seconedMenuLists.size(); i++) {
            if (seconedMenuLists.get(i).getTypeId() == 19 || seconedMenuLists.get(i).getTypeId() == 23) {
                hasScoop = true;

            }
        }
        // Each flag shows or hides its pair of rows together.
        if (hasScoop) {
            userMyScoop.setVisibility(View.VISIBLE);
            userScoopFollow.setVisibility(View.VISIBLE);
        } else {
            userMyScoop.setVisibility(View.GONE);
            userScoopFollow.setVisibility(View.GONE);
        }

        if (hasCircle) {
            userMyHome.setVisibility(View.VISIBLE);
            friend_fans.setVisibility(View.VISIBLE);
        } else {
            userMyHome.setVisibility(View.GONE);
            friend_fans.setVisibility(View.GONE);
        }
        // Tapping outside does not close the dialog, but the back key does.
        builder = new LoadingDialog.Builder(getActivity());
        builder.setTitle("请稍等...");
        builder.setCanceledOnTouchOutside(false);//不可手动取消
        builder.setCancelable(true);//可返回取消
        // Center-cropped avatar with the default head image as both placeholder and error image,
        // loaded at high priority.
        options = new RequestOptions().centerCrop().
                placeholder(R.drawable.comment_head_default).
                error(R.drawable.comment_head_default).priority(Priority.HIGH);


        inviteCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Focus is taken on touch-down, and returning false lets the normal touch handling
                // (cursor, click) go on.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    inviteCode.requestFocus();
                }
                return false;
            }
        });
        // The cast means this fragment must be hosted by HomeActivity.
        inviteCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).setTabbarVisibility();
            }
        });

        inviteCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the submit button is enabled and coloured only while
                // the field holds text; its state before the first edit comes from the layout.
                if (StringUtils.isEmpty(s.toString())) {
                    commitCodeButton.setEnabled(false);
                    commitCodeButton.setTextColor(getActivity().getResources().getColor(R.color.global_gray_lv2));
                } else {
                    commitCodeButton.setEnabled(true);
                    commitCodeButton.setTextColor(getActivity().getResources().getColor(R.color.global_base));
                }

            }
        });
        //请求网络之前显示原有数据
        if (Hawk.contains("login")) {
            // Only when a login record is stored; otherwise the header keeps its layout defaults
            // until a login event arrives.
            String nickName = (String) AppContext.getApp().getConValue("nickName");
            String headicon = (String) AppContext.getApp().getConValue("headicon");
            userNickname.setText(nickName);
            userNickname.setTextColor(getResources().getColor(R.color.global_black_lv1));
            userTip.setVisibility(View.INVISIBLE);
            Glide.with(this).load(headicon).apply(options).into(headIcon);
        }
        // The update badge appears whenever a version bean is held in app config; this method
        // never hides it.
        VersionBean.DataBean versionBean = (VersionBean.DataBean) AppContext.getApp().getConValue("versionBean");
        if (versionBean != null) {
            checkoutNew.setVisibility(View.VISIBLE);
        }

        //获取滚动广告的图片
        mPresenter.getAdvData();

    }

    /**
     * Most rows route through intercepterRouter with request code -1 and the host activity;
     * settings uses router with this fragment instead.
     */
    @OnClick({R.id.user_my_home, R.id.to_edit, R.id.user_layout, R.id.friend_fans, R.id.user_my_scoop, R.id.user_scoop_follow,
            R.id.user_my_collection, R.id.user_my_activity, R.id.recommend, R.id.commit_code_button, R.id.user_setting})
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            //我的圈子
            case R.id.user_my_home:
                // The circle page gets the current userName as "dstusername", so it opens the
                // user's own circle.
                bundle = new Bundle();
                String userNameS = (String) AppContext.getApp().getConValue("userName");
                bundle.putString("dstusername", userNameS);
                RouterManager.intercepterRouter("circle_user", bundle, -1, getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "circleUser");
                break;
            case R.id.to_edit:
                //跳转至个人信息编辑页面
                RouterManager.intercepterRouter("userinfo", null, -1, getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "editUserInfo");
                break;
            case R.id.user_layout:
                //跳转至登录注册页面
                String userName = (String) AppContext.getApp().getConValue("userName");
                // Login opens only when the header shows the logged-out label that getMessage sets
                // and no userName is stored; a tap while logged in does nothing.
                if ("登录 / 注册".equals(userNickname.getText().toString()) && StringUtils.isEmpty(userName)) {
                    RouterManager.routerLogin(getContext(), 0);
                }
                break;
            case R.id.friend_fans: //跳转至好友集合
                bundle = new Bundle();
                bundle.putInt("type", 0);
                RouterManager.intercepterRouter("user_list", bundle, -1, getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "circleFans");
                break;
            case R.id.user_my_scoop://我的爆料
                RouterManager.intercepterRouter("scoop_mine", null, -1, getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "brokeMine");
                break;
            case R.id.user_scoop_follow://我的关注
                RouterManager.intercepterRouter("scoop_attention", null, -1, getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "brokeMyConcern");
                break;
            case R.id.user_my_collection: //我的收藏
                RouterManager.intercepterRouter("collect", null, -1, getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "collect");
                break;
            case R.id.user_my_activity://我的活动
                RouterManager.intercepterRouter("activity_mine", null, -1, getActivity());
                break;
            case R.id.recommend://分享app下载二维码
                RouterManager.intercepterRouter("share_Home", null, -1, getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "shareQRcode");
                break;
            case R.id.commit_code_button:
                // The flag stays false until the login callback or a presenter result resets it,
                // so quick double taps send only one request.
                if (commitCodeEnable) {
                    commitCodeEnable = false;
                    //向服务器传入邀请码
                    LoginUtils.checkLogin(getActivity(), new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                // The code is read when the login check answers, not at tap time.
                                String code = inviteCode.getText().toString();
                                if (StringUtils.isNotEmpty(code)) {
                                    // The dialog is shown before sending, and the flag stays false
                                    // until sendSuccess or sendError.
                                    builder.show();
                                    mPresenter.sendCode(code);
                                } else {
                                    Toasty.normal(getContext(), "邀请码不能为空！", Toast.LENGTH_SHORT).show();
                                    commitCodeEnable = true;
                                }
                            } else {
                                RouterManager.routerLogin(getContext(), 0);
                                Toasty.normal(getContext(), "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                                commitCodeEnable = true;
                            }
                        }

                        @Override
                        public void error(String s) {
                            // A failed login check only re-enables submission; no message is
                            // shown.
                            commitCodeEnable = true;
                        }
                    });

                }
                break;
            case R.id.user_setting:
                RouterManager.router("setting", this);
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "setting");
                break;
            default:
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFollowNum(Event.followNumRefresh event) {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage event) {
        // Logged in: the header is filled from config values. Logged out: the Hawk token and login
        // records are deleted, nickName, userName and loginToken are blanked, the logged-out label
        // and default avatar come back, and the push account is unbound.
        if (event != null) {
            String nickName = (String) AppContext.getApp().getConValue("nickName");
            String headicon = (String) AppContext.getApp().getConValue("headicon");
            if (event.isLogin()) {
                userNickname.setText(nickName);
                userNickname.setTextColor(getResources().getColor(R.color.global_black_lv1));
                userTip.setVisibility(View.INVISIBLE);
                Glide.with(this).load(headicon).apply(options).into(headIcon);
            } else {
                if (Hawk.contains("token")) {
                    Hawk.delete("token");
                }
                if (Hawk.contains("login")) {
                    Hawk.delete("login");
                }
                ((AppContext) getActivity().getApplication()).getConfData().put("nickName", "");
                ((AppContext) getActivity().getApplication()).getConfData().put("userName", "");
                ((AppContext) getActivity().getApplication()).getConfData().put("loginToken", "");
                // This exact text is what the user_layout click case compares against to decide
                // whether to open login.
                userNickname.setText("登录 / 注册");
                userNickname.setTextColor(getResources().getColor(R.color.global_base));
                userTip.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.drawable.comment_head_default).apply(options).into(headIcon);
                PushTools.unBindAccount();
            }
        }
    }


    @Override
    public void sendSuccess(String msg) {
        // Hides the invite row, writes the code into the stored login bean and the app-config
        // "inviteCode", and onResume then keeps the row hidden.
        user_invite_code.setVisibility(View.GONE);
        fengexian.setVisibility(View.GONE);

        // The code text is read here, before it is cleared further down; reversing the order would
        // store an empty code.
        UserInfoBean login = (UserInfoBean) Hawk.get("login");
        login.setInviteCode(inviteCode.getText().toString());
        ((AppContext) getActivity().getApplication()).getConfData().put("inviteCode", inviteCode.getText().toString());
        Hawk.put("login", login);

        builder.dismiss();
        Toasty.normal(getContext(), msg, Toast.LENGTH_SHORT).show();
        // Clearing the field fires afterTextChanged, which disables the submit button again.
        inviteCode.setText("");
        commitCodeEnable = true;
    }

    @Override
    public void sendError(String msg) {
        builder.dismiss();
        Toasty.normal(getContext(), msg, Toast.LENGTH_SHORT).show();
        // The failed code is cleared too, so the user must type it again.
        inviteCode.setText("");
        commitCodeEnable = true;
    }

    @Override
    public void setAdvList(List<LuckDrawAdvBean> beanList) {
        // The list is cleared first so that stale ads never map to click positions; when a null
        // list arrives, mAdvList stays empty.
        mAdvList.clear();
        if (beanList != null) {
            mAdvList.addAll(beanList);
            advLayout.setVisibility(View.VISIBLE);
            //banner
            if (beanList.size() == 0) {
                advLayout.setVisibility(View.GONE);
            } else if (beanList.size() == 1) {
                advLayout.setVisibility(View.VISIBLE);
                mAdvBanner.setCanLoop(false);
            } else {
                advLayout.setVisibility(View.VISIBLE);
                mAdvBanner.setCanLoop(true);
            }

            // Pages turn every 4000 ms, with page indicators hidden and touch scrolling off.
            mAdvBanner.setPages(new SimpleHolderCreator() {
                @Override
                public Object createHolder() {
                    return new AdvsImageHolderView();
                }
            }, beanList)
                    .startTurning(4000)
                    .setPointViewVisible(false)
                    .canTouchScroll(false)
                    .setPageTransformer(new ViewPager.PageTransformer() {
                        @Override
                        public void transformPage(View page, float position) {
                            // Shifting each page back by -width*position keeps it over the visible
                            // area, so pages fade into each other instead of sliding. Example:
                            // width 1080 and position -0.5 give translationX 540 and alpha 0.5.
                            int pageWidth = page.getWidth();

                            if (position < -1) { // [-Infinity,-1)
                                // Pages more than one step away get MIN_ALPHA.
                                page.setAlpha(MIN_ALPHA);
                            } else if (position <= 1) {
                                if (position < 0) {
                                    page.setTranslationX(-pageWidth * position);

                                } else {
                                    page.setTranslationX(pageWidth);
                                    page.setTranslationX(-pageWidth * position);
                                }
                                float alphaFactor = Math.max(MIN_ALPHA, 1 - Math.abs(position));
                                page.setAlpha(alphaFactor);
                            } else { // (1,+Infinity]
                                page.setAlpha(MIN_ALPHA);
                            }
                        }
                    })
                    .hideBannerText(true);
        } else {
            advLayout.setVisibility(View.GONE);
        }

        // The position indexes mAdvList; the lottery page gets the current userName and the ad's
        // activity id.
        mAdvBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                String userName = (String) AppContext.getApp().getConValue("userName");
                bundle.putString("userName", userName);
                bundle.putInt("id", mAdvList.get(position).getActId());
                RouterManager.intercepterRouter("nine_luck_draw", bundle, -1, getActivity());
            }
        });
    }

    /**
     * Zero means pages beyond one position from center are fully transparent.
     */
    private static final float MIN_ALPHA = 0.0f;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume: a non-empty stored invite code hides the invite row and divider,
        // otherwise both show.
        String inviteCode = (String) AppContext.getApp().getConValue("inviteCode");
        if (!TextUtils.isEmpty(inviteCode)) {
            user_invite_code.setVisibility(View.GONE);
            fengexian.setVisibility(View.GONE);
        } else {
            user_invite_code.setVisibility(View.VISIBLE);
            fengexian.setVisibility(View.VISIBLE);
        }

        // Baidu and Umeng page tracking under the same page name, started here and ended in
        // onPause.
        StatService.onResume(this);
        StatService.onPageStart(getContext(), "个人中心");
        MobclickAgent.onPageStart("个人中心");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(getContext(), "个人中心");
        MobclickAgent.onPageEnd("个人中心");
        MobclickAgent.onPause(getContext());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Balances the registration in initView.
        BusFactory.getBus().unregister(this);
    }
}
