package com.ixnevex.cloud.webtv.yunshang.home.fragment2;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flyco.tablayout.SlidingTabLayout;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleMessage;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.HomeThemeColorUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.NotchSizeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class HomeFragment2 extends BaseFragment implements HomeContract.HomeView {

    private View view;
    private HomeContract.HomeViewPresenter homeViewPresenter;
    private String homeStyle, appLogo, appTitleLogo;
    private List<AppConfigBean.ThreeMenus> threeMenus;
    private boolean isNotch, isHaveCircle;
    private RequestOptions options;
    private boolean isCreated = false;
    private boolean isVisible = false;
    private boolean isloaded = false;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.circleMessage)
    ImageView circleMessage;
    @BindView(R.id.circleMessagePoint)
    ImageView circleMessagePoint;
    @BindView(R.id.home2tablayout)
    SlidingTabLayout home2tablayout;
    @BindView(R.id.home2_vp)
    HomeMainViewPager home2_vp;
    @BindView(R.id.home2_toobar_img)
    ImageView home2_toobar_img;
    @BindView(R.id.titlelayout)
    LinearLayout titlelayout;
    @BindView(R.id.home2_toolbar)
    RelativeLayout home2_toolbar;
    @BindView(R.id.home2_toobar_title)
    TextView home2_toobar_title;


    public HomeFragment2() {
    }

    public static HomeFragment2 newInstance(String homeStyle, String appLogo, String appTitleLogo, List<AppConfigBean.ThreeMenus> threeMenus, boolean isCircle) {
        HomeFragment2 home2 = new HomeFragment2();
        home2.setAppConfig(homeStyle, appLogo, appTitleLogo);
        home2.setThreeMenus(threeMenus);
        home2.setIsHaveCircle(isCircle);
        return home2;
    }
    private void setIsHaveCircle(boolean isCircle) {
        this.isHaveCircle = isCircle;
    }

    private void setThreeMenus(List<AppConfigBean.ThreeMenus> threeMenus) {
        this.threeMenus = threeMenus;
    }

    private void setAppConfig(String homeStyle, String appLogo, String appTitleLogo) {
        this.appTitleLogo = appTitleLogo;
        this.homeStyle = homeStyle;
        this.appLogo = appLogo;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoad();
            ActionLogUtils.getInstance().onResume(getActivity(), "home");
        }else {
            GSYVideoPlayer.releaseAllVideos();
            ActionLogUtils.getInstance().onPause(getActivity(), "home");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home_fragment2, null);
            ButterKnife.bind(this, view);
            homeViewPresenter = new HomePresenterImpl(this);
            initView();
            isCreated = true;
            lazyLoad();
        }
        return view;
    }

    private void initView() {
        isNotch = NotchSizeUtil.hasNotchInScene(getActivity());
        if (isNotch) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) home2_toolbar.getLayoutParams();
            linearParams.height = StringUtils.dip2px(getActivity(), 95);
            home2_toolbar.setLayoutParams(linearParams);
            home2_toolbar.setPadding(0, StringUtils.dip2px(getActivity(), 45), 0, 0);
        }
        Typeface fontFace =Typeface.createFromAsset(getContext().getAssets(),"fonts/FZXKJW_0.ttf");
        home2_toobar_title.setTypeface(fontFace);
        home2_toobar_title.setTextColor(HomeThemeColorUtil.getCheckColor());
        String appName = (String) AppContext.getApp().getConValue("appName");
        home2_toobar_title.setText(appName);

        if (!isHaveCircle) {
            circleMessage.setVisibility(View.GONE);
        }

        options = new RequestOptions().centerCrop().placeholder(R.drawable.home_fragment_title_bg).error(R.drawable.home_fragment_title_bg).priority(Priority.HIGH);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titlelayout.getLayoutParams();
        if (!StringUtils.isEmpty(homeStyle)) {
            switch (homeStyle) {
                case "2":
                    Glide.with(getActivity()).load(appLogo).apply(options).into(home2_toobar_img);
                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                    break;
                case "3":
                    Glide.with(getActivity()).load(appLogo).apply(options).into(home2_toobar_img);
                    break;
                case "4":
                    home2_toobar_img.setVisibility(View.GONE);
                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                    break;
                case "5":
                    home2_toobar_img.setVisibility(View.GONE);
                    break;
            }
        }
        titlelayout.setLayoutParams(lp);

        Glide.with(getActivity()).load(appTitleLogo).apply(options).into(new SimpleTarget<Drawable>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                home2_toolbar.setBackground(errorDrawable);
                super.onLoadFailed(errorDrawable);
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                home2_toolbar.setBackground(resource);
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterManager.router("search", getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "search");
            }
        });

        circleMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterManager.intercepterRouter("circle_messages",null,-1, getActivity());
            }
        });
    }


    private void lazyLoad() {
        if (isCreated && isVisible && !isloaded) {
            isloaded = true;
            homeViewPresenter.setConfig(threeMenus);
        }
    }

    @Override
    public void onDestroy() {
        homeViewPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        String code = "XX" + time + "XXXXX";
        String url = "http://circle-api.example/api?timestamp=" + time;
        if (isHaveCircle) {
            String userName = (String) AppContext.getApp().getConValue("userName");
            OkHttpUtils.postByte().url(url).content(DESedeUtil.encryptMode(code, "siteId=202&method=messageNotice&username=" + userName))
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .build().execute(new DeCodeGenericsCallback<JsonCircleMessage>(new JsonGenericsSerializator(), code) {

                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(JsonCircleMessage response, int id) {
                    if (response != null && response.getCode() == 200) {
                        if (response.getData() != null) {
                            LoginUtils.checkLogin(getActivity(), new LoginUtils.LoginCallBack() {
                                @Override
                                public void login(boolean isLogin) {
                                    if (isLogin) {
                                        if (response.getData().isHasNew()) {
                                            circleMessagePoint.setVisibility(View.VISIBLE);
                                        } else {
                                            circleMessagePoint.setVisibility(View.GONE);
                                        }
                                    } else {
                                        circleMessagePoint.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void error(String error) {

                                }

                            });
                        } else {
                            Log.i("message", "do not have any new msg");
                        }
                    }
                }

            });
        }

    }

    @Override
    public void setNavigation(ArrayList<Fragment> fragmentList, String[] names) {
        //设置TabLayout标签内边距
        try {
            Field f = home2tablayout.getClass().getDeclaredField("mTabPadding");//获取属性（包括public private protect等修饰的属性）
            f.setAccessible(true);
            f.set(home2tablayout, StringUtils.dip2px(getActivity(), 15));//设置属性可访问，然后重新赋值
        } catch (Exception e) {
            //不作处理
        }

        home2_vp.setAdapter(new Adaptermm(getChildFragmentManager(), fragmentList, names));
        home2tablayout.setViewPager(home2_vp);
        home2tablayout.setTextSelectColor(HomeThemeColorUtil.getCheckColor());
        home2tablayout.setTextUnselectColor(HomeThemeColorUtil.getTabNormalColor());
        home2tablayout.getTitleView(0).getPaint().setFakeBoldText(true); //字体加粗
    }


    class Adaptermm extends FragmentPagerAdapter {

        private ArrayList<Fragment> fragmentList;
        private String[] names;

        public Adaptermm(FragmentManager fm, ArrayList<Fragment> fragments, String[] names) {
            super(fm);
            fragmentList = fragments;
            this.names = names;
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
            return this.names[position];
        }
    }

}
