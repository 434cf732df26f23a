/*
 * Shows one news section as a pull-to-refresh list whose header holds an image banner, with ads
 * mixed into the news rows. A load runs as a chain of presenter calls: the banner count
 * (getHeaderNum to setHeaderNum or setHeaderError), then ad groups (getAdvData to setAdvData or
 * setAdvError), then news (getDatas to setDatas). setDatas moves the first topNum items into the
 * banner and the rest into newsList. setNews then turns all of newsList into GlobalNewsBean rows
 * with styles and paging cursors set. Refresh and reload reset page, newsId and advPostion and
 * restart the chain, while load-more goes straight to getDatas.
 */
package com.ixnevex.cloud.webtv.yunshang.news.information.info.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.luck.picture.lib.tools.ScreenUtils;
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
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.ViewPageFragment;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemAdvCommon;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemAdvGroup;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemAdvLarge;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCatchNews;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonLarge;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonLeft;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonRight;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonThreePics;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemGoodLife;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemNoPicture;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemPicture;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemSkipUtils;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemSmallVideo;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemTitleNews;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemTopNews;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemTopNoPicture;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemUnion;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemVideoLarge;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemVideoLeft;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemVideoRight;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.AdvertiseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsStyleBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 咨询板块Fragment
 */
public class InformationFragment extends ViewPageFragment implements InformationFragmentContract.InformationFragmentView {

    @BindView(R.id.listview)
    RecyclerView listview;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    /**
     * Adds the banner header as an extra first row, so adapter positions count one more than
     * indexes into mDataList.
     */
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    /**
     * Backs the inner adapter and is replaced whole by setNews on every render, so it must stay
     * the same list instance the adapter was built with.
     */
    private List<GlobalNewsBean> mDataList;//正常列表数据
    SimpleBannerView mInfomationBanner;//蜜汁banner
    private InformationFragmentPresenter mPresenter;
    /**
     * Ad groups from the last ad reply; setNews uses one group for each fourth news row.
     */
    private List<AdvHomeBean> advList;
    /**
     * Holds the first topNum items of the latest non-append load; the banner's click listener
     * indexes into it by page.
     */
    private List<NewsBean> bannerList;
    /**
     * Raw news items received so far: a refresh replaces them and load-more appends, and setNews
     * always reprocesses the whole list.
     */
    private List<NewsBean> newsList;
    /**
     * One-based list positions that have a custom style template, built in initView from the
     * configured style list; stays null when that list is missing or empty.
     */
    private int[] pos;
    /**
     * Index into the style list, written by isSpecial and read right after it by setNews.
     */
    private int position;
    private int topNum = 0;
    /**
     * Cursor for sections paged by item id: "0" starts from the top, and setNews sets it to the
     * last item's id or "-1".
     */
    private String newsId = "0";
    /**
     * Page number for sections whose id is 1000000 or more; it starts at 1 and setNews raises it
     * after each render.
     */
    private int page = 1;
    /**
     * Scratch flag shared by the banner click handler and setNews, set again for every item before
     * use.
     */
    private boolean hasPicture;
    private RequestOptions options;
    /**
     * Next ad group to insert; reset to 0 before each load because setNews walks newsList from its
     * start each time.
     */
    private int advPostion = 0;

    private List<GlobalNewsBean> indexList;
    /**
     * Section id passed to every presenter call; it must parse as an int, since paging mode is
     * chosen by comparing it with 1000000.
     */
    private String sectionId;

    /**
     * Builds the fragment for one section: the id is set on the field at once and also stored in
     * the arguments.
     */
    public static InformationFragment newInstance(String catalogId) {
        InformationFragment fragment = new InformationFragment();
        fragment.setSectionId(catalogId);
        // Kept in the arguments too, so a fragment that the system recreates keeps its section.
        Bundle args = new Bundle();
        args.putString("catalogId", catalogId);
        fragment.setArguments(args);
        return fragment;
    }

    private void setSectionId(String catalogId) {
        sectionId = catalogId;
    }

    /**
     * rootView is kept across calls, so inflating, binding and the first load run only once; later
     * calls return the same view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Arguments take precedence over the field set in newInstance.
            if (getArguments() != null) {
                sectionId = getArguments().getString("catalogId");
            }
            rootView = inflater.inflate(R.layout.fragment_information, container, false);
            ButterKnife.bind(this, rootView);
            // initView must run before setListenter, because it creates mPresenter and the banner
            // view that the listeners use.
            initView();
            setListenter();
            // Starts the load chain; with no section id the empty state is shown and no request is
            // made.
            if (StringUtils.isNotEmpty(sectionId)) {
                mPresenter.getHeaderNum(sectionId);
            } else {
                setEmpty("暂无任何内容！");
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the kept root view from its parent so the view can be attached again.
        ViewGroup parent = ((ViewGroup) rootView.getParent());
        if (parent != null) {
            parent.removeView(rootView);
        }
    }

    /**
     * Sets up loading state, lists, presenter, refresh layout, image options, style positions and
     * the adapter.
     */
    private void initView() {
        // The loading mask shows a spinner until setDatas or one of the error callbacks changes
        // its status.
        loadMask.setStatus(LoadingLayout.Loading);
        mDataList = new ArrayList<>();
        advList = new ArrayList<>();
        bannerList = new ArrayList<>();
        newsList = new ArrayList<>();
        mPresenter = new InformationFragmentPresenter(this);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        refresh.setEnableLoadMore(true);
        // Content ignores touches while a refresh or load-more runs, so the list cannot be changed
        // under an ongoing gesture.
        refresh.setDisableContentWhenLoading(true);
        refresh.setDisableContentWhenRefresh(true);
        options = new RequestOptions()
                .placeholder(R.drawable.cover_large_default)//占位图
                .error(R.drawable.cover_large_default)//错误的时候的图
                .priority(Priority.HIGH);
        //判断是否开启个性化
        List<NewsStyleBean> sBeanList = (List<NewsStyleBean>) ((AppContext) getActivity().getApplication()).getConfData().get("styleBeanList");
        // The cast requires "globalStyle" to be present as a Boolean in the app config.
        boolean globalStyle = (boolean) ((AppContext) getActivity().getApplication()).getConValue("globalStyle");
        if (globalStyle) {
            //开启
            if (sBeanList != null && sBeanList.size() > 0) {
                // With global styles on, entry 0 of the style list is skipped. Example: positions
                // [x, 3, 7] give pos = {3, 7}, and setNews adds 1 back so pos index 0 maps to
                // style entry 1. Entries whose position is 0 leave 0 in their slot, which matches
                // no row.
                pos = new int[sBeanList.size() - 1];
                for (int i = 1; i < sBeanList.size(); i++) {
                    if (sBeanList.get(i).getPosition() != 0) {
                        pos[i - 1] = sBeanList.get(i).getPosition();
                    }
                }
            }
        } else {
            //未开启
            if (sBeanList != null && sBeanList.size() > 0) {
                // With global styles off, pos maps one-to-one onto the style list. Example:
                // positions [2, 5] give pos = {2, 5}.
                pos = new int[sBeanList.size()];
                for (int i = 0; i < sBeanList.size(); i++) {
                    pos[i] = sBeanList.get(i).getPosition();
                }
            }
        }

        listview.setLayoutManager(new LinearLayoutManager(getContext()));
        listview.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(getContext(), R.color.global_gray_lv4)));
        // The header is inflated without a parent; the wrapper attaches it as the list's first
        // row.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.header_infomation_layout, null);

        //蜜汁banner
        mInfomationBanner = headView.findViewById(R.id.infomation_banner);

        //父类adapter
        MultiItemTypeAdapter mAdapter = new MultiItemTypeAdapter<>(getContext(), mDataList);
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
        mAdapter.addItemViewDelegate(new ItemCommonThreePics(getContext()));

        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mAdapter);
        mHeaderAndFooterWrapper.addHeaderView(headView);
        listview.setAdapter(mHeaderAndFooterWrapper);
        // The first notify shows only the header row, since mDataList is still empty at this
        // point.
        mHeaderAndFooterWrapper.notifyDataSetChanged();
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                GlobalNewsBean bean = null;
                //判断是否有头布局
                if (listview.getAdapter().getItemCount() == mDataList.size()) {
                    //无
                    bean = mDataList.get(position);
                    ItemSkipUtils.getInstance().itemSkip(bean, getContext());
                } else {
                    //有
                    if (position != 0) {
                        bean = mDataList.get(position - 1);
                    }
                }
                ItemSkipUtils.getInstance().itemSkip(bean, getContext());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void setListenter() {
        // Pull-to-refresh resets all paging state and reruns the full chain, which also fetches
        // the banner count and ads again.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                newsId = "0";
                advPostion = 0;
                mPresenter.getHeaderNum(sectionId);
            }
        });
        // Load-more skips the banner and ad requests and asks for the next news batch; the reply
        // comes back through setDatas.
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                advPostion = 0;
                // Paging mode depends on the section id. Example: section "1000005" sends the page
                // number ("2" after the first render), while section "42" sends the id of the last
                // news item received.
                if (Integer.parseInt(sectionId) >= 1000000) {
                    mPresenter.getDatas(sectionId, "" + page);
                } else {
                    mPresenter.getDatas(sectionId, newsId);
                }
            }
        });
        // Retry from the error mask resets paging like a refresh and restarts the chain from the
        // banner count.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                page = 1;
                newsId = "0";
                advPostion = 0;
                mPresenter.getHeaderNum(sectionId);
            }
        });
        mInfomationBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                NewsBean bean = bannerList.get(position);
                hasPicture = StringUtils.isPictureSuccess(bean.getLogo());
                String type = "";
                int style = 0;
                String pOne = "";
                String pTwo = "";
                String pThree = "";
                // Maps source types to display types: "1" to "1", "2" to "2", "3" to "9", "4" to
                // "8", "5" to "3", "8" to "5", "101" to "10". Any other type keeps an empty type
                // string and style 0.
                switch (bean.getType()) {
                    case "1":
                        type = "1";
                        // Picture flag 0 uses the item's common style, 1 the multi-picture style 4
                        // with up to three image urls, and 2 style 3.
                        switch (bean.getPluralPicsFlag()) {
                            case 0:
                                style = bean.getCommonStyle();
                                break;
                            case 1:
                                hasPicture = false;
                                if (bean.getImagess().size() == 1) {
                                    hasPicture = true;
                                    pOne = bean.getImagess().get(0).getImageUrlString();
                                } else if (bean.getImagess().size() == 2) {
                                    pOne = bean.getImagess().get(0).getImageUrlString();
                                    pTwo = bean.getImagess().get(1).getImageUrlString();
                                    hasPicture = true;
                                } else if (bean.getImagess().size() >= 3) {
                                    pOne = bean.getImagess().get(0).getImageUrlString();
                                    pTwo = bean.getImagess().get(1).getImageUrlString();
                                    pThree = bean.getImagess().get(2).getImageUrlString();
                                    hasPicture = true;
                                } else {
                                    hasPicture = false;
                                }
                                style = 4;
                                break;
                            case 2:
                                style = 3;
                                break;
                            default:
                                style = bean.getCommonStyle();
                                break;
                        }
                        break;
                    case "2":
                        type = "2";
                        if (bean.getImagess().size() == 1) {
                            pOne = bean.getImagess().get(0).getImageUrlString();
                            hasPicture = true;
                        } else if (bean.getImagess().size() == 2) {
                            pOne = bean.getImagess().get(0).getImageUrlString();
                            pTwo = bean.getImagess().get(1).getImageUrlString();
                            hasPicture = true;
                        } else if (bean.getImagess().size() >= 3) {
                            pOne = bean.getImagess().get(0).getImageUrlString();
                            pTwo = bean.getImagess().get(1).getImageUrlString();
                            pThree = bean.getImagess().get(2).getImageUrlString();
                            hasPicture = true;
                        } else {
                            hasPicture = false;
                        }
                        break;
                    case "3":
                        type = "9";
                        break;
                    case "4":
                        type = "8";
                        break;
                    case "5":
                        type = "3";
                        style = bean.getVideoStyle();
                        break;
                    case "8":
                        // Live items are opened by their room id, so it replaces the item's ID
                        // before the bean is built.
                        bean.setID(bean.getRoomId());
                        type = "5";
                        break;
                    case "101":
                        type = "10";
                        break;
                }

                // The hit count is parsed with Integer.parseInt, so it must be a numeric string.
                ItemSkipUtils.getInstance().itemSkip(
                        new GlobalNewsBean(
                                bean.getTitle(),
                                bean.getID(),
                                bean.getRedirectURL(),
                                bean.getLogo(),
                                style,
                                bean.getPublishDate(),
                                type,
                                Integer.parseInt(bean.getHitCount()),
                                bean.getSource(),
                                bean.getCatalogID(),
                                hasPicture, pOne, pTwo, pThree,
                                bean.getLivetype()
                        ), getContext());
            }
        });
    }

    @Override
    public void setDatas(List<NewsBean> beanList, boolean isMore) {
        // A reply that lands after the fragment has left its activity (e.g. on rotation) has no
        // screen to fill.
        if (getActivity() == null) {
            return;
        }
        // Both refresh indicators are finished no matter which action started this load.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        if (isMore) {
            //加载更多
            newsList.addAll(beanList);
            setNews();
        } else {
            // A non-append reply always rebuilds the banner from scratch.
            bannerList.clear();
            //刷新操作
            if (topNum != 0) {
                //有轮播图
                mInfomationBanner.setVisibility(View.VISIBLE);
                // When the reply has no more items than the banner count, all of them go to the
                // banner. Example: topNum 3 with 2 items gives 2 banner pages and an empty list.
                if (topNum >= beanList.size()) {
                    bannerList.addAll(beanList);
                    setBanner();
                    newsList = new ArrayList<>();
                } else {
                    // Otherwise the first topNum items form the banner and the rest form the list.
                    // Example: topNum 2 with 10 items gives 2 banner pages and 8 list rows.
                    for (int i = 0; i < topNum; i++) {
                        bannerList.add(beanList.get(i));
                    }
                    beanList.removeAll(bannerList);
                    newsList.clear();
                    newsList.addAll(beanList);
                    setBanner();
                }
            } else {
                // A banner count of 0 hides the banner, and every item goes to the list.
                mInfomationBanner.setVisibility(View.GONE);
                //无轮播图
                newsList.clear();
                newsList.addAll(beanList);
            }
            //设置普通数据
            setNews();
        }
    }

    /**
     * Rebuilds the whole display list from newsList in three passes: style assignment, paging
     * cursor update, then conversion to rows with ads inserted.
     */
    private void setNews() {
        indexList = new ArrayList<>();
        // The casts require "globalStyle", "globalCommon" and "globalVideo" to be present in the
        // app config as Boolean and Integer.
        boolean globalStyle = (boolean) ((AppContext) getActivity().getApplication()).getConValue("globalStyle");
        int globalCommon = (int) ((AppContext) getActivity().getApplication()).getConValue("globalCommon");
        int globalVideo = (int) ((AppContext) getActivity().getApplication()).getConValue("globalVideo");
        for (int i = 0; i < newsList.size(); i++) {
            //判断是否个性化
            if (isSpecial(i)) {
                if (globalStyle) {
                    // Undoes the skip of style entry 0 made in initView when global styles are on.
                    position = position + 1;
                }
                //获取具体动态模板
                List<NewsStyleBean> sBeanList = (List<NewsStyleBean>) ((AppContext) getActivity().getApplication()).getConfData().get("styleBeanList");
                newsList.get(i).setCommonStyle(sBeanList.get(position).getCommonStyle());
                newsList.get(i).setVideoStyle(sBeanList.get(position).getVideoStyle());
            } else {
                // Rows without a custom template get the app-wide common and video styles.
                newsList.get(i).setCommonStyle(globalCommon);
                newsList.get(i).setVideoStyle(globalVideo);
            }
        }
        //记录下一次加载所用的分页参数
        if (Integer.parseInt(sectionId) >= 1000000) {
            // Runs after every render, including a refresh, which resets page to 1 and leaves it
            // at 2 for the next load-more.
            page++;
        } else {
            try {
                // An empty newsList makes get(-1) throw, and the cursor becomes "-1".
                newsId = newsList.get(newsList.size() - 1).getID();
            } catch (Exception e) {
                newsId = "-1";
            }
        }
        for (int i = 0; i < newsList.size(); i++) {
            // Starts from whether the logo url counts as a usable picture; the multi-picture
            // branches override this.
            hasPicture = StringUtils.isPictureSuccess(newsList.get(i).getLogo());
            String type = "";
            String pOne = "";
            String pTwo = "";
            String pThree = "";
            int style = 0;

            switch (newsList.get(i).getType()) {
                case "1":
                    //普通新闻
                    type = "1";

                    switch (newsList.get(i).getPluralPicsFlag()) {
                        case 0:
                            style = newsList.get(i).getCommonStyle();
                            break;
                        // Multi-picture news takes up to three image urls in order. hasPicture is
                        // true only if at least one image exists, and style 4 is used either way.
                        case 1:
                            hasPicture = false;
                            if (newsList.get(i).getImagess().size() == 1) {
                                hasPicture = true;
                                pOne = newsList.get(i).getImagess().get(0).getImageUrlString();
                            } else if (newsList.get(i).getImagess().size() == 2) {
                                pOne = newsList.get(i).getImagess().get(0).getImageUrlString();
                                pTwo = newsList.get(i).getImagess().get(1).getImageUrlString();
                                hasPicture = true;
                            } else if (newsList.get(i).getImagess().size() >= 3) {
                                pOne = newsList.get(i).getImagess().get(0).getImageUrlString();
                                pTwo = newsList.get(i).getImagess().get(1).getImageUrlString();
                                pThree = newsList.get(i).getImagess().get(2).getImageUrlString();
                                hasPicture = true;
                            } else {
                                hasPicture = false;
                            }
                            style = 4;
                            break;
                        case 2:
                            style = 3;
                            break;
                        default:
                            style = newsList.get(i).getCommonStyle();
                            break;
                    }

                    break;
                case "2":
                    //专题
                    type = "2";
                    // Topics collect images the same way, but keep the style at 0.
                    if (newsList.get(i).getImagess().size() == 1) {
                        pOne = newsList.get(i).getImagess().get(0).getImageUrlString();
                        hasPicture = true;
                    } else if (newsList.get(i).getImagess().size() == 2) {
                        pOne = newsList.get(i).getImagess().get(0).getImageUrlString();
                        pTwo = newsList.get(i).getImagess().get(1).getImageUrlString();
                        hasPicture = true;
                    } else if (newsList.get(i).getImagess().size() >= 3) {
                        pOne = newsList.get(i).getImagess().get(0).getImageUrlString();
                        pTwo = newsList.get(i).getImagess().get(1).getImageUrlString();
                        pThree = newsList.get(i).getImagess().get(2).getImageUrlString();
                        hasPicture = true;
                    } else {
                        hasPicture = false;
                    }
                    break;
                case "3":
                    //图集
                    type = "9";
                    break;
                case "4":
                    //快讯
                    type = "8";
                    break;
                case "5":
                    //视频
                    type = "3";
                    style = newsList.get(i).getVideoStyle();
                    break;
                case "8":
                    //直播
                    newsList.get(i).setID(newsList.get(i).getRoomId());
                    type = "5";
                    break;
                case "101":
                    //问卷调查
                    type = "10";
                    break;
            }
            //实例化Bean对象
            indexList.add(new GlobalNewsBean(
                    newsList.get(i).getTitle(),
                    newsList.get(i).getID(),
                    newsList.get(i).getRedirectURL(),
                    newsList.get(i).getLogo(),
                    style,
                    newsList.get(i).getPublishDate(),
                    type,
                    Integer.parseInt(newsList.get(i).getHitCount()),
                    newsList.get(i).getSource(),
                    newsList.get(i).getCatalogID(),
                    hasPicture, pOne, pTwo, pThree, newsList.get(i).getLivetype(), newsList.get(i).getCommentCount()));
            // Inserts one ad after every fourth news row while ad groups remain. Example: 10 news
            // items and 3 groups put ads after rows 4 and 8, using groups 0 and 1, for 12 rows in
            // all.
            if ((i + 1) % 4 == 0) {
                if (advPostion < advList.size()) {
                    //广告list
                    List<AdvertiseBean> list = advList.get(advPostion).getAdvertise();
                    advPostion++;
                    if (list != null && list.size() > 0) {
                        // Picks one ad from the group at random, so the same slot may show a
                        // different ad after each render.
                        Random rd = new Random();
                        int rdNum = rd.nextInt(list.size());
                        AdvertiseBean advertiseBean = list.get(rdNum);
                        // Ads are typed "4"; their style string must parse as an int.
                        indexList.add(new GlobalNewsBean(
                                advertiseBean.getTitle(),
                                advertiseBean.getId() + "",
                                advertiseBean.getLink(),
                                advertiseBean.getImageUrl(),
                                Integer.parseInt(advertiseBean.getStyle()),
                                advertiseBean.getCatalogID(),
                                "4", 0, advertiseBean.getContentType(),
                                advertiseBean.getLinkId(), true, advertiseBean.getLinkType()));
                    }
                }
            }
        }
        // Replaces the adapter's data in place and notifies the wrapper, so header rows and data
        // rows are redrawn together.
        mDataList.clear();
        mDataList.addAll(indexList);
        mHeaderAndFooterWrapper.notifyDataSetChanged();
    }

    /**
     * banner处理
     */
    private void setBanner() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mInfomationBanner.getLayoutParams();
        // Sets the banner height to half the screen width, a 2:1 frame. Example: width 1080 gives
        // height 540.
        params.height = ((ScreenUtils.getScreenWidth(getContext())) / 2) * 1;
        mInfomationBanner.setLayoutParams(params);

        List<String> titleNames = new ArrayList<>();
        for (int i = 0; i < bannerList.size(); i++) {
            titleNames.add(bannerList.get(i).getTitle());
        }
        // Titles are passed to the page indicator as an array in the same order as bannerList.
        String[] titleStrings = new String[titleNames.size()];
        titleNames.toArray(titleStrings);
//        规则：
//        1、仅仅一条数据时，不循环，不轮播，显示文本。
//        2、多条数据时，循环轮播，不显示文本。
        if (bannerList.size() == 1) {
            mInfomationBanner.setCanLoop(false);//不可循环
            mInfomationBanner.setTextBanner(titleStrings[0]);
        } else {
            //轮播
            mInfomationBanner.setCanLoop(true);//可循环
        }

        // Each page gets a BannerViewHolder, and pages advance every 3000 ms with right-aligned
        // indicator dots.
        mInfomationBanner.setPages(new SimpleHolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerViewHolder();
            }
        }, bannerList)
                .startTurning(3000)
                .setPageIndicator(new int[]{R.drawable.banner_indicator_off, R.drawable.banner_indicator_on}, titleStrings)
                .setPageIndicatorAlign(SimpleBannerView.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
    }

    /**
     * 判断个性化
     */
    private boolean isSpecial(int pos) {
        // Checks whether row pos (zero-based) has a custom style by looking for pos + 1 in the pos
        // array. Example: pos = {3, 7} and row 6 give true with position 1. position is reset to 0
        // first, and a null array throws inside the try, which returns false.
        position = 0;
        try {
            for (int i = 0; i < this.pos.length; i++) {
                if (this.pos[i] == (pos + 1)) {
                    position = i;
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void setHeaderNum(int num) {
        int sectionBannerNum = (int) AppContext.getApp().getConValue("sectionBannerNum");
        if (num <= sectionBannerNum) {
            topNum = num;
        } else {
            topNum = sectionBannerNum;
        }
        mPresenter.getAdvData(sectionId);
    }

    @Override
    public void setHeaderError() {
        // A failed count means no banner, but the chain still continues to ads and news.
        topNum = 0;
        mPresenter.getAdvData(sectionId);
    }

    @Override
    public void setAdvData(List<AdvHomeBean> beanList) {
        advList.clear();
        advList.addAll(beanList);
        if (Integer.parseInt(sectionId) >= 1000000) {
            mPresenter.getDatas(sectionId, "" + page);
        } else {
            mPresenter.getDatas(sectionId, newsId);
        }

    }

    @Override
    public void setAdvError(String msg) {
        if (Integer.parseInt(sectionId) >= 1000000) {
            mPresenter.getDatas(sectionId, "" + page);
        } else {
            mPresenter.getDatas(sectionId, newsId);
        }
    }

    @Override
    public void setError(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setEmpty(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setErrorText(msg);
        loadMask.setErrorImage(R.drawable.empty_content);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }


    @Override
    public void setNetError(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showMessage(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        Toasty.normal(getContext(), msg, Toast.LENGTH_SHORT).show();
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showLog(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Banner page view: one full-bleed ImageView per page, filled with the item's logo.
     */
    class BannerViewHolder implements SimpleHolder<NewsBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, NewsBean data) {
            // Loads through the application context with the shared options, which show the
            // default cover while loading and on failure.
            Glide.with(context.getApplicationContext()).load(data.getLogo()).apply(options).into(imageView);
        }
    }
}
