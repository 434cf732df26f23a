/*
 * Shows a pull-to-refresh screen of live rooms: a header holding up to four traditional programs
 * in a two-column grid, followed by a linear list of live-news and live sections, each capped at
 * four rows and led by a tag row. Setup is lazy: onCreateView builds the view once, and lazyLoad
 * runs initView then setListener only when the fragment is prepared, visible and not yet
 * initialised. initView wires the adapters and asks the presenter for data, which answers through
 * setDataList or setError; these refill the shared backing lists and switch the loading mask. The
 * title and bottom flag survive recreation through the saved instance state.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.LiveRoomBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewLiveListBean;
import com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist.item.InteractionItemView;
import com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist.item.OmnimediaItemView;
import com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist.item.TagItemView;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.ixnevex.cloud.webtv.yunshang.view.GridDividerItemDecoration;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class NewLiveListFragment extends BaseFragment implements NewLiveListContract.NewLiveListView {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.newlive_recycleview)
    RecyclerView newliveRecycleview;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;

    private NewLiveListPresenter mPresenter;
    private MultiItemTypeAdapter<LiveRoomBean> multiItemTypeAdapter;

    /**
     * Backing list of the header grid; commonAdapter holds this same reference, so it is cleared
     * and refilled in place and then notified, never replaced.
     */
    private List<LiveRoomBean> traditionalList = new ArrayList<>();
    /**
     * Backing list of multiItemTypeAdapter, mixing tag rows and room rows; click handlers index it
     * directly, so it must match what the adapter shows.
     */
    private List<LiveRoomBean> dataList = new ArrayList<>();

    private CommonAdapter<LiveRoomBean> commonAdapter;
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private RelativeLayout traditionalTitleLayout;
    TextView traditionalMoreTv;
    private String title;
    /**
     * When true the back button is made invisible; INVISIBLE keeps its space, so the title layout
     * does not shift.
     */
    private boolean isBottom;

    public void setBottom(boolean bottom) {
        isBottom = bottom;
    }

    public void setTitle(String title) {

        this.title = title;
    }

    private View view;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached, so a second onCreateView call returns the same view without
        // rebinding, rebuilding adapters or fetching again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_newlive_list, null);
            ButterKnife.bind(this, view);
            // Must be set before lazyLoad, which refuses to run until the view is bound.
            mIsPrepared = true;
            mPresenter = new NewLiveListPresenter(this);
            lazyLoad();
        }
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance passes title and isBottom through setters rather than arguments, so after
        // recreation they come only from here; the current field value is the fallback when a key
        // is absent.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title", title);
            isBottom = savedInstanceState.getBoolean("isBottom", isBottom);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putBoolean("isBottom", isBottom);
    }

    public static NewLiveListFragment newInstance(final String title, final boolean isBottom) {
        NewLiveListFragment fragment = new NewLiveListFragment();
        fragment.setTitle(title);
        fragment.setBottom(isBottom);
        return fragment;
    }

    public static NewLiveListFragment newInstance() {
        return new NewLiveListFragment();
    }
    /**
     * Guards lazyLoad so initView and setListener run once per fragment instance, even if the
     * fragment becomes visible again.
     */
    private boolean mIsInited;
    private boolean mIsPrepared;

    public void lazyLoad() {
        // getUserVisibleHint is true by default outside a pager, so a standalone fragment loads
        // straight from onCreateView; in a pager, a visible hint that arrives before onCreateView
        // is ignored here and picked up later from onCreateView.
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
        }
    }

    private void loadData() {
        mIsInited = true;
        // initView must come first, because setListener uses the adapters and the header's "more"
        // view created there.
        initView();
        setListener();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @SuppressLint("InflateParams")
    private void initView() {
        if (isBottom) {
            backBtn.setVisibility(View.INVISIBLE);
        } else {
            backBtn.setVisibility(View.VISIBLE);
        }
        refreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
        refreshLayout.setEnableLoadMore(false);

        // The mask stays in the loading state until setDataList or setError changes it.
        loadMask.setStatus(LoadingLayout.Loading);


        if (StringUtils.isEmpty(title)) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
            mTitle.setText(title);
        }

        // The adapter keeps a reference to dataList, so later changes to that list appear after
        // notifyDataSetChanged.
        multiItemTypeAdapter = new MultiItemTypeAdapter<>(getContext(), dataList);
        multiItemTypeAdapter.addItemViewDelegate(new InteractionItemView(getContext()));
        multiItemTypeAdapter.addItemViewDelegate(new OmnimediaItemView(getContext()));
        multiItemTypeAdapter.addItemViewDelegate(new TagItemView(getContext()));

        // Wrapping adds one header at adapter position 0, which shifts every data row down by one.
        headerAndFooterWrapper = new HeaderAndFooterWrapper<>(multiItemTypeAdapter);

        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_traditional_item, null);
        RecyclerView traditionalRecycleview = headerView.findViewById(R.id.traditional_live_recycleview);
        traditionalTitleLayout = headerView.findViewById(R.id.traditional_live_title);
        traditionalMoreTv = headerView.findViewById(R.id.traditional_live_more);

        traditionalRecycleview.setLayoutManager(new GridLayoutManager(getContext(), 2));
        traditionalRecycleview.addItemDecoration(new GridDividerItemDecoration(20, getResources().getColor(R.color.global_background)));
        traditionalRecycleview.setAdapter(commonAdapter = new CommonAdapter<LiveRoomBean>(getContext(), R.layout.item_newlive_traditional, traditionalList) {
            @Override
            protected void convert(ViewHolder viewHolder, LiveRoomBean liveRoomBean, int i) {
                viewHolder.setText(R.id.title, liveRoomBean.getTitle());
                // An empty hit count shows as "0人参与"; a count of "12" shows as "12人参与".
                if (!StringUtils.isEmpty(liveRoomBean.getHitcount())) {
                    viewHolder.setText(R.id.person_num, liveRoomBean.getHitcount() + "人参与");
                } else {
                    viewHolder.setText(R.id.person_num, "0人参与");
                }
                final ImageView cover = viewHolder.getView(R.id.cover);
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.cover_normal_default)
                        .transform(new GlideRoundTransform(4));
                // Loading with the application context ties the image request to the application's
                // lifecycle rather than this fragment's.
                Glide.with(NewLiveListFragment.this.getContext().getApplicationContext())
                        .load(liveRoomBean.getLogo())
                        .apply(options)
                        .into(cover);
            }
        });
        headerAndFooterWrapper.addHeaderView(headerView);

        //设置采用"线性"布局
        newliveRecycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        newliveRecycleview.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 5, ContextCompat.getColor(getContext(), R.color.white)));
        newliveRecycleview.setAdapter(headerAndFooterWrapper);
        // First fetch; later fetches come from the reload button and pull-to-refresh.
        mPresenter.getDataList();
    }

    private void setListener() {
        multiItemTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The clicked position counts the single header view, so the matching dataList
                // entry is position - 1; livetypes other than the two cases do nothing.
                switch (dataList.get(position - 1).getLivetype()) {
                    case "interactive":
                        Router.build("room_act").with("roomId", Integer.valueOf(dataList.get(position - 1).getRoomId())).go(NewLiveListFragment.this);
                        break;
                    case "liveNews":
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "teletextDetail");
                        // Teletext screens open only on API level 21 and above; older devices get
                        // a toast instead.
                        if (Build.VERSION.SDK_INT >= 21) {
                            // Status "6" always opens the detail screen; otherwise type "1" opens
                            // the video screen and any other type the detail screen.
                            if ("6".equals(dataList.get(position - 1).getStatus())) {
                                Router.build("teletext_detail").with("id", dataList.get(position - 1).getRoomId() + "").go(NewLiveListFragment.this);
                            } else {
                                if ("1".equals(dataList.get(position - 1).getType())) {
                                    Router.build("teletext_video").with("id", dataList.get(position - 1).getRoomId() + "").go(NewLiveListFragment.this);
                                } else {
                                    Router.build("teletext_detail").with("id", dataList.get(position - 1).getRoomId() + "").go(NewLiveListFragment.this);
                                }
                            }
                        } else {
                            Toasty.normal(getContext(), "此功能暂时不支持在当前手机系统版本上使用！").show();
                        }
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The inner grid has no header, so position indexes traditionalList directly; type
                // "1" opens the video screen, anything else the radio screen.
                if ("1".equals(traditionalList.get(position).getType())) {
                    Router.build("live_video").with("id", traditionalList.get(position).getRoomId() + "").go(NewLiveListFragment.this);
                } else {
                    Router.build("live_radio").with("id", traditionalList.get(position).getRoomId() + "").go(NewLiveListFragment.this);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button reads as loading during the retry; setDataList and setError both set
                // it back to the retry text.
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getDataList();
            }
        });
        traditionalMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.build("mix_live").with("title", "传统直播").go(NewLiveListFragment.this);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                mPresenter.getDataList();
            }
        });
    }

    @Override
    public void setDataList(NewLiveListBean bean) {
        // Stops the pull-to-refresh animation; setError does the same, so every fetch ends the
        // refresh.
        refreshLayout.finishRefresh();
        // Clearing both lists first makes a refresh replace the previous content instead of
        // appending to it.
        traditionalList.clear();
        dataList.clear();

        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        int limit = 4;
        // A null or empty program list hides the section title and leaves the grid empty.
        if (bean.getProgramList() != null && bean.getProgramList().size() > 0) {
            traditionalTitleLayout.setVisibility(View.VISIBLE);
            // With 6 programs the first 4 are kept and "more" is shown; with 3, all 3 are kept and
            // "more" is hidden.
            if (bean.getProgramList().size() > limit) {
                traditionalMoreTv.setVisibility(View.VISIBLE);
                for (int i = 0; i < limit; i++) {
                    traditionalList.add(bean.getProgramList().get(i));
                }
            } else {
                traditionalMoreTv.setVisibility(View.GONE);
                traditionalList.addAll(bean.getProgramList());
            }
        } else {
            traditionalTitleLayout.setVisibility(View.GONE);
        }
        // The grid lives inside the header's own RecyclerView, so it needs its own notify,
        // separate from the outer wrapper.
        commonAdapter.notifyDataSetChanged();

        // Each non-empty section is led by a tag row whose third argument is true when the section
        // was cut; 7 live-news items give a tag plus 4 rooms, 5 rows in all.
        if (bean.getLiveNewsList() != null && bean.getLiveNewsList().size() > 0) {
            if (bean.getLiveNewsList().size() > limit) {
                dataList.add(new LiveRoomBean("tag", "1", true));
                for (int i = 0; i < limit; i++) {
                    dataList.add(bean.getLiveNewsList().get(i));
                }
            } else {
                dataList.add(new LiveRoomBean("tag", "1", false));
                dataList.addAll(bean.getLiveNewsList());
            }
        }
        if (bean.getLiveList() != null && bean.getLiveList().size() > 0) {
            if (bean.getLiveList().size() > limit) {
                dataList.add(new LiveRoomBean("tag", "2", true));
                for (int i = 0; i < limit; i++) {
                    dataList.add(bean.getLiveList().get(i));
                }
            } else {
                dataList.add(new LiveRoomBean("tag", "2", false));
                dataList.addAll(bean.getLiveList());
            }
        }
        // Notifies the wrapper rather than the inner adapter so header and rows are laid out
        // together.
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    @Override
    public void setError() {
        refreshLayout.finishRefresh();
        // The error state stays until the reload button or a pull-to-refresh triggers a new fetch.
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText("获取失败！");
        loadMask.setReloadButtonText("点击重试~");
    }

    @OnClick(R.id.back_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                // Back closes the whole hosting activity, not only this fragment.
                getActivity().finish();
                break;
        }
    }

}
