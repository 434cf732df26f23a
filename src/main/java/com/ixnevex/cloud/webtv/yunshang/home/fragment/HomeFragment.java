/*
 * Runs the app's home screen: a title bar, a list header with a headline carousel, an ad carousel
 * and a paged grid of navigation shortcuts, and below them a mixed-type feed with pull-to-refresh
 * and load-more. On creation it binds views, builds the adapter and header, replays cached config,
 * feed and ad data from Hawk, and then starts network loading only once the fragment is both
 * visible and has its view. The contract callbacks (setBanner, setNavigation, setAdvBanner,
 * setGatherNews, showMessage, showEmpty, showError) fill the shared lists that the carousels and
 * adapter read, and stop the refresh animations. Paging state (page, lastNewsId, lastType) is
 * shared between the listeners and setGatherNews: refresh resets it, load-more advances the page,
 * and each feed result records its last item as the cursor for the next request. Taps on
 * carousels, grid cells and feed rows become route names and type codes for navigation.
 */
package com.ixnevex.cloud.webtv.yunshang.home.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chenenyu.router.Router;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.orhanobut.hawk.Hawk;
import com.qinanyu.bannerview.holder.SimpleHolder;
import com.qinanyu.bannerview.holder.SimpleHolderCreator;
import com.qinanyu.bannerview.listener.OnItemClickListener;
import com.qinanyu.bannerview.view.SimpleBannerView;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.DoubleClickBackToContentTopListener;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemActivity;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemAdvCommon;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemAdvGroup;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemAdvLarge;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCatchNews;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCirclePicture;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCircleText;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCircleTopic;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCircleVideo;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonLarge;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonLeft;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonRight;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonThreePics;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemGoodLife;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemNoPicture;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemPicture;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemScoop;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemScoopTopic;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemSkipUtils;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemSmallVideo;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemTeleText;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemTitleNews;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemTopNews;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemTopNoPicture;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemUnion;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemVideoLarge;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemVideoLeft;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemVideoRight;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.ActDetailsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.AdvertiseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.GatherBean;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.HomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopTopicBean;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleMessage;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonGather;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonHomeAdv;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.HomeThemeColorUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.NotchSizeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.view.gridviewpager.GridViewPager;
import com.ixnevex.cloud.webtv.yunshang.view.gridviewpager.GridViewPagerDataAdapter;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements HomeFragmentContract.HomeFragmentView, DoubleClickBackToContentTopListener.IBackToContentTopView {

    /**
     * Grid layout of the navigation pager: with one row and five columns, each page holds five
     * menu entries, and setNavigation uses COLUMNS_NUM to turn a page-relative tap back into an
     * index in navigationList.
     */
    private static final int COLUMNS_NUM = 5;   //每页列数
    private static final int ROWS_NUM = 1;      //每页行数
    /**
     * Lowest opacity in the ad carousel's page transformer, given to pages that are more than one
     * page width away from the centre.
     */
    private static final float MIN_ALPHA = 0.0f;

    /**
     * Looked up from the inflated header in initView rather than bound by ButterKnife, because the
     * header is not part of the fragment layout that ButterKnife binds.
     */
    private SimpleBannerView mBanner;
    @BindView(R.id.listview)
    RecyclerView listview;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * mIsPrepared becomes true once the views exist; mIsInited becomes true when the first network
     * load starts. lazyLoad needs the first true and the second false, so the initial load runs
     * once per fragment instance.
     */
    private boolean mIsPrepared;
    private boolean mIsInited;
    /**
     * Scratch flag reused across rows in setGatherNews; each branch that reads it assigns it
     * first, so no value leaks from one row into the next.
     */
    private boolean hasPicture;

    private View headView;
    private SimpleBannerView mAdvBanner;
    private GridViewPager mNavigation;
    private LinearLayout mPointLayout;
    /**
     * Wraps the feed adapter so the header view sits at position 0 ahead of the feed rows; the
     * feed click handler has to allow for that offset.
     */
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;

    private HomeFragmentPresenter mPresenter;

    /**
     * One-based page number sent to getGatherData. Refresh and reload set it back to 1, load-more
     * adds one, and showMessage takes one back off when a later page yields no data.
     */
    private int page = 1;       //分页加载/
    /**
     * Together with lastType this is the cursor for the next feed request, taken from the last
     * item of the most recent result in setGatherNews; "0"/0 means start from the beginning.
     */
    private int lastNewsId = 0; //最后一个id
    private String lastType = "0"; //最后一个id类型
    /**
     * Holds at most bannerNum headlines; its indexes match the carousel pages, so a click position
     * is used as a direct index.
     */
    private List<HomeBean.TopNews> bannerList;      //头条集合
    private List<HomeBean.SecMenus> navigationList; //导航栏集合
    /**
     * Ads flattened from every AdvHomeBean group in setAdvBanner; index i is page i of the ad
     * carousel.
     */
    private List<AdvertiseBean> advList;    //广告集合
    /**
     * Rows converted from a single feed response; rebuilt from scratch on each setGatherNews call.
     */
    private List<GlobalNewsBean> indexList; //新闻集合
    /**
     * The list instance handed to the adapter in initView. It is only changed in place with
     * clear/addAll, because replacing the reference would leave the adapter drawing the old list.
     */
    private List<GlobalNewsBean> mDataList; //加载更多数据集合
    /**
     * One dot per navigation page, built in setNavigation. Stays null until then, which
     * setIndicator checks for.
     */
    private ImageView[] imgs;
    private View view;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.circleMessage)
    ImageView circleMessage;
    @BindView(R.id.circleMessagePoint)
    ImageView circleMessagePoint;
    /**
     * Comes from the arguments. When false, the message icon is hidden and onResume skips the
     * new-message request.
     */
    private boolean isHaveCircle; //记录是否需要显示圈子消息
    private String appTitleLogo; //首页头部标题栏
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout; //标题栏绑定
    /**
     * Set in initView; when true the title bar is made taller and padded so its content clears the
     * screen cutout.
     */
    private boolean isNotch;
    @BindView(R.id.loading_mask)
    LoadingLayout loadingMask;
    /**
     * Shared Glide options (centre crop, default cover placeholder and error image) that headline
     * carousel pages use; created in initView before any carousel page exists.
     */
    private RequestOptions options;

    @BindView(R.id.title)
    TextView title;

    /**
     * The order matters: views and lists are created in initView, cached data is then drawn into
     * them, and lazyLoad comes last so a visible fragment fetches fresh data while the cache is
     * already on screen.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, null);
        ButterKnife.bind(this, view);
        // Set before lazyLoad below so the visible-and-prepared check at the end of this method
        // can pass.
        mIsPrepared = true;
        mPresenter = new HomeFragmentPresenter(this);   //指定P层
        // The arguments Bundle is read again because a fragment recreated by the system keeps its
        // arguments but not the fields set by newInstance's setters.
        if (getArguments() != null) {
            isHaveCircle = getArguments().getBoolean("isHaveCircle");
            appTitleLogo = getArguments().getString("appTitleLogo");
        }

        initView();
        initCache();
        lazyLoad(); //判断当前显示的页面是否需要请求网络
        return view;
    }

    /**
     * 使用Hawk进行本地缓存
     */
    private void initCache() {
        // Each cached entry is replayed only if its key is present, so a first launch with an
        // empty cache shows just the loading mask until the network answers.
        if (Hawk.contains("home")) {
            HomeBean bean = Hawk.get("home");
            mPresenter.setConfig(bean);
        }
        if (Hawk.contains("gather")) {
            JsonGather bean = Hawk.get("gather");
            mPresenter.setGatherNews(bean, false);
        }
        if (Hawk.contains("homeAdv")) {
            JsonHomeAdv bean = Hawk.get("homeAdv");
            // Cached ads go straight to setAdvBanner with isShow true; the stored JsonHomeAdv
            // wraps the list of ad groups.
            setAdvBanner(true, bean.getData());
        }

        //清空数据复位
        page = 1;
        // Replaying the cached feed may have recorded a cursor; it is reset here so the first
        // network request starts at page 1 with no cursor.
        lastNewsId = 0;
        lastType = "0";
    }

    /**
     * The two settings are stored both as fields and in the arguments Bundle; onCreateView reads
     * the Bundle back, so the values survive recreation.
     */
    public static HomeFragment newInstance(boolean isHaveCircle, String appTitleLogo) {
        HomeFragment homeFragment = new HomeFragment();
        homeFragment.setHaveCircle(isHaveCircle);
        homeFragment.setAppTitleLogo(appTitleLogo);
        Bundle args = new Bundle();
        args.putBoolean("isHaveCircle", isHaveCircle);
        args.putString("appTitleLogo", appTitleLogo);
        homeFragment.setArguments(args);
        return homeFragment;
    }

    private void setAppTitleLogo(String appTitleLogo) {
        this.appTitleLogo = appTitleLogo;
    }

    private void setHaveCircle(boolean isHaveCircle) {
        this.isHaveCircle = isHaveCircle;
    }

    /**
     * Must run after ButterKnife.bind, since every bound view is used here. It also creates the
     * lists and adapter that the cache replay and the callbacks write into.
     */
    private void initView() {
        if (!isHaveCircle) circleMessage.setVisibility(View.GONE);

        //刘海屏处理
        isNotch = NotchSizeUtil.hasNotchInScene(getActivity());
        // Cutout case: the title bar becomes 95dp tall with 40dp top padding. The cast assumes
        // title_layout sits in a LinearLayout.
        if (isNotch) {//如果有刘海屏
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
            linearParams.height = StringUtils.dip2px(getContext(), 95);
            titleLayout.setLayoutParams(linearParams);
            titleLayout.setPadding(0, StringUtils.dip2px(getActivity(), 40), 0, 0);
        }

        // The title logo is loaded into a custom target that sets the title bar background instead
        // of an ImageView; while loading, or if the URL fails, the default title background
        // drawable is used.
        Glide.with(getActivity()).load(appTitleLogo)
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.home_fragment_title_bg)
                        .error(R.drawable.home_fragment_title_bg)
                        .priority(Priority.HIGH))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // The error drawable passed here is the one set by error() above, so a
                        // failed load still shows the default title background.
                        titleLayout.setBackground(errorDrawable);
                        super.onLoadFailed(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        titleLayout.setBackground(resource);
                    }
                });

        // The mask starts in Loading; setGatherNews and showEmpty switch it to Success, showError
        // to Error with a retry button.
        loadingMask.setStatus(LoadingLayout.Loading);

        // Created before the adapter and the listeners so neither ever sees a null list; mDataList
        // in particular is the instance the adapter keeps.
        bannerList = new ArrayList<>();
        navigationList = new ArrayList<>();
        advList = new ArrayList<>();
        mDataList = new ArrayList<>();

        //动态绑定header
        headView = LayoutInflater.from(getContext()).inflate(R.layout.header_homefragment, null);
        // The header is inflated with no parent, so layout params are set here to make it fill the
        // list's width and wrap its content.
        headView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mAdvBanner = headView.findViewById(R.id.adv_banner);
        mBanner = headView.findViewById(R.id.banner);
        mNavigation = headView.findViewById(R.id.navigation);
        mPointLayout = headView.findViewById(R.id.point_layout);

        //配置图片异步加载配置
        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.cover_large_default)
                .error(R.drawable.cover_large_default)
                .priority(Priority.HIGH);

        //SmartRefreshLayout配置
        refresh.setEnableLoadMore(true); //设置可加载更多
        // Material-style spinner for pull-to-refresh and the classic text footer for load-more;
        // both animations are stopped in every callback that ends a request.
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));

        //字体
        Typeface fontFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/FZXKJW_0.ttf");
        // The title uses a custom font from the app's assets and shows the app name from the
        // config map; getConValue returns Object, hence the cast.
        title.setTypeface(fontFace);
        title.setText((String) AppContext.getApp().getConValue("appName"));
        title.setTextColor(
                HomeThemeColorUtil.getCheckColor()
        );

        //搜索键点击背景
        if (Build.VERSION.SDK_INT >= 21) {
            // Ripple drawables exist only from API 21, so older devices keep the default
            // background.
            search.setBackgroundResource(R.drawable.ripple_click);
        }

        /**recycleView配置start**/
        listview.setLayoutManager(new LinearLayoutManager(getContext()));
        // Vertical list with a one-pixel gray divider between rows.
        listview.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 1,
                ContextCompat.getColor(getContext(), R.color.global_gray_lv3)));


        //多布局Adapter
        MultiItemTypeAdapter<GlobalNewsBean> mAdapter = new MultiItemTypeAdapter<>(getContext(), mDataList);

        // Each feed row is drawn by whichever registered delegate the library matches to it, so
        // the type codes written in setGatherNews have to agree with these delegates.
        mAdapter.addItemViewDelegate(new ItemAdvCommon(getContext()));
        mAdapter.addItemViewDelegate(new ItemAdvGroup(getContext()));
        mAdapter.addItemViewDelegate(new ItemAdvLarge(getContext()));
        mAdapter.addItemViewDelegate(new ItemCatchNews(getContext()));
        mAdapter.addItemViewDelegate(new ItemCommonLarge(getContext()));
        mAdapter.addItemViewDelegate(new ItemCommonRight(getContext()));
        mAdapter.addItemViewDelegate(new ItemCommonLeft(getContext()));
        mAdapter.addItemViewDelegate(new ItemGoodLife(getContext()));
        mAdapter.addItemViewDelegate(new ItemNoPicture());
        mAdapter.addItemViewDelegate(new ItemPicture(getContext()));
        mAdapter.addItemViewDelegate(new ItemTitleNews(getContext()));
        mAdapter.addItemViewDelegate(new ItemTopNews(getContext()));
        mAdapter.addItemViewDelegate(new ItemTopNoPicture(getContext()));
        mAdapter.addItemViewDelegate(new ItemVideoLarge(getContext()));
        mAdapter.addItemViewDelegate(new ItemVideoLeft(getContext()));
        mAdapter.addItemViewDelegate(new ItemVideoRight(getContext()));
        mAdapter.addItemViewDelegate(new ItemSmallVideo(getContext()));
        mAdapter.addItemViewDelegate(new ItemUnion(getContext()));
        mAdapter.addItemViewDelegate(new ItemTeleText(getContext()));
        mAdapter.addItemViewDelegate(new ItemCommonThreePics(getContext()));
        mAdapter.addItemViewDelegate(new ItemCircleVideo(getContext()));
        mAdapter.addItemViewDelegate(new ItemCirclePicture(getContext()));
        mAdapter.addItemViewDelegate(new ItemCircleText());
        mAdapter.addItemViewDelegate(new ItemCircleTopic(getContext()));
        mAdapter.addItemViewDelegate(new ItemScoop());
        mAdapter.addItemViewDelegate(new ItemScoopTopic());
        mAdapter.addItemViewDelegate(new ItemActivity(getContext()));

        // The wrapper, not mAdapter, is set on the RecyclerView and notified after data changes,
        // so header and rows stay in step.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mAdapter);
        mHeaderAndFooterWrapper.addHeaderView(headView);
        listview.setAdapter(mHeaderAndFooterWrapper);

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                GlobalNewsBean bean = null;
                // When the wrapper reports exactly as many items as mDataList, positions map one
                // to one. Otherwise the header takes position 0, so the position is shifted down
                // by one: tapping the first feed row gives 1 and reads mDataList.get(0), and
                // position 0 resolves to no bean and nothing happens.
                if (listview.getAdapter().getItemCount() == mDataList.size()) {
                    bean = mDataList.get(position);
                } else if (position >= 1) {
                    bean = mDataList.get(position - 1);
                }
                if (bean != null) {
                    ItemSkipUtils.getInstance().itemSkip(bean, getContext());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        /**recycleView配置end**/

        //设置监听
        setListener();
    }

    /**
     * Wires every listener; called at the end of initView, once the header views it refers to have
     * been looked up.
     */
    private void setListener() {

        // Retry from the error mask: the button text changes to show loading, then config, ads and
        // the first feed page are requested again, just as on a pull-to-refresh.
        loadingMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadingMask.setReloadButtonText("加载中...");
                //清空数据复位
                page = 1;
                // Cursor reset so the feed request after a retry starts again from page 1.
                lastNewsId = 0;
                lastType = "0";
                mPresenter.getConfig(); //配置信息
                mPresenter.getAdvData();    //广告信息
                getData();
            }
        });

        //下拉刷新上拉加载-监听
        refresh.setOnRefreshListener(new OnRefreshListener() {
            // Pull-to-refresh resets the cursor and re-requests config, ads and the first feed
            // page. The animation stops when one of the callbacks calls finishRefresh.
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //清空数据复位
                page = 1;
                lastNewsId = 0;
                lastType = "0";
                mPresenter.getConfig(); //配置信息
                mPresenter.getAdvData();    //广告信息
                getData();
            }
        });
        //加载更多新闻列表（每次+1）
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            // Load-more keeps the current cursor and asks for the next page; if that page yields
            // no data, showMessage takes the page number back down so the next attempt asks for it
            // again.
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                getData();
            }
        });

        //圈子的消息列表跳转
        circleMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the circle message list through the intercepting router; the icon is
                // hidden in initView when the circle feature is off.
                RouterManager.intercepterRouter("circle_messages", null, -1, getActivity());
            }
        });

        //这是搜索键被点击
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens search and logs the tap under the home flow scene.
                RouterManager.router("search", HomeFragment.this);
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "search");
            }
        });


        // Turns a headline's raw type into the feed type code that itemTopSkip expects, e.g. video
        // "5" becomes "3" and live "3" becomes "9". Special topics ("0") become "11" or "12"
        // depending on their activity JSON type, and any unlisted type leaves the code null.
        mBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                HomeBean.TopNews bean = bannerList.get(position);
                String type = null;

                switch (bean.getType()) {
                    case "0"://专题新闻
                        // For type "0" this reads getActivityJson(), so special-topic headlines
                        // need that object present.
                        if ("1".equals(bean.getActivityJson().getType())) type = "11";
                        else type = "12";
                        break;
                    case "1"://普通新闻
                        type = "1";
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "topNews");
                        break;
                    case "2"://组图新闻
                        type = "2";
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "topNews");
                        break;
                    case "3"://直播
                        type = "9";
                        break;
                    case "4"://外链-专题
                        type = "8";
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "topNews");
                        break;
                    case "5"://视频
                        type = "3";
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "topNews");
                        break;
                    case "101"://话题
                        type = "10";
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "topRecommendNews");
                        break;
                    case "102"://爆料
                        type = "7";
                        break;
                }
                // Builds a minimal feed bean for the jump: style, date, hit count and source are
                // zeroed or null, and both the raw headline type and the mapped code are passed.
                GlobalNewsBean globalNewsBean = new GlobalNewsBean(
                        bean.getArticleTitle(),
                        bean.getArticleID(),
                        bean.getArticleURL(),
                        bean.getArticleImg(),
                        0,
                        null,
                        bean.getType(),
                        0,
                        null,
                        bean.getCatalogID(),
                        false,
                        type,
                        bean.getLivetype()
                );
                ItemSkipUtils.getInstance().itemTopSkip(globalNewsBean, getContext());
            }
        });

        //广告条的点击事件
        mAdvBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // With no external link, the ad routes inside the app by linkType and then
                // contentType; with a link it opens the "adv" web route with title, id and URL.
                // The tap is logged in either case.
                AdvertiseBean advertiseBean = advList.get(position);

                if (StringUtils.isEmpty(advertiseBean.getLink())) {
                    switch (advertiseBean.getLinkType()) {
                        case "1"://图文
                            // Rich-text ads: contentType "0" opens the text detail; any other
                            // value opens the video version.
                            if (advertiseBean.getContentType().equals("0"))
                                Router.build("teletext_detail").with("id", advertiseBean.getLinkId()).go(getContext());
                            else
                                Router.build("teletext_video").with("id", advertiseBean.getLinkId()).go(getContext());
                            break;
                        case "2"://爆料
                            // Scoop, live, activity and lottery routes need an int id, so linkId
                            // is parsed with Integer.parseInt and a non-numeric value throws
                            // NumberFormatException.
                            Router.build("scoop_detail").with("id", Integer.parseInt(advertiseBean.getLinkId())).go(getContext());
                            break;
                        case "3"://稿件
                            switch (advertiseBean.getContentType()) {
                                case "1"://普通新闻
                                    Router.build("news_normal").with("id", advertiseBean.getLinkId()).go(getContext());
                                    break;
                                case "2"://组图新闻
                                    // Picture galleries also need their catalog as the "section"
                                    // extra.
                                    Router.build("news_picture").with("id", advertiseBean.getLinkId()).with("section", advertiseBean.getCatalogID()).go(getContext());
                                    break;
                                // External-link ("3") and "4" content types are matched but start
                                // no navigation.
                                case "3"://外链新闻
                                    break;
                                case "4":
                                    break;
                                case "5"://视频新闻
                                    Router.build("news_video").with("id", advertiseBean.getLinkId()).go(getContext());
                                    break;
                                case "8"://直播
                                    Router.build("room_act").with("roomId", Integer.parseInt(advertiseBean.getLinkId())).go(getContext());
                                    break;
                                case "101"://新竞风采
                                    Router.build("news_catch").with("id", advertiseBean.getLinkId()).go(getContext());
                                    break;
                            }
                            break;
                        case "4"://活动
                            Router.build("activity_newdetail").with("actId", Integer.parseInt(advertiseBean.getLinkId())).go(getContext());
                            break;
                        case "5"://抽奖
                            // The lottery route gets the current user name from the config map
                            // along with the parsed id, and goes through the intercepting router.
                            Bundle bundle = new Bundle();
                            String userName = (String) AppContext.getApp().getConValue("userName");
                            bundle.putString("userName", userName);
                            bundle.putInt("id", Integer.parseInt(advertiseBean.getLinkId()));
                            RouterManager.intercepterRouter("nine_luck_draw", bundle, -1, getActivity());
                            break;
                    }
                } else {
                    Router.build("adv").with("title", advertiseBean.getTitle()).with("id", "" + advertiseBean.getId()).with("url", advertiseBean.getLink()).go(HomeFragment.this);
                }

                ActionLogUtils.getInstance().onEvent("flowScene", "home", "adv");
            }
        });

        //监听gridViewPager滑动
        mNavigation.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Only page selection matters: it moves the highlighted dot in the navigation
            // indicator.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //双击标题栏返回新闻列表顶部
        titleLayout.setOnClickListener(new DoubleClickBackToContentTopListener(this));
    }

    @Override
    public void backToContentTop() {
        // Called by the double-tap listener on the title bar; position 0 is the header, so the
        // list returns to its very top.
        listview.scrollToPosition(0);
    }

    /**
     * 拉取数据
     */
    private void getData() {
        //拉取信息
        mPresenter.getGatherData(page, lastNewsId, lastType);
    }

    /**
     * 显示错误（网络加载失败时）
     *
     * @param msg
     */
    @Override
    public void showError(String msg) {
        // Stops whichever of refresh or load-more was running, shows the message, and puts the
        // mask into Error with a retry button that triggers the reload listener.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        Toasty.normal(getContext(), msg, Toast.LENGTH_SHORT).show();
        loadingMask.setStatus(LoadingLayout.Error);
        loadingMask.setReloadButtonText("点击重试~~");
    }

    /**
     * An empty result still puts the mask into Success, so the header and any existing rows stay
     * visible and no error page appears.
     */
    @Override
    public void showEmpty(String msg) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadingMask.setStatus(LoadingLayout.Success);
        loadingMask.setReloadButtonText("点击重试~~");
    }

    /**
     * 设置头条（图片点）
     *
     * @param isShow
     * @param list
     */
    @Override
    public void setBanner(boolean isShow, List<HomeBean.TopNews> list) {
        //头条数量从配置中取
        int bannerNum = (int) AppContext.getApp().getConValue("bannerNum");
        // The number of headlines comes from config; 0 hides the carousel. A longer list is cut to
        // its first bannerNum items (8 items with bannerNum 5 gives 5 pages), and a shorter or
        // equal list is used as the same list reference.
        if (isShow && bannerNum != 0) {
            bannerList = new ArrayList<HomeBean.TopNews>();
            if (list.size() <= bannerNum) {
                bannerList = list;
            } else {
                for (int i = 0; i < bannerNum; i++) {
                    bannerList.add(list.get(i));
                }
            }

            mBanner.setVisibility(View.VISIBLE);
            List<String> titleNames = new ArrayList<>();
            // The titles array runs parallel to bannerList and feeds the indicator captions.
            for (int i = 0; i < bannerList.size(); i++) titleNames.add(bannerList.get(i).getArticleTitle());
            String[] titleStrings = new String[titleNames.size()];
            titleNames.toArray(titleStrings);

            //当bannerList的长度为1时，不滑动
            if (bannerList.size() == 1) {
                mBanner.setTextBanner(titleStrings[0]);
                mBanner.setCanLoop(false);
            } else {
                mBanner.setCanLoop(true);
            }

            // Pages advance every 3000 ms, with on/off indicator drawables and captions aligned to
            // the right.
            mBanner.setPages(new SimpleHolderCreator() {
                                 @Override
                                 public Object createHolder() {
                                     return new BannerImageHolderView();
                                 }
                             }, bannerList)
                    .startTurning(3000)
                    .setPageIndicator(new int[]{R.drawable.banner_indicator_off, R.drawable.banner_indicator_on}, titleStrings)
                    .setPageIndicatorAlign(SimpleBannerView.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        } else {
            mBanner.setVisibility(View.GONE);
        }
    }

    /**
     * 设置广告栏
     *
     * @param isShow
     * @param list
     */
    @Override
    public void setAdvBanner(boolean isShow, List<AdvHomeBean> list) {
        // Both animations stop here too, because the ad request can finish a refresh.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        if (isShow) {
            mAdvBanner.setVisibility(View.VISIBLE);
            advList.clear();
            // Flattens the ad groups in order, e.g. groups holding 2 and 1 ads give three pages.
            // The list and each group's ads have to be non-null.
            for (int i = 0; i < list.size(); i++) {
                advList.addAll(list.get(i).getAdvertise());
            }

            // Zero ads hide the carousel, one ad shows it without looping, and two or more loop.
            if (advList.size() == 0) {
                mAdvBanner.setVisibility(View.GONE);
            } else if (advList.size() == 1) {
                mAdvBanner.setVisibility(View.VISIBLE);
                mAdvBanner.setCanLoop(false);
            } else {
                mAdvBanner.setVisibility(View.VISIBLE);
                mAdvBanner.setCanLoop(true);
            }

            // Ads turn every 4000 ms, with dots hidden and swiping disabled, so only the timer
            // changes pages.
            mAdvBanner.setPages(new SimpleHolderCreator() {
                        @Override
                        public Object createHolder() {
                            return new AdvsImageHolderView();
                        }
                    }, advList)
                    .startTurning(4000)
                    .setPointViewVisible(false)
                    .canTouchScroll(false)
                    .setPageTransformer(new ViewPager.PageTransformer() {
                        // Replaces sliding with a cross-fade. For positions in [-1,1], a
                        // translation of -pageWidth*position cancels the pager's own offset, so
                        // pages stay in place and fade: at position -0.25 the page shifts 0.25
                        // widths back and has alpha 0.75. Pages further away get MIN_ALPHA.
                        @Override
                        public void transformPage(View page, float position) {
                            int pageWidth = page.getWidth();
                            if (position < -1) { // [-Infinity,-1)
                                // This page is way off-screen to the left.
                                page.setAlpha(MIN_ALPHA);
                            } else if (position <= 1) { // [-1,1]
                                if (position < 0) {
                                    page.setTranslationX(-pageWidth * position);
                                } else {
                                    page.setTranslationX(pageWidth);
                                    // Counteract the default slide transition
                                    page.setTranslationX(-pageWidth * position);
                                }

                                // Fade the page relative to its size.
                                float alphaFactor = Math.max(MIN_ALPHA, 1 - Math.abs(position));
                                page.setAlpha(alphaFactor);
                            } else { // (1,+Infinity]
                                // This page is way off-screen to the right.
                                page.setAlpha(MIN_ALPHA);
                            }
                        }
                    })
                    .hideBannerText(true);
        } else {
            mAdvBanner.setVisibility(View.GONE);
        }
    }

    /**
     * 设置导航栏
     *
     * @param isShow
     * @param list
     */
    @Override
    public void setNavigation(boolean isShow, List<HomeBean.SecMenus> list) {
        // navigationList is replaced only when isShow is true; a hidden call keeps the old list,
        // and the dot logic below reads whichever list is current.
        if (isShow) {
            mNavigation.setVisibility(View.VISIBLE);
            mPointLayout.setVisibility(View.VISIBLE);

            navigationList = list;

            // The adapter splits the list into pages of ROWS_NUM × COLUMNS_NUM (five) entries and
            // asks for one grid adapter per page slice.
            mNavigation.setGridViewPagerDataAdapter(new GridViewPagerDataAdapter<HomeBean.SecMenus>(navigationList, ROWS_NUM, COLUMNS_NUM) {

                @Override
                public BaseAdapter getGridViewAdapter(List<HomeBean.SecMenus> currentList, int pageIndex) {
                    return new MyGridViewAdapter(HomeFragment.this.getContext(), currentList);
                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id, int pageIndex) {
                    // Converts a page-relative cell back to a list index: the third cell (position
                    // 2) on the second page (pageIndex 1) gives 1*5+2 = 7.
                    int mPosition = pageIndex * COLUMNS_NUM + position;
                    HomeBean.SecMenus bean = HomeFragment.this.navigationList.get(mPosition);

                    navigationSkip(bean);
                }
            });
        } else {
            mNavigation.setVisibility(View.GONE);
            mPointLayout.setVisibility(View.GONE);
        }

        //初始化指示器布局
        mPointLayout.removeAllViewsInLayout();

        //指示器的排序功能需要在存在菜单的情况下才显示
        if (navigationList == null || navigationList.size() < 1 || StringUtils.isEmpty(navigationList.get(0).getMenuImg())) {
            // Dots appear only when there is at least one menu and the first one has an image.
            // Existing dots are removed beforehand, so repeated calls never stack extra dots.
            mPointLayout.setVisibility(View.GONE);
        } else {
            // One dot per grid page; with fewer than two pages the dot row is hidden. The first
            // dot starts highlighted to match page 0. Any exception is printed and the dots may be
            // left partly built.
            try {
                imgs = new ImageView[mNavigation.getPageCount()];
                //设置小圆点个数
                //当页数低于2时，隐藏指示器
                if (imgs.length < 2) {
                    mPointLayout.setVisibility(View.GONE);
                } else {
                    for (int i = 0; i < mNavigation.getPageCount(); i++) {
                        imgs[i] = new ImageView(getActivity());
                        if (i == 0)
                            imgs[i].setImageResource(R.drawable.navigation_indicator_on);
                        else
                            imgs[i].setImageResource(R.drawable.navigation_indicator_off);
                        imgs[i].setPadding(5, 0, 5, 0);
                        mPointLayout.addView(imgs[i]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 显示提示信息
     *
     * @param msg
     */
    @Override
    public void showMessage(String msg) {
        // Used when a request ends with a message instead of data. If the page was past the first,
        // the number is stepped back: a failed page 3 returns it to 2, so the next load-more asks
        // for 3 again. Empty messages skip the toast.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        if (page > 1) page--;
        if (StringUtils.isNotEmpty(msg))
            Toasty.normal(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 设置新闻
     *
     * @param beanList
     */
    @Override
    public void setGatherNews(List<GatherBean> beanList, boolean isMore) {
        // Converts one feed response into adapter rows. It stops the animations, marks the mask
        // Success, applies global style settings, records the cursor, maps each item to a
        // GlobalNewsBean with a numeric type code, then replaces or appends mDataList.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        indexList = new ArrayList<GlobalNewsBean>();

        loadingMask.setStatus(LoadingLayout.Success);
        loadingMask.setReloadButtonText("点击重试~~");

        // Global style values for ordinary and video news come from the app's config map; if
        // reading them throws, globalCommon falls back to 0.
        int globalCommon = 0;
        int globalVideo = 0;
        try {
            globalCommon = (int) ((AppContext) getActivity().getApplication()).getConValue("globalCommon");
            globalVideo = (int) ((AppContext) getActivity().getApplication()).getConValue("globalVideo");
        } catch (Exception e) {
            globalCommon = 0;
        }

        //修改全局 style 属性
        for (int i = 0; i < beanList.size(); i++) {
            // News items (type "2") get their style fields overwritten with the global values
            // before mapping, so the per-item style read later is the configured one.
            if ("2".equalsIgnoreCase(beanList.get(i).getType())) {
                beanList.get(i).getNews().setCommonStyle(globalCommon);
                beanList.get(i).getNews().setVideoStyle(globalVideo);
            }
        }

        // The cursor comes from the last item, and its id source depends on the type: ad id for
        // "5", parsed catalog innercode for "6"–"8", live, topic, circle and scoop ids for
        // "9"–"13", and the parsed news ID otherwise. For example, a final circle item with id 42
        // gives lastType "11" and lastNewsId 42. lastType is set first, so on an exception
        // lastNewsId keeps its old value.
        try {
            lastType = beanList.get(beanList.size() - 1).getType();

            switch (beanList.get(beanList.size() - 1).getType()) {
                case "5":
                    lastNewsId = beanList.get(beanList.size() - 1).getAdv().getId();
                    break;
                case "6":
                    lastNewsId = Integer.parseInt(beanList.get(beanList.size() - 1).getCatalog().getInnercode());
                    break;
                case "7":
                    lastNewsId = Integer.parseInt(beanList.get(beanList.size() - 1).getCatalog().getInnercode());
                    break;
                case "8":
                    lastNewsId = Integer.parseInt(beanList.get(beanList.size() - 1).getCatalog().getInnercode());
                    break;
                case "9":
                    lastNewsId = beanList.get(beanList.size() - 1).getLiveNews().getId();
                    break;
                case "10":
                    lastNewsId = beanList.get(beanList.size() - 1).getTopicInfo().getId();
                    break;
                case "11":
                    lastNewsId = beanList.get(beanList.size() - 1).getCircleTag().getId();
                    break;
                case "12":
                    lastNewsId = beanList.get(beanList.size() - 1).getBrokeNewsPlate().getId();
                    break;
                case "13":
                    lastNewsId = beanList.get(beanList.size() - 1).getBrokeNews().getBrokeNews().getId();
                    break;
                default://1 2
                    lastNewsId = Integer.parseInt(beanList.get(beanList.size() - 1).getNews().getID());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each item type maps to one row type code; items whose type matches no case add no row.
        for (int i = 0; i < beanList.size(); i++) {
            switch (beanList.get(i).getType()) {
                case "1"://头条

                    // Headlines use the same type mapping as banner clicks, except live rooms
                    // ("8") become code "5" with the room id copied into the article id. Code "0"
                    // is then resolved to "11" or "12" from the activity JSON type.
                    HomeBean.TopNews bean1 = beanList.get(i).getTop();
                    String type1 = "";
                    switch (bean1.getType()) {
                        case "0":
                            type1 = "0";
                            break;
                        case "1"://普通新闻
                            type1 = "1";
                            break;
                        case "2"://组图新闻
                            type1 = "2";
                            break;
                        case "3"://直播
                            type1 = "9";
                            break;
                        case "4"://外链-专题
                            type1 = "8";
                            break;
                        case "5"://视频
                            type1 = "3";
                            break;
                        case "8":
                            bean1.setArticleID(bean1.getRoomId());
                            type1 = "5";
                            break;
                        case "101"://话题
                            type1 = "10";
                            break;
                        case "102"://爆料
                            type1 = "7";
                            break;
                    }
                    if ("0".equals(type1)) {
                        if ("1".equals(bean1.getActivityJson().getType())) type1 = "11";
                        else type1 = "12";
                    }

                    // hasPicture reflects whether the headline image URL passes the picture check.
                    hasPicture = StringUtils.isPictureSuccess(bean1.getArticleImg());
                    indexList.add(new GlobalNewsBean(
                            bean1.getArticleTitle(),
                            bean1.getArticleID(),
                            bean1.getArticleURL(),
                            bean1.getArticleImg(),
                            0,
                            null,
                            "0",
                            0,
                            null,
                            bean1.getCatalogID(),
                            hasPicture,
                            type1,
                            bean1.getLivetype()
                    ));
                    break;
                case "2"://新闻

                    // News rows start hasPicture from the logo check, then map the news type to a
                    // code: normal "1", gallery "2", live "9", external "8", video "3", room "5",
                    // topic "10"; any other type leaves the code empty.
                    NewsBean bean2 = beanList.get(i).getNews();
                    hasPicture = StringUtils.isPictureSuccess(bean2.getLogo());
                    String type = "";
                    String pOne = "";
                    String pTwo = "";
                    String pThree = "";
                    int style = 0;
                    switch (bean2.getType()) {
                        case "1"://普通新闻-4小图样式-3大图样式
                            type = "1";
                            // The multi-picture flag picks the layout: 0 or unknown uses the
                            // global common style, 1 uses the small-image style 4 with up to three
                            // image URLs, and 2 uses the large-image style 3.
                            switch (bean2.getPluralPicsFlag()) {
                                case 0:
                                    style = bean2.getCommonStyle();
                                    break;
                                case 1:
                                    // Under flag 1, hasPicture ends up true whatever the image
                                    // count, even zero. With five images only the first three URLs
                                    // are kept.
                                    hasPicture = false;
                                    if (bean2.getImagess().size() == 1) {
                                        hasPicture = true;
                                        pOne = bean2.getImagess().get(0).getImageUrlString();
                                    } else if (bean2.getImagess().size() == 2) {
                                        pOne = bean2.getImagess().get(0).getImageUrlString();
                                        pTwo = bean2.getImagess().get(1).getImageUrlString();
                                        hasPicture = true;
                                    } else if (bean2.getImagess().size() >= 3) {
                                        pOne = bean2.getImagess().get(0).getImageUrlString();
                                        pTwo = bean2.getImagess().get(1).getImageUrlString();
                                        pThree = bean2.getImagess().get(2).getImageUrlString();
                                        hasPicture = true;
                                    } else {
                                        hasPicture = true;
                                    }
                                    style = 4;
                                    break;
                                case 2:
                                    style = 3;
                                    break;
                                default:
                                    style = bean2.getCommonStyle();
                                    break;
                            }
                            break;
                        case "2"://组图新闻
                            type = "2";
                            // Galleries fill up to three URLs; with no images, hasPicture keeps
                            // the value from the logo check.
                            if (bean2.getImagess().size() == 1) {
                                hasPicture = true;
                                pOne = bean2.getImagess().get(0).getImageUrlString();
                            } else if (bean2.getImagess().size() == 2) {
                                pOne = bean2.getImagess().get(0).getImageUrlString();
                                pTwo = bean2.getImagess().get(1).getImageUrlString();
                                hasPicture = true;
                            } else if (bean2.getImagess().size() >= 3) {
                                pOne = bean2.getImagess().get(0).getImageUrlString();
                                pTwo = bean2.getImagess().get(1).getImageUrlString();
                                pThree = bean2.getImagess().get(2).getImageUrlString();
                                hasPicture = true;
                            }

                            break;
                        case "3"://直播
                            type = "9";
                            break;
                        case "4"://外链-专题
                            type = "8";
                            break;
                        case "5"://视频
                            type = "3";
                            style = bean2.getVideoStyle();
                            break;
                        case "8":
                            type = "5";
                            // Live rooms are opened by room id, so the bean's ID is overwritten
                            // before the row is built.
                            bean2.setID(bean2.getRoomId());
                            break;
                        case "101"://话题
                            type = "10";
                            break;
                    }

                    // The hit count is parsed as an int, with an empty string read as 0; a
                    // non-numeric value throws and ends the conversion.
                    indexList.add(new GlobalNewsBean(
                            bean2.getTitle(),
                            bean2.getID(),
                            bean2.getRedirectURL(),
                            bean2.getLogo(),
                            style,
                            bean2.getPublishDate(),
                            type,
                            Integer.parseInt(StringUtils.isNotEmpty(bean2.getHitCount()) ? bean2.getHitCount() : "0"),
                            bean2.getSource(),
                            bean2.getCatalogID(),
                            hasPicture,
                            pOne,
                            pTwo,
                            pThree,
                            bean2.getLivetype(),
                            bean2.getCommentCount()
                    ));
                    break;

                case "3"://爆料
                    // Scoop rows (code "7") pass the comment count in the hit-count slot and
                    // always set hasPicture.
                    NewsBean bean3 = beanList.get(i).getNews();
                    if (bean3 != null) {
                        indexList.add(new GlobalNewsBean(
                                bean3.getTitle(),
                                bean3.getID(),
                                bean3.getLink(),
                                bean3.getLogo(),
                                0,
                                bean3.getPublishDate(),
                                "7",
                                bean3.getCommentCount(),
                                bean3.getSource(),
                                bean3.getCatalogID(),
                                true,
                                bean3.getLivetype()
                        ));
                    }
                    break;

                case "4"://-平台-
                    // Platform news becomes code "6", with the hit count parsed the same way as
                    // for regular news.
                    NewsBean bean4 = beanList.get(i).getNews();
                    if (bean4 != null) {
                        indexList.add(new GlobalNewsBean(
                                bean4.getTitle(),
                                bean4.getID(),
                                bean4.getRedirectURL(),
                                bean4.getLogo(),
                                0,
                                bean4.getPublishDate(),
                                "6",
                                Integer.parseInt(StringUtils.isNotEmpty(bean4.getHitCount()) ? bean4.getHitCount() : "0"),
                                bean4.getSource(),
                                bean4.getCatalogID(),
                                true,
                                bean4.getLivetype()
                        ));
                    }
                    break;
                case "5"://广告
                    // Ads become code "4". The constructor's positional slots carry ad fields here
                    // (catalog, content type, link id, link type), and the style string is parsed
                    // as an int.
                    AdvertiseBean bean = beanList.get(i).getAdv();
                    if (bean != null) {
                        indexList.add(new GlobalNewsBean(
                                bean.getTitle(),
                                bean.getId() + "",
                                bean.getLink(),
                                bean.getImageUrl(),
                                Integer.parseInt(bean.getStyle()),
                                bean.getCatalogID(),
                                "4",
                                0,
                                bean.getContentType(),
                                bean.getLinkId(),
                                true,
                                bean.getLinkType()
                        ));
                    }
                    break;
                case "6"://-平台-
                    // Catalog items "6", "7" and "8" become codes "11", "12" and "13", with the
                    // innercode as id and the catalog id in the catalog slot.
                    UnionBean unionBean = beanList.get(i).getCatalog();
                    if (unionBean != null) {
                        indexList.add(new GlobalNewsBean(
                                unionBean.getName(),
                                unionBean.getInnercode() + "",
                                "",
                                unionBean.getLogo(),
                                0,
                                null,
                                "11",
                                0,
                                null,
                                unionBean.getId(),
                                true,
                                null
                        ));
                    }
                    break;
                case "7"://-平台-
                    UnionBean unionBean1 = beanList.get(i).getCatalog();
                    if (unionBean1 != null) {
                        indexList.add(new GlobalNewsBean(
                                unionBean1.getName(),
                                unionBean1.getInnercode() + "",
                                "",
                                unionBean1.getLogo(),
                                0,
                                null,
                                "12",
                                0,
                                null,
                                unionBean1.getId(),
                                true,
                                null
                        ));
                    }
                    break;
                case "8"://-平台-
                    UnionBean unionBean2 = beanList.get(i).getCatalog();
                    if (unionBean2 != null) {
                        indexList.add(new GlobalNewsBean(
                                unionBean2.getName(),
                                unionBean2.getInnercode() + "",
                                "",
                                unionBean2.getLogo(),
                                0,
                                null,
                                "13",
                                0,
                                null,
                                unionBean2.getId(),
                                true,
                                null
                        ));
                    }
                    break;
                case "9"://图文直播
                    // Text-live rows (code "14") carry status and chat room id in the source and
                    // catalog slots; the hit string is parsed as an int.
                    TeleTextBean teleTextBean = beanList.get(i).getLiveNews();
                    if (teleTextBean != null) {
                        indexList.add(new GlobalNewsBean(
                                teleTextBean.getTitle(),
                                teleTextBean.getId() + "",
                                teleTextBean.getType(),
                                teleTextBean.getCoverPic(),
                                0,
                                teleTextBean.getStarttime(),
                                "14",
                                Integer.parseInt(teleTextBean.getHits()),
                                teleTextBean.getStatus(),
                                teleTextBean.getChatroomId(),
                                true,
                                null
                        ));
                    }
                    break;
                case "10"://话题
                    // Topic posts become code "15". The first tag names the circle, or empty if
                    // there is none. One to three pictures give that many thumbs; more than three
                    // keep the first three thumbs with pictureNum set to the full count, e.g. five
                    // pictures give pictureNum 5. The post's user must be present for the
                    // nickname.
                    CircleHomeBean circleHomeBean = beanList.get(i).getTopicInfo();  //话题信息
                    String topicName;  //圈子名称
                    int pictureNum = 0;  //图片数量
                    String picOne = "", picTwo = "", picThree = "";
                    hasPicture = false;

                    if (circleHomeBean != null) {

                        if (circleHomeBean.getTagList() != null && circleHomeBean.getTagList().size() > 0) { //如果贴子没有圈子，不显示
                            topicName = circleHomeBean.getTagList().get(0).getName();
                        } else topicName = "";

                        if (circleHomeBean.getPicList() != null && circleHomeBean.getPicList().size() > 0) {
                            hasPicture = true;
                            if (circleHomeBean.getPicList().size() == 1) {
                                pictureNum = 1;
                                picOne = circleHomeBean.getPicList().get(0).getThumb();
                            } else if (circleHomeBean.getPicList().size() == 2) {
                                pictureNum = 2;
                                picOne = circleHomeBean.getPicList().get(0).getThumb();
                                picTwo = circleHomeBean.getPicList().get(1).getThumb();
                            } else if (circleHomeBean.getPicList().size() == 3) {
                                pictureNum = 3;
                                picOne = circleHomeBean.getPicList().get(0).getThumb();
                                picTwo = circleHomeBean.getPicList().get(1).getThumb();
                                picThree = circleHomeBean.getPicList().get(2).getThumb();
                            } else {
                                picOne = circleHomeBean.getPicList().get(0).getThumb();
                                picTwo = circleHomeBean.getPicList().get(1).getThumb();
                                picThree = circleHomeBean.getPicList().get(2).getThumb();
                                pictureNum = circleHomeBean.getPicList().size();
                            }
                        }

                        indexList.add(new GlobalNewsBean(
                                circleHomeBean.getContent(),
                                circleHomeBean.getId() + "",
                                circleHomeBean.getVideo(),
                                circleHomeBean.getVideoThumb(),
                                "",
                                circleHomeBean.getType(),
                                circleHomeBean.getGmtCreate(),
                                "15",
                                circleHomeBean.getPageview(),
                                topicName,
                                circleHomeBean.getUser().getNickName(),
                                hasPicture,
                                "",
                                picOne,
                                picTwo,
                                picThree,
                                pictureNum)
                        );
                    }

                    break;
                case "11"://圈子
                    // Circles become code "16", with the description in the source slot.
                    CircleHomeBean.TagList circleTag = beanList.get(i).getCircleTag();  //圈子信息
                    if (circleTag != null) {
                        indexList.add(new GlobalNewsBean(
                                circleTag.getName(),
                                circleTag.getId() + "",
                                "",
                                circleTag.getPic(),
                                0,
                                "",
                                "16",
                                0,
                                circleTag.getDesc(),
                                "",
                                true,
                                ""
                        ));
                    }

                    break;
                case "12"://爆料专栏
                    // Scoop columns become code "17" and carry only name and id.
                    ScoopTopicBean scoopTopicBean = beanList.get(i).getBrokeNewsPlate();  //栏目信息
                    if (scoopTopicBean != null) {
                        indexList.add(new GlobalNewsBean(
                                scoopTopicBean.getName(),
                                scoopTopicBean.getId() + "",
                                "",
                                "",
                                0,
                                "",
                                "17",
                                0,
                                "",
                                "",
                                true,
                                ""
                        ));
                    }
                    break;
                case "13"://爆料

                    // Scoop posts become code "18". Up to three thumbnails are kept, but picNum
                    // stays 0 for one to three images and is set only for four or more, e.g. four
                    // images give picNum 4 and two images give 0.
                    ScoopListBean scoopListBean = beanList.get(i).getBrokeNews();  //爆料信息
                    hasPicture = false;
                    String one = "";
                    String two = "";
                    String three = "";
                    int picNum = 0;

                    if (scoopListBean != null) {
                        if (scoopListBean.getImages() != null && scoopListBean.getImages().size() > 0) {
                            hasPicture = true;
                            if (scoopListBean.getImages().size() == 1)
                                one = scoopListBean.getImages().get(0).getThumbnailUrl();
                            else if (scoopListBean.getImages().size() == 2) {
                                one = scoopListBean.getImages().get(0).getThumbnailUrl();
                                two = scoopListBean.getImages().get(1).getThumbnailUrl();
                            } else if (scoopListBean.getImages().size() == 3) {
                                one = scoopListBean.getImages().get(0).getThumbnailUrl();
                                two = scoopListBean.getImages().get(1).getThumbnailUrl();
                                three = scoopListBean.getImages().get(2).getThumbnailUrl();
                            } else {
                                one = scoopListBean.getImages().get(0).getThumbnailUrl();
                                two = scoopListBean.getImages().get(1).getThumbnailUrl();
                                three = scoopListBean.getImages().get(2).getThumbnailUrl();
                                picNum = scoopListBean.getImages().size();
                            }
                        }

                        // The column name is empty when the post has no column.
                        indexList.add(new GlobalNewsBean(
                                scoopListBean.getBrokeNews().getTitle(),
                                scoopListBean.getBrokeNews().getId() + "",
                                scoopListBean.getBrokeNews().getUrl(),
                                scoopListBean.getBrokeNews().getCoverImgUrl(),
                                scoopListBean.getBrokeNews().getStatus() + "",
                                scoopListBean.getBrokeNews().getType(),
                                scoopListBean.getBrokeNews().getCreatetime(),
                                "18",
                                scoopListBean.getBrokeNews().getClickAmount(),
                                scoopListBean.getBrokePlate() != null ? scoopListBean.getBrokePlate().getName() : "",
                                scoopListBean.getBrokeNews().getContent(),
                                hasPicture,
                                "",
                                one,
                                two,
                                three,
                                picNum
                        ));
                    }
                    break;

                case "14"://活动

                    ActDetailsBean actDetailsBean = beanList.get(i).getActivity();  //活动信息

                    // The view count falls back to 0 when any link in the nested activity chain is
                    // missing, since the exception is swallowed; the null check on the bean comes
                    // after.
                    int personNum = 0;
                    try {
                        personNum = actDetailsBean.getActivity().getActivity().getPageViews().intValue();
                    } catch (Exception e) {
                    }

                    if (actDetailsBean != null) {

                        // Activity rows become code "19", with the digest in the catalog slot.
                        indexList.add(new GlobalNewsBean(
                                actDetailsBean.getActivity().getActivity().getActName(),
                                actDetailsBean.getActivity().getActivity().getId() + "",
                                "",
                                actDetailsBean.getActivity().getActivity().getPosterUrl(),
                                0,
                                actDetailsBean.getActivity().getActivity().getCreateTime(),
                                "19",
                                personNum,
                                "",
                                actDetailsBean.getActivity().getActivity().getDigest(),
                                true,
                                "19"
                        ));
                    }
                    break;
            }
        }

        // Load-more appends; anything else replaces the rows. Both change the same list instance
        // the adapter holds.
        if (isMore) {
            mDataList.addAll(indexList);
        } else {
            mDataList.clear();
            mDataList.addAll(indexList);
        }

        // The wrapper is notified rather than the inner adapter so header and feed positions are
        // rebound together.
        mHeaderAndFooterWrapper.notifyDataSetChanged();
    }

    /**
     * 导航栏指示器
     *
     * @param position
     */
    private void setIndicator(int position) {
        // Highlights the dot at the selected page and turns every other dot off; before
        // setNavigation builds any dots, calls do nothing.
        if (imgs == null) return;
        for (int i = 0; i < imgs.length; i++) {
            if (i == position) {
                imgs[i].setImageResource(R.drawable.navigation_indicator_on);
            } else {
                imgs[i].setImageResource(R.drawable.navigation_indicator_off);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        super.onResume();

        //设置获取消息点
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // A millisecond timestamp goes into the request URL and into the code that encrypts the
        // body and decodes the reply, so both sides use the same per-request value.
        String time = sdf.format(new Date());
        String code = "<KEY_PREFIX>" + time + "<KEY_SUFFIX>";
        String url = "http://societyapi.example/api?timestamp=" + time;

        // Only with the circle feature on. The red dot shows only when the reply code is 200, data
        // is present, the user is logged in and data reports new messages; it is hidden if not
        // logged in or nothing is new, and errors change nothing.
        if (isHaveCircle) {
            String userName = (String) AppContext.getApp().getConValue("userName");
            OkHttpUtils
                    .postByte()
                    .url(url)
                    .content(DESedeUtil.encryptMode(code, "siteId=<SITE_ID>&method=messageNotice&username=" + userName))
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .build()
                    .execute(new DeCodeGenericsCallback<JsonCircleMessage>(new JsonGenericsSerializator(), code) {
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
                                        public void error(String s) {
                                        }
                                    });
                                } else {
                                    // A successful reply without data leaves the dot as it was and
                                    // only logs.
                                    Log.i("message", "do not have any new msg");
                                }
                            }
                        }
                    });
        }

        //统计start
        StatService.onResume(this);
        // Page-start and resume analytics calls, paired with the matching end and pause calls in
        // onPause; the shared video manager is resumed as well.
        StatService.onPageStart(getContext(), "首页");
        MobclickAgent.onPageStart("首页");
        MobclickAgent.onResume(getContext());
        GSYVideoManager.onResume();
        //统计end

    }

    @Override
    public void onPause() {
        super.onPause();

        //统计start
        StatService.onPause(this);
        // Mirror of onResume: ends the page analytics session and pauses shared video playback.
        StatService.onPageEnd(getContext(), "首页");
        MobclickAgent.onPageEnd("首页");
        MobclickAgent.onPause(getContext());
        GSYVideoManager.onPause();
        //统计end
    }

    /**
     * 导航栏跳转
     */
    private void navigationSkip(HomeBean.SecMenus bean) {
        // Routes a navigation cell by its typeId, and for some types by styleId too. Type 1 opens
        // an info list when styleId is 1 and a custom program list otherwise. Type 9 chooses town,
        // government, special or town3 pages by styleId and shows an error toast for anything
        // else. Type 5 does nothing, and any unmatched typeId falls back to the default activity
        // page.
        switch (bean.getTypeId()) {
            case 1://首页咨询
                //展示样式 1展示咨询列表，否则展示自定义栏目列表
                if (bean.getStyleId() == 1) {
                    Router.build("info").with("title", bean.getMenuName()).with("id", bean.getSecondId() + "").with("type", "-1").go(this);
                } else {
                    Router.build("program").with("title", bean.getMenuName()).with("menuId", bean.getSecondId() + "").with("type", "-1").go(this);
                }
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "information");
                break;

            case 2://活动
                Router.build("activity_list").with("title", bean.getMenuName()).go(this);
                break;

            case 3://直播
                Router.build("liveList").with("title", bean.getMenuName()).go(this);
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "liveList");
                break;
            case 4://公告
                Router.build("adv").with("title", bean.getMenuName()).with("url", bean.getUrl()).with("id", "").go(this);
                break;
            case 5://广告
                break;
            case 6://区县
                Router.build("newslist").with("title", bean.getMenuName()).with("id", bean.getUrl()).go(this);
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "sections");
                break;
            case 7://好生活
                RouterManager.router("goodlife", this);
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "goodLife");
                break;
            case 8://小视频
                Router.build("smallvideo").go(this);
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "smallvideo");
                break;
            case 9://乡镇/政务/专题
                switch (bean.getStyleId()) {
                    case 1://乡镇
                        Router.build("town").with("title", bean.getMenuName()).with("sectionId", bean.getUrl()).go(this);
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "townDetail");
                        break;
                    case 2://政务
                        Router.build("gov").with("title", bean.getMenuName()).with("sectionId", bean.getUrl()).go(this);
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "govDetail");
                        break;
                    case 3://专题
                        Router.build("special").with("title", bean.getMenuName()).with("sectionId", bean.getUrl()).go(this);
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "speciaDetail");
                        break;
                    case 4://乡镇3
                        Router.build("union_town3").with("title", bean.getMenuName()).with("sectionId", bean.getUrl()).go(this);
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "townDetail");
                        break;
                    default:
                        Toasty.normal(getContext(), "类型出错！", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            case 10://图文直播
                Router.build("teletext_list").with("title", bean.getMenuName()).go(this);
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "teletextList");
                break;
            case 11://新直播
                // The new-live route gets the menu URL as id and the styleId as its type.
                Router.build("newlive").with("title", bean.getMenuName()).with("id", bean.getUrl()).with("type", bean.getStyleId()).go(this);
                break;
            case 12://混合直播
                // The mixed live route takes a type filter: empty for everything, "2" for live
                // only, "1" for video only.
                Router.build("mix_live").with("title", bean.getMenuName()).with("type", "").go(this);//全部直播、视频
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "mixLive");
                break;
            case 13://全部直播
                Router.build("mix_live").with("title", bean.getMenuName()).with("type", "2").go(this);
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "mixLive");
                break;
            case 14://全部视频
                Router.build("mix_live").with("title", bean.getMenuName()).with("type", "1").go(this);
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "mixLive");
                break;
            case 15://乡镇2
                Router.build("union_town2").with("title", bean.getMenuName()).with("id", bean.getUrl()).go(this);
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "townDetail");
                break;
            case 16://活动
                Router.build("activity_list_temp").with("title", bean.getMenuName()).go(getActivity());
                break;
            case 17://抽奖
                Router.build("luck_draw").with("title", bean.getMenuName()).with("id", bean.getSecondId() + "").go(getActivity());
                break;
            case 18://同城
                Router.build("city").with("title", bean.getMenuName()).go(getActivity());
                break;
            case 19://爆料
                Router.build("scoop").with("title", bean.getMenuName()).go(getActivity());
                break;
            case 21://大赛
                RouterManager.router("bestone_type", this);
                break;
            case 22://新直播列表
                Router.build("newlive_list").with("title", bean.getMenuName()).go(this);
                break;

            default:
                Router.build("activity_default").with("title", bean.getMenuName()).go(getActivity());
                break;
        }
    }

    /**
     * Called by a pager when this page becomes visible or hidden. Becoming visible tries the lazy
     * first load and logs the scene; becoming hidden releases all video players.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // This can run before onCreateView; lazyLoad's mIsPrepared check stops it from
            // touching unbound views then.
            lazyLoad();
            ActionLogUtils.getInstance().onResume(getActivity(), "home");
        } else {
            GSYVideoPlayer.releaseAllVideos(); //关闭小视频释放
            ActionLogUtils.getInstance().onPause(getActivity(), "home");
        }
    }

    /**
     * 懒加载
     */
    public void lazyLoad() {
        // All three conditions are needed: visible, views created, and not yet loaded. Of
        // onCreateView and setUserVisibleHint, whichever satisfies them second starts the load.
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    /**
     * 首次加载数据
     */
    private void loadData() {
        // The flag is set before any request so another visibility change during loading cannot
        // start a second first load.
        mIsInited = true;

        //获取配置所有信息
        mPresenter.getConfig();

        //获取广告所有信息
        mPresenter.getAdvData();

        //拉取信息
        getData();
    }

    /**
     * 广告栏图片
     */
    class AdvsImageHolderView implements SimpleHolder<AdvertiseBean> {

        /**
         * Each holder creates one ImageView in createView, which UpdateUI then fills for whatever
         * ad the page shows.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // FIT_XY stretches the ad image to fill the carousel page.
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, AdvertiseBean data) {

            // Loading through the application context ties the request to the app's lifecycle
            // rather than this fragment's.
            Glide.with(context.getApplicationContext())
                    .load(data.getImageUrl())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.adv_group_no_img)
                            .error(R.drawable.adv_group_no_img)
                    )
                    .into(imageView);
        }
    }

    /**
     * banner图片
     */
    class BannerImageHolderView implements SimpleHolder<HomeBean.TopNews> {

        /**
         * Same pattern as the ad holder: one ImageView per page, filled with the headline image.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, HomeBean.TopNews data) {
            // Uses the shared options from initView, so headlines show the large default cover
            // while loading or when loading fails.
            Glide.with(context.getApplicationContext()).load(data.getArticleImg()).apply(options).into(imageView);
        }
    }

}
