/*
 * Embedded version of the lucky-draw page, used as a fragment inside another screen; it builds the
 * same section tabs as LuckDrawActivity. newInstance stores the catalog id and title in fields,
 * and the save and restore methods carry them across recreation. onActivityCreated creates the
 * presenter, prepares the views and listeners, then requests the sections. The presenter answers
 * through setDatas, setEmpty, setError or setNetError. These rebuild the nested pager with the
 * child fragment manager or switch the LoadingLayout state. It differs from the activity in three
 * ways: it pads the header for notched screens, passes true to LuckDrawFragment and uses its own
 * request and share values.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.SectionBean;
import com.ixnevex.cloud.webtv.yunshang.news.luckydraw.fragment.LuckDrawFragment;
import com.ixnevex.cloud.webtv.yunshang.news.newslist.NewListFragment;
import com.ixnevex.cloud.webtv.yunshang.utils.HomeThemeColorUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.NotchSizeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.ShareUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.weavey.loading.lib.LoadingLayout;

import es.dmoral.toasty.Toasty;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class LuckDrawHomeFragment extends BaseFragment implements LuckDrawContract.LuckDrawView {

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
     * Spacer above the title bar, heightened on notched screens so the header clears the cutout.
     */
    @BindView(R.id.title_top)
    View mTitleTop;

    private View view;
    private LuckDrawPageAdapter mViewPageadapter;
    private List<String> titleList;
    private List<Fragment> mFragmentList;
    private List<SectionBean> mList;
    private LuckDrawPresenter mPresenter;
    /**
     * Set by newInstance before attachment and restored in onCreate; both may be null if the
     * fragment was created without newInstance.
     */
    private String catalogId, title;
    private StringBuilder sections;


    /**
     * catalogId and title are kept in fields and saved with the instance state, so a recreated
     * fragment gets back the values set through newInstance.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The current field value is the fallback, so a missing key keeps whatever newInstance
            // set.
            catalogId = savedInstanceState.getString("catalogId", catalogId);
            title = savedInstanceState.getString("title", title);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("catalogId", catalogId);
        outState.putString("title", title);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's own layout params are not applied; the
        // pager container decides its size.
        view = inflater.inflate(R.layout.fragment_home_luck_draw, null);
        ButterKnife.bind(this, view);
        return view;
    }


    public static LuckDrawHomeFragment newInstance(String catalogId, String title) {
        LuckDrawHomeFragment fragment = new LuckDrawHomeFragment();
        fragment.setTitle(title);
        fragment.setCatalogId(catalogId);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter = new LuckDrawPresenter(this);
        initView();
        setListener();
        // Requests with "2" where the activity uses "1". It runs only after initView and
        // setListener, so the loading state and reload handler are in place before any answer
        // arrives.
        mPresenter.getSections(catalogId, "2");
    }

    private void initView() {
        loadMask.setStatus(LoadingLayout.Loading);
        mList = new ArrayList<>();
        mTitle.setText(StringUtils.isEmpty(title) ? "开票有喜" : title);


        // On a notched screen the spacer is set to 45 dp. The cast assumes mTitleTop sits in a
        // LinearLayout, or a ClassCastException is thrown.
        boolean isNotch = NotchSizeUtil.hasNotchInScene(getActivity());
        if (isNotch) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mTitleTop.getLayoutParams();
            linearParams.height = StringUtils.dip2px(getContext(), 45);
            mTitleTop.setLayoutParams(linearParams);
        }


    }


    private void setListener() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                // The retry repeats the original request with the same catalog id and mode value.
                mPresenter.getSections(catalogId, "2");
            }
        });
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the host activity for the permission request, so the result is delivered
                // through that activity.
                MPermissionUtils.requestPermissionsResult(getActivity(), 1, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                // An empty catalogId means newInstance gave none, so sharing is
                                // refused with a hint.
                                if (StringUtils.isNotEmpty(catalogId)) {
                                    // Shares with type 18, unlike the 17 used by LuckDrawActivity;
                                    // the title falls back to the same default as the header.
                                    ShareUtils.getInstance().goShare(catalogId, 18, "", StringUtils.isEmpty(title) ? "开票有喜" : title, "", getContext());
                                } else {
                                    Toasty.normal(getContext(), "请加载完成后再分享！").show();
                                }
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(getActivity());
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
        sections = new StringBuilder();
        mFragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        titleList.add("首页");
        // Builds titles and pages so that index 0 is the lucky-draw page and index i+1 is section
        // i. For example, ids 3 and 7 give sections "3,7".
        for (int i = 0; i < mList.size(); i++) {
            mFragmentList.add(NewListFragment.newInstance(mList.get(i).getSectionId() + ""));
            titleList.add(mList.get(i).getSectionName());
            if (i == 0) {
                sections.append(mList.get(i).getSectionId() + "");
            } else {
                sections.append("," + mList.get(i).getSectionId() + "");
            }

        }
        // true here, where the activity passes false; the fragment therefore knows it runs inside
        // a host screen.
        mFragmentList.add(0, LuckDrawFragment.newInstance(sections.toString(), catalogId, true));

        // Pages are nested inside this fragment, so they must be owned by the child fragment
        // manager and not the activity's.
        mViewPageadapter = new LuckDrawPageAdapter(getChildFragmentManager(), mFragmentList);
        mViewPageadapter.setData(titleList);
        mViewPager.setAdapter(mViewPageadapter);

        // Writes 15 dp, converted to pixels, into the private tab padding field by reflection. If
        // the field cannot be set, the error is printed and loading still finishes.
        try {
            Field f = mTabLayout.getClass().getDeclaredField("mTabPadding");
            f.setAccessible(true);
            f.set(mTabLayout, StringUtils.dip2px(getContext(), 15));
        } catch (Exception e) {
            e.printStackTrace();
        }

        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setTextSelectColor(HomeThemeColorUtil.getCheckColor());
        mTabLayout.setTextUnselectColor(HomeThemeColorUtil.getTabNormalColor());
        // Only valid after setViewPager has created the tab title views.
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
        // With no sections the tab strip is hidden and only the lucky-draw page remains, with an
        // empty sections string.
        mTabLayout.setVisibility(View.GONE);
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        mFragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        titleList.add("首页");

        mFragmentList.add(LuckDrawFragment.newInstance("", catalogId, true));
        mViewPageadapter = new LuckDrawPageAdapter(getChildFragmentManager(), mFragmentList);
        mViewPageadapter.setData(titleList);
        mViewPager.setAdapter(mViewPageadapter);
        try {
            Field f = mTabLayout.getClass().getDeclaredField("mTabPadding");
            f.setAccessible(true);
            f.set(mTabLayout, StringUtils.dip2px(getContext(), 15));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setTextSelectColor(HomeThemeColorUtil.getCheckColor());
        // The unselected colour here comes from getNormalColor, while setDatas uses
        // getTabNormalColor.
        mTabLayout.setTextUnselectColor(HomeThemeColorUtil.getNormalColor());
        mTabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
        mViewPageadapter.notifyDataSetChanged();
    }
}
