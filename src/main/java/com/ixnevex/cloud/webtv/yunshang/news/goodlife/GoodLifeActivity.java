/*
 * Shows a screen with a banner of headline items, three category entries and a list of news items,
 * all loaded through GoodLifePresenter. onCreate binds the views, builds the presenter, sets up
 * views and listeners, and then requests header and body data. The presenter answers through the
 * head* and body* callbacks. loadMask covers the page until a result arrives, and listMask shows
 * the list's error, empty or no-network state. Refresh, retries and taps go back into the
 * presenter or open other screens through Router.
 */
package com.ixnevex.cloud.webtv.yunshang.news.goodlife;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.qinanyu.bannerview.holder.SimpleHolder;
import com.qinanyu.bannerview.holder.SimpleHolderCreator;
import com.qinanyu.bannerview.listener.OnItemClickListener;
import com.qinanyu.bannerview.view.SimpleBannerView;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.view.MyListView;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@Route("goodlife")
public class GoodLifeActivity extends BaseActivity implements GoodLifeContract.GoodLifeView {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.goods)
    TextView goods;
    @BindView(R.id.play)
    TextView play;
    @BindView(R.id.value)
    TextView value;
    @BindView(R.id.header_layout)
    LinearLayout headerLayout;
    @BindView(R.id.banner)
    SimpleBannerView banner;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.listview)
    MyListView listview;
    @BindView(R.id.list_mask)
    LoadingLayout listMask;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.scrollview)
    ScrollView scrollview;

    /**
     * Backing list of the list adapter. It is refilled in place so the adapter keeps seeing the
     * same object.
     */
    private List<NewsBean> mList;
    /**
     * Items behind the banner pages; banner taps index into this list by position.
     */
    private List<NewsBean> headList;

    private GoodLifePresenter mPresenter;
    /**
     * Glide options shared by the list rows and the banner images: a default cover as placeholder
     * and on error, loaded at high priority.
     */
    private RequestOptions options;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodlife);
        // From API 23 on, the status bar is drawn white with the light-status-bar flag, which
        // keeps its icons visible against the white background.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Views must be bound before initView and setListener touch them. The presenter must exist
        // before the first data requests below.
        ButterKnife.bind(this);
        mPresenter = new GoodLifePresenter(this);
        initView();
        setListener();
        mPresenter.getHeaderData();
        mPresenter.getBodyData();
    }

    private void initView() {
        // The page stays covered by the loading state until a header or body callback sets
        // loadMask to Success.
        loadMask.setStatus(LoadingLayout.Loading);
        mList = new ArrayList<>();
        headList = new ArrayList<>();
        title.setText("新趣汇");
        // Only pull-to-refresh is used, because each body response replaces the whole list.
        // Content is disabled while a refresh runs.
        refresh.setEnableLoadMore(false);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setDisableContentWhenRefresh(true);
        if (Build.VERSION.SDK_INT >= 21) {
            goods.setBackgroundResource(R.drawable.center_item_ripple);
            value.setBackgroundResource(R.drawable.center_item_ripple);
            play.setBackgroundResource(R.drawable.center_item_ripple);
        }
        options = new RequestOptions()
                .placeholder(R.drawable.cover_large_default)
                .error(R.drawable.cover_large_default)
                .priority(Priority.HIGH);
        // The adapter holds mList itself, so later updates change that list's contents rather than
        // replacing the list.
        listview.setAdapter(new CommonAdapter<NewsBean>(this, R.layout.item_glife_list, mList) {
            @Override
            protected void convert(ViewHolder holder, NewsBean data, int position) {
                TextView title = holder.getView(R.id.title);
                TextView summary = holder.getView(R.id.summary);
                ImageView cover = holder.getView(R.id.cover);
                title.setText(data.getTitle());
                // Rows without a summary hide the summary view entirely.
                if (StringUtils.isNotEmpty(data.getSummary())) {
                    summary.setVisibility(View.VISIBLE);
                    summary.setText(data.getSummary());
                } else {
                    summary.setVisibility(View.GONE);
                }
                Glide.with(GoodLifeActivity.this).load(data.getLogo())
                        .apply(options)
                        .into(cover);
            }
        });

        scrollview.scrollTo(0, 0);
    }

    private void setListener() {
        // Banner positions map straight onto headList, which headSuccess fills with the same items
        // it gives the banner.
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Router.build("goodlifedetail").anim(R.anim.open_next, R.anim.close_main).with("newsId", headList.get(position).getID()).go(GoodLifeActivity.this);
            }
        });
        // A pull refreshes both the banner and the list. Every result callback calls finishRefresh
        // to end the spinner.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getHeaderData();
                mPresenter.getBodyData();
            }
        });

        // The list's retry reloads only the body. Its button shows loading text until a body
        // callback resets it.
        listMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                listMask.setReloadButtonText("加载中...");
                mPresenter.getBodyData();
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getHeaderData();
                mPresenter.getBodyData();
            }
        });
        // Each of the three entries opens glife_list with its own fixed id and title.
        goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.build("glife_list").with("id", "9836").with("title", "趣物").go(GoodLifeActivity.this);

            }
        });
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.build("glife_list").with("id", "9837").with("title", "汇生活").go(GoodLifeActivity.this);

            }
        });
        value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.build("glife_list").with("id", "9838").with("title", "新知").go(GoodLifeActivity.this);
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Router.build("goodlifedetail").anim(R.anim.open_next, R.anim.close_main).with("newsId", mList.get(position).getID()).go(GoodLifeActivity.this);
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void headError() {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        banner.setVisibility(View.GONE);
    }

    @Override
    public void headSuccess(List<NewsBean> beanList) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        // headList is cleared and refilled rather than replaced, because the banner and its click
        // listener both read this same list.
        headList.clear();
        headList.addAll(beanList);
        // The banner is shown only when there is at least one item and the first item has a
        // non-empty ID. If this check throws, the banner is hidden and page setup is skipped. When
        // the banner is merely hidden, the setup below still runs.
        try {
            if (headList == null || !(beanList.size() > 0) || !StringUtils.isNotEmpty(headList.get(0).getID())) {
                banner.setVisibility(View.GONE);
            } else {
                banner.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            banner.setVisibility(View.GONE);
            return;
        }
        List<String> titleNames = new ArrayList<>();
        for (int i = 0; i < headList.size(); i++) {
            titleNames.add(headList.get(i).getTitle());
        }
        String[] titleStrings = new String[titleNames.size()];
        titleNames.toArray(titleStrings);
        // With one item the banner doesn't loop and shows that item's title as text. With zero or
        // several items, looping is on.
        if (headList.size() == 1) {
            banner.setCanLoop(false);
            banner.setTextBanner(titleStrings[0]);
        } else {
            banner.setCanLoop(true);
        }
        // Every page gets a BannerViewHolder over headList. Pages start turning with an interval
        // of 3000, and the on/off indicator drawables sit right-aligned with the titles.
        banner.setPages(new SimpleHolderCreator() {

            @Override
            public Object createHolder() {
                return new BannerViewHolder();
            }
        }, headList)
                .startTurning(3000)
                .setPageIndicator(new int[]{R.drawable.banner_indicator_off, R.drawable.banner_indicator_on}, titleStrings)
                .setPageIndicatorAlign(SimpleBannerView.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
    }


    @Override
    public void bodyError(String msg) {
        refresh.finishRefresh();
        listMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        listMask.setStatus(LoadingLayout.Error);
        listMask.setReloadButtonText("点击重试~~");

    }

    @Override
    public void bodyEmpty(String msg) {
        refresh.finishRefresh();
        listMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        listMask.setStatus(LoadingLayout.Empty);
        listMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void bodyNetError(String msg) {
        refresh.finishRefresh();
        listMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.Success);
        listMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
        listMask.setReloadButtonText("点击重试~~");

    }

    @Override
    public void bodySuccess(List<NewsBean> beanList) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        listMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        listMask.setReloadButtonText("点击重试~~");
        mList.clear();
        mList.addAll(beanList);
        ((android.widget.BaseAdapter) listview.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Builds and fills one banner page. createView must run before UpdateUI, because UpdateUI
     * draws into the ImageView that createView stored.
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
        public void UpdateUI(Context context, int position, NewsBean data) {
            // Glide is tied to the application context here, so the load isn't bound to this
            // activity's lifecycle. It reuses the activity's shared options.
            Glide.with(context.getApplicationContext()).load(data.getLogo())
                    .apply(options)
                    .into(imageView);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "新趣汇首页");
        MobclickAgent.onPageStart("新趣汇首页"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "新趣汇首页");
        MobclickAgent.onPageEnd("新趣汇首页");
        MobclickAgent.onPause(this);
    }
}
