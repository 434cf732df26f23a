/*
 * Shows one tab per shop tag, each backed by an AlbumFragment, inside a LoadingLayout that covers
 * the loading, success and error states. Loading is lazy. onCreateView inflates once, binds the
 * views, creates the presenter and marks the fragment prepared. lazyLoad starts the request only
 * when the fragment is visible, prepared and not yet loaded, and setUserVisibleHint repeats that
 * check each time the fragment becomes visible. The presenter answers through onSuccess, which
 * builds the pager and the tabs, or through onError, which shows a retry page whose reload runs
 * loadData again.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.ShopTagsBean;
import com.ixnevex.cloud.webtv.yunshang.home.fragment2.HomeMainViewPager;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.list.AlbumFragment;
import com.ixnevex.cloud.webtv.yunshang.utils.HomeThemeColorUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.weavey.loading.lib.LoadingLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class GoodsHomeFragment extends BaseFragment implements CouponHomeContract.CouponHomeView {
    @BindView(R.id.coupon_home_tab)
    SlidingTabLayout mCouponHomeTab;
    @BindView(R.id.coupon_vp)
    HomeMainViewPager mCouponVp;
    @BindView(R.id.coupon_home_loading)
    LoadingLayout mLoadingLayout;
    /**
     * Set once the view is inflated and bound. lazyLoad waits for it because loadData touches the
     * bound loading layout and the presenter.
     */
    private boolean mIsPrepared;
    /**
     * Set when the first request starts, so later visibility changes do not fetch again; only the
     * reload button calls loadData after that.
     */
    private boolean mIsInited;
    private CouponHomePresenter mPresenter;
    private View mRootView;
    /**
     * Filled in onSuccess with one page per tag, in tag order, and handed to the pager adapter,
     * which reads it by position.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();

    public static GoodsHomeFragment newInstance() {
        GoodsHomeFragment fragment = new GoodsHomeFragment();
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    public void lazyLoad() {
        // Example: if the visibility hint arrives before onCreateView, mIsPrepared is still false
        // and nothing happens; the lazyLoad call at the end of onCreateView then starts the load.
        if (!getUserVisibleHint() || !mIsPrepared || mIsInited) {
            return;
        }
        loadData();
    }

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across view recreations, so inflating, binding and presenter setup
        // run once per fragment instance and later calls return the same root.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_coupon_home, container, false);
            ButterKnife.bind(this, mRootView);
            mIsPrepared = true;
            mPresenter = new CouponHomePresenter(this);
            initView();
            lazyLoad();
        }
        return mRootView;
    }

    private void loadData() {
        // The flag is set before the request goes out, so a visibility change while the request is
        // in flight cannot start a second one.
        mIsInited = true;
        /** 在这里实现Fragment数据的缓加载. */
        mLoadingLayout.setStatus(LoadingLayout.Loading);
        mPresenter.getTagList();
    }

    private void initView() {
        mLoadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadData();
            }
        });
    }

    @Override
    public void onSuccess(List<ShopTagsBean> data) {
        mLoadingLayout.setStatus(LoadingLayout.Success);
        // Sets the tab library's private mTabPadding field to 15dp by reflection. Any failure, for
        // example the field being absent, is swallowed and the default padding stays.
        try {
            Field field = mCouponHomeTab.getClass().getDeclaredField("mTabPadding");
            field.setAccessible(true);
            field.set(mCouponHomeTab, StringUtils.dip2px(getActivity(), 15.0F));
        } catch (Exception e) {
        }
        // Pages and titles stay index-aligned: page i is built from data.get(i), and
        // getPageTitle(i) reads the same entry.
        for (int i = 0; i < data.size(); i++) {
            mFragmentList.add(AlbumFragment.newInstance(data.get(i)));
        }
        mCouponVp.setAdapter(new ViewPageAdapter(getChildFragmentManager(), mFragmentList, data));
        // The tab strip is attached only after the pager has its adapter, because it builds its
        // tabs from that adapter's page titles.
        mCouponHomeTab.setViewPager(mCouponVp);
        mCouponHomeTab.setTextSelectColor(HomeThemeColorUtil.getCheckColor());
        mCouponHomeTab.setTextUnselectColor(HomeThemeColorUtil.getTabNormalColor());
        // Only when there is at least one tag, because getTitleView(0) reads the first tab.
        if (!data.isEmpty()) {
            mCouponHomeTab.getTitleView(0).getPaint().setFakeBoldText(true);
        }
    }

    @Override
    public void onError() {
        // Configures the error page's message, retry label and image before switching to it;
        // pressing retry calls loadData through the listener set in initView.
        mLoadingLayout.setErrorText("获取失败");
        mLoadingLayout.setReloadButtonText("点击重试");
        mLoadingLayout.setErrorImage(R.drawable.error_content);
        mLoadingLayout.setStatus(LoadingLayout.Error);
    }

    /**
     * Serves pages from the shared fragment list and titles from the tag list, both filled by
     * onSuccess in the same order.
     */
    class ViewPageAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragmentList;
        private List<ShopTagsBean> data;

        public ViewPageAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList, List<ShopTagsBean> data) {
            super(fm);
            this.fragmentList = fragmentList;
            this.data = data;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from the fragment list, while getPageTitle indexes data at the same
            // position, so the two lists must stay the same length.
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return data.get(position).getName();
        }
    }
}
