/*
 * Shows a titled, scrollable list of rooms and opens the chosen room through the router. The view
 * is inflated once and kept. Loading is lazy: onCreateView and setUserVisibleHint both call
 * lazyLoad, and whichever call finds the fragment both visible and prepared runs loadData once,
 * which builds the list, asks RoomListPresenter for data and wires the listeners. The presenter
 * answers through setDataList or setError, which switch the LoadingLayout to success or error and
 * refill the shared mDataList that backs the adapter.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.interactive.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.RoomBean;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RoomListFragment extends BaseFragment implements RoomListContract.RoomListView {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.roomlist_recycleview)
    RecyclerView roomlistRecycleview;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    /**
     * Cached root view; onCreateView inflates and binds only while this is null, so a later call
     * returns the same views without rebinding or reloading.
     */
    private View view;
    /**
     * Backs the adapter by reference, so it is refilled in place and never replaced; item clicks
     * index into it by position.
     */
    private List<RoomBean> mDataList = new ArrayList<>();
    private CommonAdapter<RoomBean> commonAdapter;
    private RoomListPresenter mPresenter;
    private String title;
    private boolean isBottom;

    public void setBottom(boolean bottom) {
        isBottom = bottom;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_room_list, null);
            ButterKnife.bind(this, view);
            // The prepared flag and the presenter are set before lazyLoad, because loadData binds
            // data into the views and calls mPresenter.
            mIsPrepared = true;
            mPresenter = new RoomListPresenter(this);
            lazyLoad();
        }
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Title and isBottom are held only in fields set by newInstance, so they are written
            // in onSaveInstanceState and read back here when the fragment is recreated; a missing
            // key keeps the current value.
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

    public static RoomListFragment newInstance(String title, boolean isBottom) {
        RoomListFragment roomListFragment = new RoomListFragment();
        roomListFragment.setTitle(title);
        roomListFragment.setBottom(isBottom);
        return roomListFragment;
    }

    //懒加载流程

    private boolean mIsPrepared;
    /**
     * Set at the start of loadData, so lazyLoad runs the load at most once per fragment instance.
     */
    private boolean mIsInited;

    /**
     * Example: in a pager, setUserVisibleHint(true) may arrive before the view exists, so
     * mIsPrepared is false and nothing happens; onCreateView then sets the flag and loads. If the
     * view exists first while hidden, the later visibility hint starts the load.
     */
    public void lazyLoad() {
        //需要满足这两个条件，才能加载布局
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
        }
    }

    //具体的加载
    private void loadData() {
        mIsInited = true;
        // initView must run before setListener, which attaches the click listener to the adapter
        // that initView creates.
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

    private void initView() {
        // INVISIBLE still reserves the button's space in the layout.
        if (isBottom) {
            backBtn.setVisibility(View.INVISIBLE);
        } else {
            backBtn.setVisibility(View.VISIBLE);
        }
        // The loading state stays until the presenter calls setDataList or setError.
        loadMask.setStatus(LoadingLayout.Loading);
        mTitle.setText(title);
        roomlistRecycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        roomlistRecycleview.addItemDecoration(new RecycleViewDivider(
                getContext(), LinearLayoutManager.HORIZONTAL, 5,
                ContextCompat.getColor(getContext(), R.color.white)));
        roomlistRecycleview.setAdapter(commonAdapter = new CommonAdapter<RoomBean>(getContext(),
                R.layout.item_teletext_list, mDataList) {
            @Override
            protected void convert(ViewHolder viewHolder, RoomBean roomBean, int i) {
                viewHolder.setText(R.id.item_live_title, roomBean.getRoomName());
                viewHolder.setText(R.id.item_live_friends, roomBean.getClick() + "人参与");
                ImageView bg = viewHolder.getView(R.id.item_live_logo);
                ImageView logo = viewHolder.getView(R.id.item_live_tagtype);
                logo.setImageResource(R.drawable.icon_lives_hulive);
                viewHolder.setVisible(R.id.live_status, false);
                // Glide is given the application context and shows the default cover if the image
                // fails to load.
                Glide.with(RoomListFragment.this.getContext().getApplicationContext())
                        .load(roomBean.getRoomCover())
                        .apply(new RequestOptions()
                                .error(R.drawable.cover_large_default))
                        .into(bg);
            }
        });
        // The request is asynchronous; its result arrives later through setDataList or setError.
        mPresenter.getDataList();
    }

    private void setListener() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The reload button reads as loading while the retry runs; setDataList and
                // setError set its text back.
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getDataList();
            }
        });
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes mDataList, the list the adapter renders, and that room's id is
                // passed as the extra for the room_act route.
                Router.build("room_act").with("roomId", mDataList.get(position).getRoomId()).go(RoomListFragment.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @OnClick(R.id.back_btn)
    public void onViewClicked() {
        getActivity().finish();
    }

    @Override
    public void setDataList(List<RoomBean> beanList) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        // clear and addAll keep the same list instance the adapter holds, then
        // notifyDataSetChanged redraws every row.
        mDataList.clear();
        mDataList.addAll(beanList);
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void setError() {
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText("获取失败！");
        loadMask.setReloadButtonText("点击重试~");
    }
}
