/*
 * Shows a refreshable list of teletext live scenes and opens a detail or video screen for a tapped
 * row. onCreate binds the views, creates a TeleTextListPresenter around this activity and asks it
 * for data. The presenter answers through the TeleTextListView callbacks setDatas, setError,
 * setEmpty and setNetError; each of them ends any pull-to-refresh in progress and switches the
 * LoadingLayout mask to the matching state. mDataList is shared by the adapter and the click
 * handler, so it is refilled in place rather than replaced. Analytics page timing starts in
 * onResume and ends in onPause under the same page name.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under the route name teletext_list so Router.build can open it; an optional "title"
 * string extra replaces the default heading.
 */
@Route("teletext_list")
public class TeleTextListActivity extends BaseActivity implements TeleTextListContract.TeleTextListView  {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private TeleTextListPresenter mPresenter;
    private String title;
    /**
     * Backing list handed to the adapter once in initView; the click handler reads rows by
     * position from it, so it must stay the same object, in the same order as the rows on screen.
     */
    private List<TeleTextBean> mDataList;
    private CommonAdapter<TeleTextBean> mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teletext_list);
        // The light-status-bar flag needs API 23, so only those devices get a white bar with dark
        // icons; older devices keep their default bar.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must come after setContentView and before initView and setListener, which use
        // the bound fields.
        ButterKnife.bind(this);
        mPresenter = new TeleTextListPresenter(this);
        title = getIntent().getStringExtra("title");
        initView();
        setListener();
        // The request is made last, after the adapter, mask and listeners exist, so the
        // presenter's callbacks find everything set up.
        mPresenter.getDatas();
    }

    private void initView() {
        // The mask stays in Loading until the first presenter callback sets Success, Error, Empty
        // or No_Network.
        loadMask.setStatus(LoadingLayout.Loading);
        mDataList = new ArrayList<>();
        // Falls back to the default heading when StringUtils.isEmpty reports the extra empty, for
        // example when no "title" extra was sent.
        mTitle.setText(StringUtils.isEmpty(title) ? "全媒体直播" : title);
        // The whole list comes from one request, so only pull-to-refresh is enabled, and the
        // content ignores touches while a refresh runs.
        refresh.setEnableLoadMore(false);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setDisableContentWhenRefresh(true);

        mAdapter = new CommonAdapter<TeleTextBean>(this, R.layout.item_teletext_list, mDataList) {
            @Override
            protected void convert(ViewHolder holder, TeleTextBean item, int position) {
                holder.setText(R.id.item_live_title, item.getTitle());

                // An empty hit count still shows a zero-participant label, so every row shows a
                // count.
                String hitCount = item.getHits();
                if(!StringUtils.isEmpty(hitCount)) {
                    holder.setText(R.id.item_live_friends, hitCount + "人参与");
                } else {
                    holder.setText(R.id.item_live_friends, "0人参与");
                }
                ImageView bg = holder.getView(R.id.item_live_logo);
                ImageView tag = holder.getView(R.id.item_live_tagtype);
                tag.setImageResource(R.drawable.icon_lives_media);

                ImageView review = holder.getView(R.id.live_status);

                // Glide shows the default cover drawable when the cover URL fails to load.
                Glide.with(TeleTextListActivity.this).load(item.getCoverPic()).apply(new RequestOptions().error(R.drawable.cover_large_default)).into(bg);

                // status badge: 2 and 6 live, 3 ended, 7 replay
                int status = Integer.parseInt(item.getStatus());
                // Any other status, such as 1 or 4, hides the badge; setting visibility in every
                // branch keeps a recycled row from keeping an earlier row's badge.
                switch (status) {
                    case 2:
                        review.setVisibility(View.VISIBLE);
                        review.setImageResource(R.drawable.icon_lives_live);
                        break;
                    case 3:
                        review.setVisibility(View.VISIBLE);
                        review.setImageResource(R.drawable.icon_lives_end);
                        break;
                    case 6:
                        review.setVisibility(View.VISIBLE);
                        review.setImageResource(R.drawable.icon_lives_live);
                        break;
                    case 7:
                        review.setVisibility(View.VISIBLE);
                        review.setImageResource(R.drawable.icon_lives_review);
                        break;
                    default:
                        review.setVisibility(View.GONE);
                        break;
                }
            }
        };
        listview.setAdapter(mAdapter);
    }

    private void setListener() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button shows a loading text while the request runs; every presenter callback
                // sets it back to the retry text.
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getDatas();
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getDatas();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "teletextDetail");
                if(Build.VERSION.SDK_INT >= 21) {
                    // Status 6 always opens teletext_detail, even when the type is 1. Otherwise
                    // type 1 opens teletext_video and everything else teletext_detail. For
                    // example, status 2 with type 1 goes to the video screen, and status 6 with
                    // type 1 goes to the detail screen. The id is passed as a string.
                    if("6".equals(mDataList.get(position).getStatus())) {
                        Router.build("teletext_detail").with("id", "" + mDataList.get(position).getId()).go(TeleTextListActivity.this);
                    } else if("1".equals(mDataList.get(position).getType())) {
                        Router.build("teletext_video").with("id", "" + mDataList.get(position).getId()).go(TeleTextListActivity.this);
                    } else {
                        Router.build("teletext_detail").with("id", "" + mDataList.get(position).getId()).go(TeleTextListActivity.this);
                    }
                } else {
                    // Below API 21 no screen is opened and only a toast is shown.
                    Toasty.normal(TeleTextListActivity.this,"此功能暂时不支持在当前手机系统版本上使用！").show();
                }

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
    public void setDatas(List<TeleTextBean> beanList) {
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.Success);
        mDataList.clear();
        mDataList.addAll(beanList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setError(String msg) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setErrorText(msg);
    }

    @Override
    public void setEmpty(String msg) {
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setEmptyText(msg);
    }

    @Override
    public void setNetError(String msg) {
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setNoNetworkText(msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "全媒体列表");
        MobclickAgent.onPageStart("全媒体列表");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "全媒体列表");
        MobclickAgent.onPageEnd("全媒体列表");
        MobclickAgent.onPause(this);
    }
}
