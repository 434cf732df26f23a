/*
 * Shows the all-media live list in a pull-to-refresh ListView with a LoadingLayout overlay, acting
 * as the view for TeleTextListPresenter. onCreateView inflates and wires the fragment once and
 * caches the root view. lazyLoad then fetches only when the fragment is visible, prepared and not
 * yet loaded, and setUserVisibleHint retries it when the page becomes visible. Presenter results
 * arrive through setDatas, setError, setEmpty and setNetError, and each one ends the refresh
 * animation and switches the overlay. Tapping a row logs an event and opens a detail or video page
 * depending on status and type.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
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

public class TeleTextFragment extends BaseFragment implements TeleTextListContract.TeleTextListView {


    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.barlayout)
    RelativeLayout barlayout;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Set through newInstance before the view is created. An empty value hides the title bar in
     * initView.
     */
    private String title;
    private TeleTextListPresenter mPresenter;
    /**
     * A non-null value means setup has already run, so onCreateView returns this view without
     * binding again or creating a new presenter.
     */
    private View view;
    /**
     * Owned by mAdapter and refilled in place by setDatas, so the adapter always keeps the same
     * list reference.
     */
    private List<TeleTextBean> mDataList;
    private CommonAdapter<TeleTextBean> mAdapter;
    private boolean mIsPrepared; // 视图是否已准备好
    private boolean mIsInited; // 数据是否已加载过

    public void setTitle(String title) {
        this.title = title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            // Inflating with a null root drops the layout root's own layout parameters, and the
            // container supplies its own when the view is attached.
            view = inflater.inflate(R.layout.fragment_teletext_list, null);
            ButterKnife.bind(this, view);
            // Must be set before lazyLoad runs, otherwise the first load would wait for a later
            // visibility change.
            mIsPrepared = true;
            mPresenter = new TeleTextListPresenter(this);
            initView();
            setListener();
            lazyLoad();
        }
        return view;
    }

    public static TeleTextFragment newInstance(String title) {
        TeleTextFragment teleTextFragment = new TeleTextFragment();
        teleTextFragment.setTitle(title);
        return teleTextFragment;
    }

    /**
     * Called from both onCreateView and setUserVisibleHint, and whichever call comes last with a
     * prepared, visible fragment triggers the single initial load. Example: in a pager,
     * setUserVisibleHint(true) before the view exists returns early, and the later call from
     * onCreateView performs the load.
     */
    public void lazyLoad() {
        // 如果不可见或视图未准备好或数据已初始化则直接返回
        if (!getUserVisibleHint() || !mIsPrepared || mIsInited) {
            return;
        }
        loadData();
    }

    private void loadData() {
        // The flag is set before the request, so another visibility callback during loading starts
        // no duplicate fetch. Reload and pull-to-refresh call the presenter directly and ignore
        // this flag.
        mIsInited = true;
        mPresenter.getDatas();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    private void initView() {
        // The overlay shows Loading until one of the presenter callbacks switches it.
        loadMask.setStatus(LoadingLayout.Loading);
        mDataList = new ArrayList<>();
        if (TextUtils.isEmpty(title)) {
            barlayout.setVisibility(View.GONE);
        } else {
            // The StringUtils check matters only if it treats some non-empty title as empty, in
            // which case the default heading is shown.
            mTitle.setText(StringUtils.isEmpty(title) ? "全媒体直播" : title);
        }
        refresh.setEnableLoadMore(false);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        // Touches on the content are blocked while refreshing, so a row cannot be tapped while
        // mDataList is about to be replaced.
        refresh.setDisableContentWhenRefresh(true);
        mAdapter = new CommonAdapter<TeleTextBean>(getContext(), R.layout.item_teletext_list, mDataList) {
            @Override
            protected void convert(ViewHolder holder, TeleTextBean item, int position) {
                //直播标题
                holder.setText(R.id.item_live_title, item.getTitle());
                //参与人数
                String hitCount = item.getHits();
                if (!StringUtils.isEmpty(hitCount)) {
                    holder.setText(R.id.item_live_friends, hitCount + "人参与");
                } else {
                    holder.setText(R.id.item_live_friends, "0人参与");
                }
                //封面
                ImageView bg = holder.getView(R.id.item_live_logo);
                //类型标签
                ImageView tagtype = holder.getView(R.id.item_live_tagtype);
                // Unlike the RecyclerView delegates that hide this tag, this adapter always shows
                // it with the all-media icon.
                tagtype.setImageResource(R.drawable.icon_lives_media);

                ImageView review = holder.getView(R.id.live_status);

                // A failed load shows the no-image icon instead of the large default cover that
                // the list delegates use.
                Glide.with(getContext())
                        .load(item.getCoverPic())
                        .apply(new RequestOptions().error(R.drawable.icon_live_no_img))
                        .into(bg);

                //根据直播状态显示状态标签
                int status = Integer.parseInt(item.getStatus());
                // Status must be a numeric string. 2 and 6 show the live icon, 3 shows ended and 7
                // shows replay. Other values hide the badge.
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
                        // INVISIBLE keeps the badge's space, so rows keep the same layout whether
                        // or not a badge is shown.
                        review.setVisibility(View.INVISIBLE);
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
                // The button text shows a loading hint until a presenter callback sets it back to
                // the retry text.
                loadMask.setReloadButtonText("加载中...");
                // Calls the presenter directly, skipping lazyLoad's mIsInited guard, so a retry
                // always sends a new request.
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
                //status 为 6 进入图文详情，type 为 1 进入视频图文直播，否则进入图文详情
                ActionLogUtils.getInstance().onEvent("flowScene","home","teletextDetail");
                // Detail pages open only on API 21 and above, and older systems get a toast
                // instead.
                if (Build.VERSION.SDK_INT >= 21) {
                    // Status is checked first, so a row with status "6" and type "1" still opens
                    // teletext_detail rather than teletext_video.
                    if ("6".equals(mDataList.get(position).getStatus())) {
                        Router.build("teletext_detail")
                                .with("id", "" + mDataList.get(position).getId())
                                .go(TeleTextFragment.this);
                    } else {
                        if ("1".equals(mDataList.get(position).getType())) {
                            Router.build("teletext_video")
                                    .with("id", "" + mDataList.get(position).getId())
                                    .go(TeleTextFragment.this);
                        } else {
                            Router.build("teletext_detail")
                                    .with("id", "" + mDataList.get(position).getId())
                                    .go(TeleTextFragment.this);
                        }
                    }
                } else {
                    Toasty.normal(getContext(), "此功能暂时不支持在当前手机系统版本上使用！").show();
                }
            }
        });
    }

    @Override
    public void setDatas(List<TeleTextBean> beanList) {
        // Stops the refresh animation, shows the content, and then replaces the list contents in
        // place before notifying the adapter. An empty beanList leaves an empty list under the
        // Success state, and a null one makes addAll throw.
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
        // Unlike the other callbacks, this one sets the status before the button text, and the
        // result is the same because both are set before returning.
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
    public void onResume() {
        super.onResume();
        // Page start and resume calls to both analytics services use the name 底部全媒体列表, which the
        // matching end and pause calls in onPause must also use.
        StatService.onResume(this);//百度统计
        StatService.onPageStart(getContext(), "底部全媒体列表");
        MobclickAgent.onPageStart("底部全媒体列表");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume in the same order, so each page session opened there is closed here.
        StatService.onPause(this);
        StatService.onPageEnd(getContext(),"底部全媒体列表");
        MobclickAgent.onPageEnd("底部全媒体列表");
        MobclickAgent.onPause(getContext());
    }
}
