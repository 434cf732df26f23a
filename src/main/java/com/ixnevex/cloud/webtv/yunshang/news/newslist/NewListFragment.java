/*
 * Shows one news section as a paged, pull-to-refresh list. The list is fetched through
 * NewsListPresenter, with the fragment as its view. Each NewsBean is turned into a GlobalNewsBean
 * row so the shared item delegates can draw it. Refresh and reload restart from the first page,
 * and load-more continues from the stored page number or last id. Results, errors and empty states
 * come back through the view callbacks, which stop both refresh indicators before updating the
 * loading mask.
 */
package com.ixnevex.cloud.webtv.yunshang.news.newslist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.*;
import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import es.dmoral.toasty.Toasty;

/**
 * One news section as a page (a channel of the tabbed home, a section tab of the lucky draw):
 * the same section list NewsListActivity shows, loaded through its presenter.
 */
public class NewListFragment extends Fragment implements NewsListContract.NewsListView {

    private String sectionId;
    /**
     * Paging cursor for sections below 1000000: "0" asks for the first batch, and setDatas then
     * stores the ID of the last row received.
     */
    private String newsId = "0";
    /**
     * Paging cursor for sections from 1000000 up. It starts at 1, is reset by load(true), and goes
     * up once for each setDatas call.
     */
    private int page = 1;
    private NewsListPresenter mPresenter;
    private LoadingLayout loadMask;
    private SmartRefreshLayout refresh;
    private MultiItemTypeAdapter<GlobalNewsBean> mAdapter;
    /**
     * The list is final and shared with the adapter, so it is cleared and appended in place rather
     * than replaced; a new list would leave the adapter showing the old rows.
     */
    private final List<GlobalNewsBean> mDataList = new ArrayList<>();

    public static NewListFragment newInstance(String sectionId) {
        NewListFragment fragment = new NewListFragment();
        Bundle args = new Bundle();
        args.putString("id", sectionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_list, container, false);
        // With no arguments, or no "id" entry, sectionId stays null and the page shows the empty
        // state without calling the presenter.
        sectionId = getArguments() == null ? null : getArguments().getString("id");
        loadMask = view.findViewById(R.id.loadMask);
        refresh = view.findViewById(R.id.refresh);
        RecyclerView list = view.findViewById(R.id.newslist);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MultiItemTypeAdapter<>(getContext(), mDataList);
        mAdapter.addItemViewDelegate(new ItemCommonLeft(getContext()));
        mAdapter.addItemViewDelegate(new ItemCommonRight(getContext()));
        mAdapter.addItemViewDelegate(new ItemCommonLarge(getContext()));
        mAdapter.addItemViewDelegate(new ItemCommonThreePics(getContext()));
        mAdapter.addItemViewDelegate(new ItemPicture(getContext()));
        mAdapter.addItemViewDelegate(new ItemVideoLeft(getContext()));
        mAdapter.addItemViewDelegate(new ItemVideoRight(getContext()));
        mAdapter.addItemViewDelegate(new ItemVideoLarge(getContext()));
        mAdapter.addItemViewDelegate(new ItemTitleNews(getContext()));
        mAdapter.addItemViewDelegate(new ItemCatchNews(getContext()));
        mAdapter.addItemViewDelegate(new ItemNoPicture());
        list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The adapter position indexes mDataList directly, since that list is the one the
                // adapter was given.
                ItemSkipUtils.getInstance().itemSkip(mDataList.get(position), getActivity());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh resets both cursors, and setDatas then replaces the rows,
                // provided the result's isMore is false.
                load(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps the current cursors, so the request continues after the rows
                // already shown.
                load(false);
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button text changes before the request as feedback; the error and empty
                // states set it back to the retry text.
                loadMask.setReloadButtonText("加载中...");
                load(true);
            }
        });
        mPresenter = new NewsListPresenter(this);
        // StringUtils.isNotEmpty guards the first load, so the presenter and the Integer.parseInt
        // in load only ever see a non-empty section id.
        if (StringUtils.isNotEmpty(sectionId)) {
            loadMask.setStatus(LoadingLayout.Loading);
            load(true);
        } else {
            setEmpty("暂无任何内容！");
        }
        return view;
    }

    /**
     * For example, section "1000005" sends "1", then "2" on load-more. Section "42" sends "0",
     * then the ID of the last row of the previous batch.
     */
    private void load(boolean first) {
        if (first) {
            page = 1;
            newsId = "0";
        }
        // As NewsListActivity: sections from 1000000 page by number, others by the last id.
        if (Integer.parseInt(sectionId) >= 1000000) {
            mPresenter.getDatas(sectionId, "" + page);
        } else {
            mPresenter.getDatas(sectionId, newsId);
        }
    }

    /**
     * This page shows no header count, advertisements or related errors, so these four callbacks
     * do nothing.
     */
    @Override
    public void setHeaderNum(int num) {
    }

    @Override
    public void setHeaderError() {
    }

    @Override
    public void setAdvData(List<AdvHomeBean> beanList) {
    }

    @Override
    public void setAdvError(String msg) {
    }

    /**
     * Both refresh indicators are stopped, because either a refresh or a load-more may have
     * started the request. When isMore is false the old rows are dropped first, so a first-page
     * result replaces the list instead of adding to it.
     */
    @Override
    public void setDatas(List<NewsBean> beanList, boolean isMore) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setStatus(LoadingLayout.Success);
        if (!isMore) {
            mDataList.clear();
        }
        for (NewsBean bean : beanList) {
            mDataList.add(toGlobal(bean));
        }
        // An empty batch leaves newsId unchanged, so the next load-more asks again from the same
        // last id.
        if (beanList.size() > 0) {
            newsId = beanList.get(beanList.size() - 1).getID();
        }
        // page goes up even for an empty batch or a replacing one. After a first-page result it is
        // 2.
        page++;
        mAdapter.notifyDataSetChanged();
    }

    /** The list row of a section news, typed as the news lists type them. */
    private static GlobalNewsBean toGlobal(NewsBean bean) {
        boolean hasPicture = StringUtils.isPictureSuccess(bean.getLogo());
        String type = bean.getType();
        String id = bean.getID();
        int style = bean.getCommonStyle();
        String[] pics = {"", "", ""};
        List<NewsBean.Images> images = bean.getImagess();
        // Up to three image URLs are copied. A null list, or fewer than three images, leaves the
        // remaining slots as "".
        for (int i = 0; images != null && i < images.size() && i < 3; i++) {
            pics[i] = images.get(i).getImageUrlString();
        }
        // String.valueOf turns a null type into "null", which matches no case, so such a bean
        // keeps its original type, id and style.
        switch (String.valueOf(bean.getType())) {
            case "1":
                if (bean.getPluralPicsFlag() == 1) {
                    style = 4;
                    hasPicture = true;
                } else if (bean.getPluralPicsFlag() == 2) {
                    style = 3;
                }
                break;
            case "2":
                hasPicture = true;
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
                type = "5";
                id = bean.getRoomId();
                break;
            case "101":
                type = "10";
                break;
        }
        // A null or non-numeric hit count leaves hits at 0 instead of failing the whole row.
        int hits = 0;
        try {
            hits = Integer.parseInt(bean.getHitCount());
        } catch (Exception e) {
        }
        return new GlobalNewsBean(bean.getTitle(), id, bean.getRedirectURL(), bean.getLogo(), style,
                bean.getPublishDate(), type, hits, bean.getSource(), bean.getCatalogID(), hasPicture,
                pics[0], pics[1], pics[2], bean.getLivetype(), bean.getCommentCount());
    }

    /**
     * The error, empty and network states all stop both indicators, set their own mask text and
     * status, and show the retry text. The mask's reload listener then calls load(true).
     */
    @Override
    public void setError(String msg) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setEmpty(String msg) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setNetError(String msg) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showMessage(String msg) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        Toasty.normal(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLog(String msg) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }
}
