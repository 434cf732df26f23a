/*
 * Shows a paged list of shop goods for one tag, loaded through AlbumPresenter into mData, the list
 * that backs the adapter. The first load, pull to refresh and reload each ask for page 1 as a
 * refresh. Load more asks for mCurrentPage + 1 as a non-refresh. AlbumModel hands the same
 * isRefresh flag back with its result, and onSuccess then either replaces mData and resets the
 * page to 1, or appends and advances the page. The LoadingLayout covers the list during the first
 * load, and its error state is used only when nothing is on screen.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.ShopDetailsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ShopTagsBean;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods of one shop tag (one tab of GoodsHomeFragment): pull to refresh, load more, and a
 * tap opens the goods details.
 */
public class AlbumFragment extends BaseFragment implements AlbumContract.AlbumView {
    @BindView(R.id.album_recyclerview)
    RecyclerView mAlbumRecyclerview;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.album_loading)
    LoadingLayout mAlbumLoading;

    /**
     * Read from the "tag" argument; its id is sent as the albumId of every request.
     */
    private ShopTagsBean mTag;
    private AlbumPresenter mPresenter;
    /**
     * Shared with the adapter and replaced or extended only in onSuccess. Item clicks index
     * straight into it, so it must stay in step with what the adapter shows.
     */
    private final List<ShopDetailsBean> mData = new ArrayList<>();
    private CommonAdapter<ShopDetailsBean> mAdapter;
    /**
     * The last page held on screen. A refresh sets it to 1, and each successful load more adds 1:
     * after a refresh a load more asks for 2 and, on success, stores 2.
     */
    private int mCurrentPage = 1;

    /**
     * The tag goes in the arguments bundle, which survives fragment recreation; this requires
     * ShopTagsBean to be Serializable.
     */
    public static AlbumFragment newInstance(ShopTagsBean tag) {
        AlbumFragment fragment = new AlbumFragment();
        Bundle args = new Bundle();
        args.putSerializable("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album, container, false);
        ButterKnife.bind(this, view);
        // Relies on creation through newInstance; without arguments, getArguments() returns null
        // and this line throws.
        mTag = (ShopTagsBean) getArguments().getSerializable("tag");
        mPresenter = new AlbumPresenter(this);
        initView();
        // Shows the loading state before the first request so the empty list is never visible on
        // its own.
        mAlbumLoading.setStatus(LoadingLayout.Loading);
        // With goPage false the page argument is ignored and page 1 is sent. true marks the call
        // as a refresh so onSuccess replaces the list.
        mPresenter.getAlbumShop(mTag.getId(), false, 1, true);
        return view;
    }

    private void initView() {
        mRefresh.setRefreshHeader(new MaterialHeader(getContext()));
        mRefresh.setRefreshFooter(new ClassicsFooter(getContext()));
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getAlbumShop(mTag.getId(), false, 1, true);
            }
        });
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // mCurrentPage advances only in onSuccess, so a failed load more asks for the same
                // page again next time.
                mPresenter.getAlbumShop(mTag.getId(), true, mCurrentPage + 1, false);
            }
        });
        mAlbumLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mAlbumLoading.setStatus(LoadingLayout.Loading);
                mPresenter.getAlbumShop(mTag.getId(), false, 1, true);
            }
        });
        mAdapter = new CommonAdapter<ShopDetailsBean>(getContext(), R.layout.item_album_shop, mData) {
            @Override
            protected void convert(ViewHolder holder, ShopDetailsBean bean, int position) {
                holder.setText(R.id.shop_name, bean.getTitle());
                holder.setText(R.id.yuan_pre, "原价 ￥" + bean.getPrice_pre());
                holder.setText(R.id.zk_pre, "券后 ￥" + bean.getPrice_behind());
                ImageView cover = holder.getView(R.id.shop_cover);
                Glide.with(mContext).load(bean.getCover())
                        .apply(new RequestOptions().error(R.drawable.load_error).placeholder(R.drawable.video_loading_bg))
                        .into(cover);
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The adapter position is used as an index into mData, and the item id is passed
                // to the details route.
                Router.build("coupon_goods_details_activity").with("itemId", mData.get(position).getItem_id()).go(AlbumFragment.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        mAlbumRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mAlbumRecyclerview.setAdapter(mAdapter);
    }

    @Override
    public void onError(boolean isRefresh) {
        // Both spinners are stopped whichever request failed.
        mRefresh.finishRefresh();
        mRefresh.finishLoadMore();
        // The full error view, with its reload button, appears only when a refresh fails and the
        // list is still empty. For example, a failed first load shows the error view, while a
        // failed load more with 20 items on screen keeps them and shows a toast.
        if (isRefresh && mData.isEmpty()) {
            errorLoad("获取失败", mAlbumLoading);
        } else {
            showToast("获取失败", 3);
        }
    }

    @Override
    public void onSuccess(List<ShopDetailsBean> data, boolean noMoreData, boolean isRefresh) {
        if (isRefresh) {
            mRefresh.finishRefresh();
            // A refresh discards the old items so the first page is not duplicated.
            mData.clear();
            mCurrentPage = 1;
        } else {
            mRefresh.finishLoadMore();
            // For example, with page 2 on screen, a load more for page 3 that succeeds leaves the
            // counter at 3.
            mCurrentPage++;
        }
        mData.addAll(data);
        mAdapter.notifyDataSetChanged();
        // noMoreData comes from the model (a page of fewer than 10 items), and it stops the footer
        // from offering further loads.
        mRefresh.setNoMoreData(noMoreData);
        // Checked after merging, so only a list that ends up empty overall shows the empty state,
        // for example a refresh that returns 0 items.
        if (mData.isEmpty()) {
            emptyLoad(mAlbumLoading);
        } else {
            mAlbumLoading.setStatus(LoadingLayout.Success);
        }
    }
}
