/*
 * Full-screen lucky-draw page: it loads the sections of one catalog and shows them as swipeable
 * tabs. onCreate reads the title and catalog id from the intent, wires the views and listeners,
 * then asks LuckDrawPresenter for the sections. The presenter answers through setDatas, setEmpty,
 * setError or setNetError. Each of these rebuilds the pager or switches the LoadingLayout state.
 * The first tab is always a LuckDrawFragment, followed by one NewListFragment per section. A share
 * button shares the catalog once storage permission is granted.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.transition.Explode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.SectionBean;
import com.ixnevex.cloud.webtv.yunshang.news.luckydraw.fragment.LuckDrawFragment;
import com.ixnevex.cloud.webtv.yunshang.news.newslist.NewListFragment;
import com.ixnevex.cloud.webtv.yunshang.utils.HomeThemeColorUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.ShareUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.weavey.loading.lib.LoadingLayout;

import es.dmoral.toasty.Toasty;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@Route("luck_draw")
public class LuckDrawActivity extends BaseActivity implements LuckDrawContract.LuckDrawView {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;

    /**
     * Replaced by a new adapter each time setDatas or setEmpty runs; it is never reused between
     * loads.
     */
    private LuckDrawPageAdapter mViewPageadapter;
    private List<String> titleList;
    private List<Fragment> mFragmentList;
    private List<SectionBean> mList;
    private LuckDrawPresenter mPresenter;
    /**
     * catalogId comes from the intent extra "id" and is used for loading, for the first page and
     * for sharing; title falls back to a fixed default when it is empty.
     */
    private String catalogId, title;
    /**
     * Comma-joined section ids handed to the first LuckDrawFragment so it knows every section of
     * the catalog.
     */
    private StringBuilder sections;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content-transitions feature is requested before setContentView, because Android
        // rejects requestFeature once content has been added.
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().setEnterTransition(new Explode());
            getWindow().setExitTransition(new Explode());
        }
        setContentView(R.layout.activity_luck_draw);
        ButterKnife.bind(this);
        // The light status bar flag only exists from API 23. It gives the white status bar dark
        // icons, so the icons stay visible.
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);//设置状态栏颜色
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        }
        mPresenter = new LuckDrawPresenter(this);
        title = getIntent().getStringExtra("title");
        catalogId = getIntent().getStringExtra("id");
        initView();
        setListener();
        // The presenter is created and the views are bound before this call, because its answer
        // may touch any of them.
        mPresenter.getSections(catalogId, "1");
    }

    private void initView(){
        loadMask.setStatus(LoadingLayout.Loading);
        mList = new ArrayList<>();
        mTitle.setText(StringUtils.isEmpty(title)?"开票有喜":title);
    }

    private void setListener(){

        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Shows a loading label on the button while the retry runs; each result method
                // sets it back to the retry label.
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getSections(catalogId, "1");
            }
        });
        //返回
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MPermissionUtils.requestPermissionsResult(LuckDrawActivity.this, 1, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                // catalogId is empty when the intent had no id; sharing is then
                                // refused with a hint rather than sent with no id.
                                if(StringUtils.isNotEmpty(catalogId)) {
                                    // The type argument here is 17, while the home-tab fragment
                                    // version of this page passes 18. The default title matches
                                    // the one shown in the header.
                                    ShareUtils.getInstance().goShare(catalogId, 17, "", StringUtils.isEmpty(title)?"开票有喜":title, "", LuckDrawActivity.this);
                                }else{
                                    Toasty.normal(LuckDrawActivity.this, "请加载完成后再分享！").show();
                                }
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(LuckDrawActivity.this);
                            }
                        });
            }
        });

    }

    @Override
    public void setDatas(List<SectionBean> beanList) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        mTabLayout.setVisibility(View.VISIBLE);
        mList = beanList;
        sections =  new StringBuilder();
        mFragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        titleList.add("首页");
        // Titles start with the fixed first-page label, and fragment 0 is inserted after the loop.
        // This keeps titles and fragments aligned by index. For example, sections with ids 5, 8
        // and 12 give the titles [first, s5, s8, s12], the pages [LuckDraw, list5, list8, list12]
        // and sections "5,8,12".
        for (int i = 0; i < mList.size(); i++) {
            mFragmentList.add(NewListFragment.newInstance(mList.get(i).getSectionId()+""));
            titleList.add(mList.get(i).getSectionName());
            if(i == 0){
                sections.append(mList.get(i).getSectionId()+"");
            }else{
                sections.append(","+mList.get(i).getSectionId()+"");
            }

        }
        // The final false argument is where this activity differs from LuckDrawHomeFragment, which
        // passes true.
        mFragmentList.add(0, LuckDrawFragment.newInstance(sections.toString(), catalogId,false));

        mViewPageadapter = new LuckDrawPageAdapter(getSupportFragmentManager(),mFragmentList);
        mViewPageadapter.setData(titleList);
        mViewPager.setAdapter(mViewPageadapter);

        // The private mTabPadding field of SlidingTabLayout is set by reflection to 15 dp
        // converted to pixels. Any failure is only printed and the tabs keep their default
        // padding.
        try {
            Field f = mTabLayout.getClass().getDeclaredField("mTabPadding");
            f.setAccessible(true);
            f.set(mTabLayout, StringUtils.dip2px(this,15));
        } catch (Exception e) {
            e.printStackTrace();
        }

        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setTextSelectColor(HomeThemeColorUtil.getCheckColor());
        mTabLayout.setTextUnselectColor(HomeThemeColorUtil.getTabNormalColor());
        // Makes the first tab title bold. This needs setViewPager to have run first, so the tab
        // views exist.
        mTabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
        mViewPageadapter.notifyDataSetChanged();

    }

    @Override
    public void setError(String msg) {
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setErrorText(msg);
    }

    @Override
    public void setNetError(String msg) {
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setNoNetworkText(msg);
    }

    @Override
    public void setEmpty() {
        // With no sections, the tab strip is hidden and the pager holds only the lucky-draw page,
        // given an empty sections string.
        mTabLayout.setVisibility(View.GONE);
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        mFragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        titleList.add("首页");

        mFragmentList.add(LuckDrawFragment.newInstance("", catalogId, false));
        mViewPageadapter = new LuckDrawPageAdapter(getSupportFragmentManager(),mFragmentList);
        mViewPageadapter.setData(titleList);
        mViewPager.setAdapter(mViewPageadapter);
        try {
            Field f = mTabLayout.getClass().getDeclaredField("mTabPadding");
            f.setAccessible(true);
            f.set(mTabLayout, StringUtils.dip2px(this,15));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setTextSelectColor(HomeThemeColorUtil.getCheckColor());
        mTabLayout.setTextUnselectColor(HomeThemeColorUtil.getTabNormalColor());
        mTabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
        mViewPageadapter.notifyDataSetChanged();
    }
}
