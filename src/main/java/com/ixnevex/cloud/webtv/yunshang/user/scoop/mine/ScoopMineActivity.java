/*
 * Shows the user's own posts in two swipeable tabs, each a ScoopMineFragment built with isPrivate
 * "0" or "1". onCreate inflates the layout, sets the status bar colour on newer devices, binds the
 * views and then calls init, which connects the tab strip to a ViewPager backed by the nested
 * adapter. The lifecycle callbacks report page start and end to two analytics services under one
 * page name, stop audio and video playback on pause, and let a full-screen video take the back
 * press.
 */
package com.ixnevex.cloud.webtv.yunshang.user.scoop.mine;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.HomeThemeColorUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.MediaManager;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;

@Route("scoop_mine")
public class ScoopMineActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_scoop_mine);
        // The light status bar flag needs API 23, so older devices skip the whole block and never
        // get the white bar without dark icons.
        if (Build.VERSION.SDK_INT >= 23) {
            //得到当前窗口
            Window window = getWindow();
            //由窗口绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色为白色
            window.setStatusBarColor(0xffffffff);
            //设置状态栏字体，图标和为深色，需要此属性API》=23
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Binding must follow setContentView, because it looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);

        init();
    }

    private void init() {

        //标题
        mTitle.setText("我的问答");

        //返回键
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //tablayout：通过反射设置标签内边距
        try {
            // Writes SlidingTabLayout's private mTabPadding field directly with 15dp converted to
            // pixels. Any failure, such as the field not existing, is swallowed and the tabs keep
            // their default padding.
            Class<?> tablayout = tabLayout.getClass();
            Field tabstrip;
            tabstrip = tablayout.getDeclaredField("mTabPadding");
            tabstrip.setAccessible(true);
            tabstrip.set(tabLayout, StringUtils.dip2px(this, 15f));
        } catch (Exception e) {
        }
        //viewpager
        viewPager.setAdapter(new ViewPageAdapter(getSupportFragmentManager()));
        // The adapter is set first because the tab strip builds one tab per adapter page, titled
        // by getPageTitle.
        tabLayout.setViewPager(viewPager);
        tabLayout.setTextSelectColor(HomeThemeColorUtil.getCheckColor());
        tabLayout.setTextUnselectColor(HomeThemeColorUtil.getTabNormalColor());

        // Title views exist only once setViewPager has built the tabs. Only the first tab's text
        // is made bold.
        tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);

    }

    /**
     * Both pages are created in the constructor and kept in a list, so getItem returns the same
     * instance for a position every time. Page 0 requests isPrivate "0" and is titled as public
     * Q&A. Page 1 requests "1" and is titled as private Q&A.
     */
    private class ViewPageAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragmentList = new ArrayList<>(2);

        public ViewPageAdapter(FragmentManager fm) {
            super(fm);
            fragmentList.add(ScoopMineFragment.newIn(0));
            fragmentList.add(ScoopMineFragment.newIn(1));
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "公开问答" : "私密问答";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The start calls here are paired with the end calls in onPause under the same page name.
        StatService.onResume(this);
        StatService.onPageStart(this, "我的内容");
        MobclickAgent.onPageStart("我的内容");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        MediaManager mediaManager = MediaManager.getIntance();
        // If the shared audio player is playing, it is released, its text view's animation is
        // stopped, and its label is reset to the clip's duration.
        if(mediaManager.isPlay()){
            mediaManager.release();
            mediaManager.getTextView().endAnimation();
            mediaManager.getTextView().setContent(mediaManager.getContentBean().getBrokeNews().getAudioDuration());
        }
        GSYVideoPlayer.releaseAllVideos();
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "我的内容");
        MobclickAgent.onPageEnd("我的内容");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // When this exits a full-screen video it returns true, and the press is consumed instead
        // of closing the activity.
        if (GSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }
}
