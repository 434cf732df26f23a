/*
 * Shows one section's news as a scrolling list, with an optional banner built from the first items
 * above it and advertisements mixed into the rows. Loading is a chain of presenter calls. The
 * header count request runs first, then the advertisement request, then the news request, and each
 * one is started from the previous callback whether that callback reports success or failure. This
 * order means topNum and advList are set before setDatas splits the results. setDatas fills
 * bannerList and newsList, and setNews then rebuilds the whole adapter list from newsList: it
 * assigns styles, maps item types and inserts ads. The paging fields page, newsId and advPostion
 * are shared by the refresh, load-more and reload listeners and by the callbacks that advance
 * them.
 */
package com.ixnevex.cloud.webtv.yunshang.news.newslist;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.annotation.Route;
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
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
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
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Reached through the router path "newslist". It reads the intent extras "id" (the section id) and
 * "title". The section id is passed to Integer.parseInt in several places, so it must be a decimal
 * integer string.
 */
@Route(value = "newslist")
public class NewsListActivity extends BaseActivity implements NewsListContract.NewsListView {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.listview)
    RecyclerView listview;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    /**
     * The banner sits inside the list header view that initView inflates, not in the activity
     * layout, so it is looked up by hand rather than bound.
     */
    SimpleBannerView mNewsListBanner;

    /**
     * Wraps the typed adapter and adds the banner header as adapter slot 0. Change notifications
     * go through this wrapper so the header offset is kept.
     */
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;

    private NewsListPresenter mPresenter;

    /**
     * Backing list of the typed adapter. It is only assigned in initView; setNews clears and
     * refills it in place so the adapter keeps seeing the same list.
     */
    private List<GlobalNewsBean> mDataList;
    /**
     * Scratch list that setNews rebuilds on each call before copying it into mDataList.
     */
    private List<GlobalNewsBean> indexList;
    /**
     * Every loaded news item not shown in the banner. Load-more pages are appended here, and each
     * setNews rebuild reads from it.
     */
    private List<NewsBean> newsList;
    /**
     * Items shown as banner pages. The banner click listener indexes it directly by page position.
     */
    private List<NewsBean> bannerList;
    private String sectionId;
    private String mTitle;
    private String url;
    /**
     * Advertisement groups. setNews uses one group after every fourth news row, in order.
     */
    private List<AdvHomeBean> advList;
    /**
     * Number of leading items of a fresh load that go to the banner, clamped in setHeaderNum. A
     * value of 0 hides the banner.
     */
    private int topNum = 0;
    /**
     * Paging cursor for sections below 1000000: the ID of the last loaded item. It is "0" for the
     * first page and becomes "-1" when newsList is empty.
     */
    private String newsId = "0";
    /**
     * Page number for sections at or above 1000000. It is reset to 1 on refresh or reload and
     * incremented after each setNews.
     */
    private int page = 1;
    /**
     * Index into advList of the next ad group to insert. It is reset before every request that
     * ends in setNews.
     */
    private int advPostion = 0;
    /**
     * Scratch flag written by both the banner click listener and setNews while they build a
     * GlobalNewsBean.
     */
    private boolean hasPicture;
    /**
     * One-based list positions that get a per-position style, copied from the configured style
     * list in initView. It stays null when no style list is configured.
     */
    private int[] pos;
    /**
     * Set by isSpecial as a side effect and read by setNews right after the call, so the two calls
     * must stay together.
     */
    private int position;
    private RequestOptions options;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newslist);
        // The light status bar flag exists from API 23, so only those devices get a white bar with
        // dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Base URL for the header count request, read from the app config map and passed to every
        // getHeaderNum call.
        url = (String) ((AppContext) getApplication()).getConfData().get("HttpCodeUrl");
        // Binding must come before any view field is used, including by setEmpty in the catch just
        // below.
        ButterKnife.bind(this);
        mPresenter = new NewsListPresenter(this);
        try {
            sectionId = getIntent().getStringExtra("id");
            mTitle = getIntent().getStringExtra("title");
        } catch (Exception e) {
            setEmpty("暂无任何内容！");
        }
        initView();
        setListenter();
        // Starts the header, ads, news chain. Without a section id no request is made and the
        // empty state is shown.
        if (StringUtils.isNotEmpty(sectionId)) {
            mPresenter.getHeaderNum(sectionId, url);
        } else {
            setEmpty("暂无任何内容！");
        }
    }

    private void initView() {
        loadMask.setStatus(LoadingLayout.Loading);
        title.setText(mTitle == null ? "新闻列表" : mTitle);
        mDataList = new ArrayList<>();
        advList = new ArrayList<>();
        bannerList = new ArrayList<>();
        newsList = new ArrayList<>();
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadMore(true);
        // The list cannot be touched while a refresh or load-more is in flight, since setNews
        // replaces the rows when it finishes.
        refresh.setDisableContentWhenLoading(true);
        refresh.setDisableContentWhenRefresh(true);
        options = new RequestOptions()
                .placeholder(R.drawable.cover_large_default)
                .error(R.drawable.cover_large_default)
                .priority(Priority.HIGH);
        // Unchecked cast: the config map is expected to hold a List of NewsStyleBean under this
        // key, or nothing.
        List<NewsStyleBean> styleBeanList = (List<NewsStyleBean>) ((AppContext) getApplication())
                .getConfData().get("styleBeanList");
        boolean globalStyle = (boolean) ((AppContext) getApplication()).getConValue("globalStyle");
        // With the global style on, entry 0 of the style list is skipped and pos is one shorter.
        // Example: entries with positions [x, 3, 7] give pos [3, 7], and setNews adds 1 back to
        // the matched index.
        if (globalStyle) {
            if (styleBeanList != null && styleBeanList.size() > 0) {
                pos = new int[styleBeanList.size() - 1];
                for (int i = 1; i < styleBeanList.size(); i++) {
                    if (styleBeanList.get(i).getPosition() != 0) {
                        pos[i - 1] = styleBeanList.get(i).getPosition();
                    }
                }
            }
        } else {
            // Otherwise every entry's position is copied, so pos index equals style list index.
            if (styleBeanList != null && styleBeanList.size() > 0) {
                pos = new int[styleBeanList.size()];
                for (int i = 0; i < styleBeanList.size(); i++) {
                    pos[i] = styleBeanList.get(i).getPosition();
                }
            }
        }
        // Inflated with no parent; setBanner later sets the banner height through its LinearLayout
        // params.
        View headView = LayoutInflater.from(this).inflate(R.layout.header_infomation_layout, null);
        mNewsListBanner = headView.findViewById(R.id.infomation_banner);
        listview.setLayoutManager(new LinearLayoutManager(this));
        listview.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(this, R.color.global_gray_lv4)));
        // The library picks a delegate per item from mDataList, the same list that setNews
        // refills.
        MultiItemTypeAdapter mAdapter = new MultiItemTypeAdapter(this, mDataList);
        mAdapter.addItemViewDelegate(new ItemAdvCommon(this));
        mAdapter.addItemViewDelegate(new ItemAdvGroup(this));
        mAdapter.addItemViewDelegate(new ItemAdvLarge(this));
        mAdapter.addItemViewDelegate(new ItemCatchNews(this));
        mAdapter.addItemViewDelegate(new ItemCommonLarge(this));
        mAdapter.addItemViewDelegate(new ItemCommonRight(this));
        mAdapter.addItemViewDelegate(new ItemCommonLeft(this));
        mAdapter.addItemViewDelegate(new ItemGoodLife(this));
        mAdapter.addItemViewDelegate(new ItemNoPicture());
        mAdapter.addItemViewDelegate(new ItemPicture(this));
        mAdapter.addItemViewDelegate(new ItemTitleNews(this));
        mAdapter.addItemViewDelegate(new ItemTopNews(this));
        mAdapter.addItemViewDelegate(new ItemTopNoPicture(this));
        mAdapter.addItemViewDelegate(new ItemVideoLarge(this));
        mAdapter.addItemViewDelegate(new ItemVideoLeft(this));
        mAdapter.addItemViewDelegate(new ItemVideoRight(this));
        mAdapter.addItemViewDelegate(new ItemSmallVideo(this));
        mAdapter.addItemViewDelegate(new ItemUnion(this));
        mAdapter.addItemViewDelegate(new ItemCommonThreePics(this));
        mAdapter.addItemViewDelegate(new ItemCommonThreePics(this));
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mAdapter);
        mHeaderAndFooterWrapper.addHeaderView(headView);
        listview.setAdapter(mHeaderAndFooterWrapper);
        mHeaderAndFooterWrapper.notifyDataSetChanged();
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                GlobalNewsBean bean = null;
                // The wrapper's header takes adapter slot 0, so when the wrapper reports more
                // items than mDataList holds, the reported position is one past the data index.
                // Example: position 3 maps to mDataList.get(2), and position 0 (the banner header)
                // leaves bean null.
                if (listview.getAdapter().getItemCount() == mDataList.size()) {
                    bean = mDataList.get(position);
                    ItemSkipUtils.getInstance().itemSkip(bean, NewsListActivity.this);
                } else {
                    if (position != 0) {
                        bean = mDataList.get(position - 1);
                    }
                }
                ItemSkipUtils.getInstance().itemSkip(bean, NewsListActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void setListenter() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A pull-to-refresh resets all paging state and reruns the full chain, so the banner count
        // and ads are fetched again too.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                newsId = "0";
                advPostion = 0;
                mPresenter.getHeaderNum(sectionId, url);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // setNews re-inserts ads over the whole accumulated newsList, so ad groups are
                // consumed from the start again.
                advPostion = 0;
                // Sections at or above 1000000 page by number; all others page by the last item's
                // ID.
                if (Integer.parseInt(sectionId) >= 1000000) {
                    mPresenter.getDatas(sectionId, "" + page);
                } else {
                    mPresenter.getDatas(sectionId, newsId);
                }
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // This loading text stays until a callback puts the retry text back.
                loadMask.setReloadButtonText("加载中...");
                page = 1;
                newsId = "0";
                advPostion = 0;
                mPresenter.getHeaderNum(sectionId, url);
            }
        });
        // Builds the same GlobalNewsBean as setNews, with the same type and style mapping, but
        // uses the constructor without a comment count.
        mNewsListBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String type = "";
                String pOne = "";
                String pTwo = "";
                String pThree = "";
                int style = 0;
                NewsBean bean = bannerList.get(position);
                hasPicture = StringUtils.isPictureSuccess(bean.getLogo());
                // Server types are mapped to item types: 1→1, 2→2, 3→9, 4→8, 5→3, 8→5, 101→10. An
                // unmatched type leaves type "" and style 0.
                switch (bean.getType()) {
                    case "1":
                        type = "1";
                        switch (bean.getPluralPicsFlag()) {
                            case 0://没有“多图”标识
                                style = bean.getCommonStyle();
                                break;
                            // Flag 1 takes up to three image URLs with style 4. hasPicture is true
                            // only when at least one image exists.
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
                                style = 4;//三图
                                break;
                            // Flag 2 uses style 3 and fills no image URLs.
                            case 2://多图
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
                    case "5"://视频
                        type = "3";
                        style = bean.getVideoStyle();
                        break;
                    case "8"://直播
                        // This overwrites the bean's ID in bannerList with its room ID.
                        bean.setID(bean.getRoomId());
                        type = "5";
                        break;
                    case "101"://活动
                        type = "10";
                        break;
                }
                // The hit count must be a decimal integer string for parseInt.
                ItemSkipUtils.getInstance().itemSkip(new GlobalNewsBean(
                        bean.getTitle(), bean.getID(),
                        bean.getRedirectURL(), bean.getLogo(),
                        style, bean.getPublishDate(), type,
                        Integer.parseInt(bean.getHitCount()),
                        bean.getSource(), bean.getCatalogID(),
                        hasPicture, pOne, pTwo, pThree,
                        bean.getLivetype()), NewsListActivity.this);
            }
        });
    }

    @Override
    public void setDatas(List<NewsBean> beanList, boolean isMore) {
        // Both are finished because either a refresh or a load-more may have started this request.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        if (isMore) {
            // Appended items go to the end, and setNews rebuilds every row, ads included.
            newsList.addAll(beanList);
            setNews();
        } else {
            bannerList.clear();
            if (topNum != 0) {
                mNewsListBanner.setVisibility(View.VISIBLE);
                // Example: with topNum 3 and 10 items, items 0–2 become banner pages and the other
                // 7 fill newsList. With topNum 5 and 4 items, all 4 go to the banner and the list
                // is empty.
                if (topNum >= beanList.size()) {
                    bannerList.addAll(beanList);
                    setBanner();
                    newsList = new ArrayList<>();
                } else {
                    for (int i = 0; i < topNum; i++) {
                        bannerList.add(beanList.get(i));
                    }
                    // removeAll drops every element equal to a banner item, by NewsBean equality.
                    beanList.removeAll(bannerList);
                    newsList.clear();
                    newsList.addAll(beanList);
                    setBanner();
                }
            } else {
                // With no banner count, the header banner is hidden and every item goes to the
                // list.
                mNewsListBanner.setVisibility(View.GONE);
                newsList.clear();
                newsList.addAll(beanList);
            }
            setNews();
        }
    }

    /**
     * Rebuilds every adapter row from newsList: it sets each item's styles, advances the paging
     * cursor, maps types and adds an ad after every fourth news row.
     */
    private void setNews() {
        indexList = new ArrayList<>();
        boolean globalStyle;
        int globalCommon = 0, globalVideo = 0;
        // If reading any value fails, globalStyle becomes false and globalCommon 0; globalVideo
        // keeps whatever was read before the failure, or 0.
        try {
            globalStyle = (boolean) ((AppContext) getApplication()).getConValue("globalStyle");
            globalCommon = (int) ((AppContext) getApplication()).getConValue("globalCommon");
            globalVideo = (int) ((AppContext) getApplication()).getConValue("globalVideo");
        } catch (Exception e) {
            globalStyle = false;
            globalCommon = 0;
        }
        for (int i = 0; i < newsList.size(); i++) {
            // Items at a configured position get that entry's styles. When the global style is on,
            // position is bumped by one because pos skipped style entry 0.
            if (isSpecial(i)) {
                if (globalStyle)
                    position += 1;
                List<NewsStyleBean> styleBeanList = (List<NewsStyleBean>) ((AppContext)
                        getApplication()).getConfData().get("styleBeanList");
                newsList.get(i).setCommonStyle(styleBeanList.get(position).getCommonStyle());
                newsList.get(i).setVideoStyle(styleBeanList.get(position).getVideoStyle());
            } else {
                // Every other item gets the global common and video styles.
                newsList.get(i).setCommonStyle(globalCommon);
                newsList.get(i).setVideoStyle(globalVideo);
            }
        }
        if (Integer.parseInt(sectionId) >= 1000000) {
            page += 1;
        } else {
            try {
                // The cursor is taken before the loop below, which may replace a type "8" item's
                // ID with its room ID.
                newsId = newsList.get(newsList.size() - 1).getID();
            } catch (Exception e) {
                newsId = "-1";
            }
        }
        for (int i = 0; i < newsList.size(); i++) {
            String type = "";
            String pOne = "";
            String pTwo = "";
            String pThree = "";
            int style = 0;
            NewsBean bean = newsList.get(i);
            hasPicture = StringUtils.isPictureSuccess(bean.getLogo());
            // Same type and style mapping as the banner click listener above.
            switch (bean.getType()) {
                case "1":
                    type = "1";
                    switch (bean.getPluralPicsFlag()) {
                        case 0://没有“多图”标识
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
                            style = 4;//三图
                            break;
                        case 2://多图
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
                case "5"://视频
                    type = "3";
                    style = bean.getVideoStyle();
                    break;
                case "8"://直播
                    bean.setID(bean.getRoomId());
                    type = "5";
                    break;
                case "101"://活动
                    type = "10";
                    break;
            }
            indexList.add(new GlobalNewsBean(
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
                    hasPicture, pOne, pTwo, pThree, bean.getLivetype(),
                    bean.getCommentCount()));
            // Example: with 9 news items and 1 ad group, an ad follows the 4th item (i = 3). At i
            // = 7 advPostion is 1, which is not below 1, so 10 rows result. A group is consumed
            // even when its list is empty.
            if ((i + 1) % 4 == 0 && advPostion < advList.size()) {
                List<AdvertiseBean> list = advList.get(advPostion).getAdvertise();
                advPostion += 1;
                if (list != null && list.size() > 0) {
                    // A random ad is picked from the group, so each rebuild may show a different
                    // ad from the same group.
                    int rdNum = new Random().nextInt(list.size());
                    AdvertiseBean advertiseBean = list.get(rdNum);
                    // Ad rows use type "4" and a hit count of 0. Their style string must parse as
                    // an integer.
                    indexList.add(new GlobalNewsBean(
                            advertiseBean.getTitle(),
                            advertiseBean.getId() + "",
                            advertiseBean.getLink(),
                            advertiseBean.getImageUrl(),
                            Integer.parseInt(advertiseBean.getStyle()),
                            advertiseBean.getCatalogID(),
                            "4",
                            0, advertiseBean.getContentType(),
                            advertiseBean.getLinkId(),
                            true, advertiseBean.getLinkType()));
                }
            }
        }
        // mDataList is filled in place because the adapter holds this list, then the wrapper is
        // notified so the header offset stays right.
        mDataList.clear();
        mDataList.addAll(indexList);
        mHeaderAndFooterWrapper.notifyDataSetChanged();
    }

    /**
     * Sizes the banner and feeds it bannerList. It is only called from setDatas after bannerList
     * has been filled.
     */
    private void setBanner() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mNewsListBanner.getLayoutParams();
        // Half the screen width, using integer division. Example: 1080 px gives a height of 540.
        params.height = ScreenUtils.getScreenWidth(this) / 2 * 1;
        mNewsListBanner.setLayoutParams(params);
        List<String> titleNames = new ArrayList<>();
        for (int i = 0; i < bannerList.size(); i++) {
            titleNames.add(bannerList.get(i).getTitle());
        }
        String[] titleStrings = new String[titleNames.size()];
        titleNames.toArray(titleStrings);
        // A single page does not loop and shows its title as a text banner.
        if (bannerList.size() == 1) {
            mNewsListBanner.setCanLoop(false);
            mNewsListBanner.setTextBanner(titleStrings[0]);
        } else {
            mNewsListBanner.setCanLoop(true);
        }
        // One holder per page, auto-turning with 3000 passed to startTurning, off/on indicator
        // images and page titles.
        mNewsListBanner.setPages(new SimpleHolderCreator<NewsBean>() {
            @Override
            public BannerViewHolder createHolder() {
                return new BannerViewHolder();
            }
        }, bannerList)
                .startTurning(3000)
                .setPageIndicator(new int[]{R.drawable.banner_indicator_off, R.drawable.banner_indicator_on}, titleStrings)
                .setPageIndicatorAlign(SimpleBannerView.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
    }

    /**
     * Reports whether list index index is a configured position, and stores the matching pos index
     * in position. position is reset to 0 first, so a miss leaves it 0.
     */
    private boolean isSpecial(int index) {
        position = 0;
        try {
            // Positions are one-based. Example: with pos [3, 7], index 6 matches pos[1] and
            // position becomes 1. If pos was never built, the exception from reading its length is
            // caught and yields false.
            for (int i = 0; i < pos.length; i++) {
                if (pos[i] == index + 1) {
                    position = i;
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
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
        loadMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Empty);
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
        Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showLog(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * One ImageView per banner page, stretched to fill the banner's size.
     */
    class BannerViewHolder implements SimpleHolder<NewsBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, NewsBean data) {
            // Loads the page image with the shared options, so missing or failed images show the
            // default cover.
            Glide.with(context.getApplicationContext()).load(data.getLogo()).apply(options).into(imageView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "新闻列表");
        MobclickAgent.onPageStart("新闻列表");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "新闻列表");
        MobclickAgent.onPageEnd("新闻列表");
        MobclickAgent.onPause(this);
    }

}
