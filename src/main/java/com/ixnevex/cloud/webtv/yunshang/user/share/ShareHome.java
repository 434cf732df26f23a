/*
 * Invite hub with a two-tab pager (TeachFragment and FriendListFragment), the user's avatar and
 * invite code, and share actions that all go through one UserShareUtil. The buttons on the page
 * share to a channel, copy the code, send SMS or open the share_Facingtwo screen. nowInvitation
 * instead opens a bottom sheet with the same channels plus QZ. The bottom sheet is built once and
 * reused, and the share helper's onDestroy is called when this activity is destroyed.
 */
package com.ixnevex.cloud.webtv.yunshang.user.share;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.user.share.mview.ViewPagerForNS;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.HomeThemeColorUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

@Route("share_Home")
public class ShareHome extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPagerForNS viewPager;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.userImg)
    ImageView userImg;
    @BindView(R.id.share_code)
    TextView share_code;
    private UserShareUtil shareUtil;
    private BottomSheetDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_home);
        // From API 23 the status bar is white with dark icons, matching the other share screen.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        ButterKnife.bind(this);
        initview();
    }

    private void initview() {
        List<Fragment> fragmentList = new ArrayList<>();

        // Tab order follows list order: index 0 is TeachFragment with an empty html argument, and
        // index 1 is the invited-friends list. The tab layout is attached only after the pager has
        // its adapter.
        fragmentList.add(TeachFragment.newInstance(""));
        fragmentList.add(FriendListFragment.newInstance());
        viewPager.setAdapter(new ShareVPAdapter(getSupportFragmentManager(), fragmentList));
        tablayout.setViewPager(viewPager);
        tablayout.setTextSelectColor(ContextCompat.getColor(ContextUtilts.getInstance().getmContext(), R.color.global_base_0));
        tablayout.setTextUnselectColor(HomeThemeColorUtil.getTabNormalColor());
        // Only tab 0 is made bold, and only once at setup; nothing here moves the bold when the
        // selected tab changes.
        tablayout.getTitleView(0).getPaint().setFakeBoldText(true);

        String headicon = (String) AppContext.getApp().getConValue("headicon");
        Glide.with(this).load(headicon).apply(new RequestOptions().centerCrop().error(R.drawable.comment_head_default).transform(new GlideCircleTransform(this))).into(userImg);

        String code = (String) AppContext.getApp().getConValue("code");
        share_code.setText(code);

        // Unlike ShareFacingtwo, this passes a different second argument and no image view.
        shareUtil = new UserShareUtil(this, 50, null);
    }

    @OnClick({R.id.back, R.id.share_wechat, R.id.share_circle, R.id.nowInvitation, R.id.share_qq, R.id.share_code_copy, R.id.share_facinttow, R.id.share_message})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.share_wechat:
                shareUtil.share("WeiXin");
                break;
            case R.id.share_circle:
                shareUtil.share("Circle");
                break;
            case R.id.share_qq:
                shareUtil.share("QQ");
                break;
            // Opens the bottom sheet, the only place that offers the QZ channel.
            case R.id.nowInvitation:
                showBottomDialog();
                break;
            case R.id.share_code_copy:
                shareUtil.clipBoard();
                break;
            case R.id.share_facinttow:
                // Navigates by the route string declared on ShareFacingtwo.
                RouterManager.router("share_Facingtwo", this);
                break;
            case R.id.share_message:
                shareUtil.sendSMS();
                break;
        }
    }

    private void showBottomDialog() {
        // The dialog is built on the first call only. Later calls show the same dialog with the
        // same views and listener.
        if (null == dialog) {
            dialog = new BottomSheetDialog(this);
            // Inflated without a parent because setContentView below attaches it to the dialog.
            final View inflate = LayoutInflater.from(this).inflate(R.layout.share_home_dialoglayout, null);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cancle view has no case here, so a tap on it only falls through to the
                    // dismiss below.
                    switch (view.getId()) {
                        case R.id.share_wechat:
                            shareUtil.share("WeiXin");
                            break;
                        case R.id.share_qq:
                            shareUtil.share("QQ");
                            break;
                        case R.id.share_message:
                            shareUtil.sendSMS();
                            break;
                        case R.id.share_friend_cicle:
                            shareUtil.share("Circle");
                            break;
                        case R.id.share_facingtwo:
                            // Inside the anonymous listener, ShareHome.this is needed to pass the
                            // activity rather than the listener.
                            RouterManager.router("share_Facingtwo", ShareHome.this);
                            break;
                        case R.id.share_QZ:
                            shareUtil.share("QZ");
                            break;
                    }
                    // Every click on a wired view, cancel included, closes the sheet after its
                    // action runs.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            };

            inflate.findViewById(R.id.share_friend_cicle).setOnClickListener(onClickListener);
            inflate.findViewById(R.id.share_wechat).setOnClickListener(onClickListener);
            inflate.findViewById(R.id.share_facingtwo).setOnClickListener(onClickListener);
            inflate.findViewById(R.id.share_message).setOnClickListener(onClickListener);
            inflate.findViewById(R.id.share_QZ).setOnClickListener(onClickListener);
            inflate.findViewById(R.id.share_qq).setOnClickListener(onClickListener);
            inflate.findViewById(R.id.cancle).setOnClickListener(onClickListener);
            dialog.setContentView(inflate);
        }
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        shareUtil.onDestroy();
        super.onDestroy();
    }
}
