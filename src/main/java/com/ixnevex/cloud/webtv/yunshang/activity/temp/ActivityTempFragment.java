/*
 * Fragment showing a paged list of activities of one type, with pull-to-refresh and load-more.
 * lastId is the paging cursor: 0 asks for the first page, and any other value is the id of the
 * last loaded item. The presenter's getData(lastId, type) answers through onSuccess or onError,
 * which use lastId to choose between replacing and appending, and between a full-screen state and
 * a toast. The first request is lazy and runs once, only after the view is built and the fragment
 * is visible to the user.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.inter.RecycleViewDivider;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.RoundAngleImageView;
import com.ixnevex.cloud.webtv.yunshang.common.ActivityConstant;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityListTempBean;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ActivityTempFragment extends BaseFragment implements ActivityTempContract.ActivityTempView {
    @BindView(R.id.act_refresh)
    SmartRefreshLayout mActResresh;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.load_mask)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.title_left)
    ImageView title_left;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.titlelayout)
    LinearLayout titlelayout;
    private ActivityTempContract.ActivityTempPresenter mPresenter;
    /**
     * Cached root view: onCreateView returns it again, so binding, presenter creation and initView
     * happen once per fragment instance.
     */
    private View mRootView;
    /**
     * Set when the first load starts, so later visibility changes do not send the initial request
     * again.
     */
    private boolean mIsInited;
    /**
     * True once views are bound; lazyLoad must not request data before that.
     */
    private boolean mIsPrepared;
    private CommonAdapter<ActivityListTempBean> mAdapter;
    /**
     * The same list object is handed to the adapter, so it is changed in place and then
     * notifyDataSetChanged is called.
     */
    private List<ActivityListTempBean> mActivityData = new ArrayList<>();
    /**
     * Paging cursor sent to getData; onSuccess and onError read it to tell a first-page answer
     * from a later page.
     */
    private int lastId = 0;
    /**
     * Activity type from the arguments, sent unchanged with every request.
     */
    private int type = 0;

    /**
     * The arguments are read in initView: an empty title hides the title bar, and isback only
     * matters when there is a title.
     */
    public static ActivityTempFragment newInstance(String title,boolean isback,int type) {
        ActivityTempFragment fragment = new ActivityTempFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putBoolean("isback", isback);
        args.putInt("type",type);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_activity_temp, container, false);
            ButterKnife.bind(this, mRootView);
            mIsPrepared = true;
            mPresenter = new ActivityTempPresenter(this);
            initView();
            // Covers a fragment that was already visible before its view existed: the earlier
            // setUserVisibleHint call found mIsPrepared false and did nothing.
            lazyLoad();
        }
        return mRootView;
    }

    private void initView() {
        // Read before any request is made, because every getData call passes it.
        type = getArguments().getInt("type");
        mLoadingLayout.setStatus(LoadingLayout.Loading);
        String title = getArguments().getString("title");
        if (TextUtils.isEmpty(title)) {
            titlelayout.setVisibility(View.GONE);
        } else {
            boolean isback = getArguments().getBoolean("isback", false);
            if (isback) {
                title_left.setVisibility(View.VISIBLE);
                title_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
            }
            mTitle.setText(title);
        }
        mActResresh.setEnableLoadMore(true);
        // The list can't be touched while a refresh runs, so a user can't tap or scroll items
        // about to be replaced.
        mActResresh.setDisableContentWhenRefresh(true);
        mActResresh.setRefreshHeader(new MaterialHeader(mContent));
        mActResresh.setRefreshFooter(new ClassicsFooter(mContent));
        mActResresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 0 makes onSuccess clear the list and decide again whether load-more
                // stays enabled.
                lastId = 0;
                mPresenter.getData(lastId,type);
            }
        });
        mActResresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The cursor becomes the id of the last shown item; for items with ids 42, 37 and
                // 30, the next request passes 30.
                lastId = mActivityData.get(mActivityData.size() - 1).getActivity().getId();
                mPresenter.getData(lastId,type);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContent));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 10, ContextCompat.getColor(getActivity(), R.color.global_background)));
        // Each row shows a status badge, the poster, the title, a digest that is hidden when
        // empty, the view count and the start–end time range.
        mRecyclerView.setAdapter(mAdapter = new CommonAdapter<ActivityListTempBean>(mContent, R.layout.item_act_list, mActivityData) {
            @Override
            protected void convert(ViewHolder holder, ActivityListTempBean activityListTempBean, int position) {
                ImageView status = holder.getView(R.id.activity_status);
                setSpannableString(activityListTempBean, status);
                RoundAngleImageView bg = holder.getView(R.id.bg_image);
                Glide.with(mContent).load(activityListTempBean.getActivity().getPosterUrl()).into(bg);
                holder.setText(R.id.act_title, activityListTempBean.getActivity().getActName());
                if (TextUtils.isEmpty(activityListTempBean.getActivity().getDigest())) {
                    holder.setVisible(R.id.act_digest, false);
                } else {
                    holder.setVisible(R.id.act_digest, true);
                    holder.setText(R.id.act_digest, activityListTempBean.getActivity().getDigest());
                }
                Long pageNumber = activityListTempBean.getActivity().getPageViews();
                // A null view count is shown as 0 followed by the same suffix as a real count.
                holder.setText(R.id.act_number, pageNumber == null ? "0阅" : pageNumber + "阅");
                holder.setText(R.id.end_time, "活动时间: " + parseDate(activityListTempBean.getActivity().getStartTime()) + "-" + parseDate(activityListTempBean.getActivity().getEndTime()));
            }
        });
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Position indexes mActivityData directly, which holds because the adapter was
                // built on that same list.
                ActivityListTempBean act = mActivityData.get(position);
                int actId = act.getActivity().getId();
                Bundle bundle = new Bundle();
                bundle.putInt("actId", actId);
                RouterManager.bundleRouter("activity_newdetail", bundle, mContent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mLoadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Reload from the error or empty state starts again from the first page and shows
                // the loading state until a callback arrives.
                lastId = 0;
                mPresenter.getData(lastId,type);
                mLoadingLayout.setStatus(LoadingLayout.Loading);
            }
        });
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss", then reuses the same formatter with "MM.dd HH:mm" for output;
     * if parsing fails, the input string is returned unchanged.
     */
    public String parseDate(String dateStr) {
        SimpleDateFormat sdf = null;
        Date date = null;
        try {
            // Locale.US keeps digit parsing and formatting independent of the device language.
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            date = sdf.parse(dateStr);
            sdf.applyPattern("MM.dd HH:mm");
            dateStr = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    /**
     * 设置活动标签状态
     */
    private void setSpannableString(ActivityListTempBean activityListBean, ImageView status) {
        // The badge is chosen by status: while in progress, an open sign-up wins over open voting,
        // and otherwise the plain in-progress badge is used; an ended activity gets the end badge,
        // and other actStatus values set no background here.
        int actStatus = activityListBean.getActStatus();
        int applyStatus = activityListBean.getApplyStatus();
        int voteStatus = activityListBean.getVoteStatus();

        if (actStatus == ActivityConstant.STATUS_PROCESSING) {
            //活动进行中
            if (applyStatus == 1) {
                //报名中
                status.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.img_status_singup));
            } else if (voteStatus == ActivityConstant.VOTE_ON) {
                //投票中
                status.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.img_status_voteon));
            } else {
                status.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.img_status_processing));
            }
        } else if (actStatus == ActivityConstant.STATUS_END) {
            //活动结束
            status.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.img_status_end));
        }
    }

    public void lazyLoad() {
        // All three must hold: visible to the user, views bound, and no first load yet.
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
        }
    }

    private void loadData() {
        // Set before the request goes out, so a second visibility callback during the request does
        // not send another.
        mIsInited = true;
        mPresenter.getData(lastId,type);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a change to visible triggers loading; hiding the fragment does nothing.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void onError(String message) {
        // Both are ended because the failed request may have come from either gesture.
        mActResresh.finishRefresh();
        mActResresh.finishLoadMore();
        // A failed first page replaces the content with the error layout, while a failed later
        // page only toasts and keeps the rows already loaded.
        if (lastId == 0) {
            errorLoad(message, mLoadingLayout);
        } else {
            showToast(message, 1);
        }
    }

    @Override
    public void onSuccess(List<ActivityListTempBean> data) {
        mActResresh.finishRefresh();
        mActResresh.finishLoadMore();
        // Success is shown before the data is checked; an empty first page then switches to the
        // empty state below.
        mLoadingLayout.setStatus(LoadingLayout.Success);
        if (data != null && data.size() != 0) {
            if (lastId == 0) {
                // Load-more is decided only on the first page, using 10 as the page size: 7 items
                // disable it, and 10 or more keep it on. Later pages don't change it.
                if (data.size() < 10) {
                    mActResresh.setEnableLoadMore(false);
                } else {
                    mActResresh.setEnableLoadMore(true);
                }
                // Cleared only on the first page, so refresh replaces the list while later pages
                // append to it.
                mActivityData.clear();
            }
            mActivityData.addAll(data);
            mAdapter.notifyDataSetChanged();
        } else {
            // An empty first page shows the empty layout, and an empty later page just shows a
            // toast that there is no more.
            if (lastId == 0) {
                emptyLoad(mLoadingLayout);
            } else {
                showToast("没有更多啦！", 2);
            }
        }
    }
}
