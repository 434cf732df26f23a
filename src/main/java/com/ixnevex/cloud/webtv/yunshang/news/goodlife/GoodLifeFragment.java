/*
 * Shows a single, unpaged list of good-life articles with pull to refresh, fed by
 * GoodLifePresenter through getBodyData. The body callbacks either fill mList and show the list,
 * or switch the LoadingLayout to an error, empty or no-network state with a retry button. The
 * header callbacks do nothing here, and a tap opens the article by its ID.
 */
package com.ixnevex.cloud.webtv.yunshang.news.goodlife;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The good-life (新趣汇) channel of the tabbed home: GoodLifeActivity's list of good-life
 * articles, loaded through its presenter; a tap opens the article.
 */
public class GoodLifeFragment extends Fragment implements GoodLifeContract.GoodLifeView {

    /**
     * Assigned after the listeners are registered; they read it only when fired, after
     * onCreateView has returned.
     */
    private GoodLifePresenter mPresenter;
    private LoadingLayout loadMask;
    private SmartRefreshLayout refresh;
    private CommonAdapter<NewsBean> mAdapter;
    /**
     * Backs the adapter and is replaced whole on each success. Click positions index into it.
     */
    private final List<NewsBean> mList = new ArrayList<>();

    public static GoodLifeFragment newInstance() {
        return new GoodLifeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goodlife, container, false);
        loadMask = view.findViewById(R.id.loadMask);
        refresh = view.findViewById(R.id.refresh);
        ListView listview = view.findViewById(R.id.listview);
        // One options object is shared by every row, and the same drawable is used for both
        // loading and failure.
        final RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.cover_large_default)
                .error(R.drawable.cover_large_default);
        mAdapter = new CommonAdapter<NewsBean>(getContext(), R.layout.item_glife_list, mList) {
            @Override
            protected void convert(ViewHolder holder, NewsBean data, int position) {
                ((TextView) holder.getView(R.id.title)).setText(data.getTitle());
                TextView summary = holder.getView(R.id.summary);
                // Hidden when the summary is empty. setText still runs, so a recycled row never
                // keeps an older summary.
                summary.setVisibility(StringUtils.isNotEmpty(data.getSummary()) ? View.VISIBLE : View.GONE);
                summary.setText(data.getSummary());
                Glide.with(GoodLifeFragment.this).load(data.getLogo()).apply(options)
                        .into((ImageView) holder.getView(R.id.cover));
            }
        };
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ListView position indexes mList directly, and the article ID is passed to
                // the detail route.
                Router.build("goodlifedetail").with("newsId", mList.get(position).getID()).go(getActivity());
            }
        });
        // The body is a single page, so load more is turned off.
        refresh.setEnableLoadMore(false);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh reloads the whole body, which replaces mList on success.
                mPresenter.getBodyData();
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Changes the button text as feedback while the retry runs; each failure callback
                // puts back "点击重试~~".
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getBodyData();
            }
        });
        // Shows the loading state before the first request.
        loadMask.setStatus(LoadingLayout.Loading);
        mPresenter = new GoodLifePresenter(this);
        mPresenter.getBodyData();
        return view;
    }

    /**
     * The header data is not shown in this fragment, so both header callbacks are left empty.
     */
    @Override
    public void headError() {
    }

    @Override
    public void headSuccess(List<NewsBean> beanList) {
    }

    @Override
    public void bodyError(String msg) {
        // Each body failure stops the refresh spinner and hands the screen to the mask. mList
        // keeps its old items behind it.
        refresh.finishRefresh();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void bodyEmpty(String msg) {
        refresh.finishRefresh();
        loadMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void bodyNetError(String msg) {
        refresh.finishRefresh();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void bodySuccess(List<NewsBean> beanList) {
        // Stops the spinner and reveals the list before swapping its contents in a single step.
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        // Replacing the whole list matches the single-page request; nothing is appended.
        mList.clear();
        mList.addAll(beanList);
        mAdapter.notifyDataSetChanged();
    }
}
