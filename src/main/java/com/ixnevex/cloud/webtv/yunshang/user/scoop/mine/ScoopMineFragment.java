/*
 * One tab of the user's posts: a pull-to-refresh list loaded page by page through
 * ScoopMinePresenter, which forwards the request to ScoopMineModel and routes the outcome back to
 * one of the six view callbacks here. brokeId is the paging cursor shared by all three listeners.
 * "0" asks for the first page, and after each successful load it becomes the id of the last item
 * received. Every view callback first stops both refresh animations. An event-bus subscription
 * copies attention changes posted elsewhere into the listed items.
 */
package com.ixnevex.cloud.webtv.yunshang.user.scoop.mine;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chenenyu.router.Router;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.ActivityBaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;
import com.ixnevex.cloud.webtv.yunshang.scoop.itemview.ScoopNoPhotoViewDelegete;
import com.ixnevex.cloud.webtv.yunshang.scoop.itemview.ScoopPhotoViewDelegete;
import com.ixnevex.cloud.webtv.yunshang.scoop.itemview.ScoopRadioViewDelegete;
import com.ixnevex.cloud.webtv.yunshang.scoop.itemview.ScoopVideoViewDelegete;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScoopMineFragment extends ActivityBaseFragment implements ScoopMineContract.ScoopMineView {

    @BindView(R.id.listview)
    RecyclerView listview;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    private List<ScoopListBean> mDataList;
    private MultiItemTypeAdapter mAdapter;

    private ScoopMinePresenter mPresenter;
    /**
     * The model compares against exactly "0" to tell a first-page load from a load-more, so
     * refresh and reload must reset it to this value.
     */
    private String brokeId = "0";

    /**
     * The int is stored as a string argument. Every request reads it back and sends it unchanged
     * as the isPrivate query parameter.
     */
    public static ScoopMineFragment newIn(int isPrivate) {
        ScoopMineFragment scoopMineFragment = new ScoopMineFragment();
        Bundle bundle = new Bundle();
        bundle.putString("isPrivate", String.valueOf(isPrivate));
        scoopMineFragment.setArguments(bundle);
        return scoopMineFragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_scoop_topic, container, false);
    }

    @Override
    protected void create() {

    }

    @Override
    protected void onFristVisible() {
        // The order matters. initView creates mDataList and mAdapter, which setListener and
        // setData use, so both exist before the first request goes out with brokeId "0".
        mPresenter = new ScoopMinePresenter(this);
        initView();
        setListener();
        mPresenter.getMine(brokeId, getArguments().getString("isPrivate"));
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onHide() {

    }

    private void initView() {

        // The mask stays in the loading state until a callback reports success, error, network
        // error or empty.
        loadMask.setStatus(LoadingLayout.Loading);
        titleLayout.setVisibility(View.GONE);
        // The subscription is registered here and removed in onDestroy. refreshMessage only
        // receives events in between.
        BusFactory.getBus().register(this);
        mDataList = new ArrayList();

        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        // Both flags block touches on the list while a request is pending, when mDataList is about
        // to be replaced or extended.
        refresh.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        refresh.setDisableContentWhenLoading(true);//是否在加载的时候禁止列表的操作
        refresh.setEnableLoadMore(true);

        listview.addItemDecoration(
                new RecycleViewDivider(getContext(),
                        LinearLayoutManager.HORIZONTAL, 5, ContextCompat.getColor(getContext(), R.color.global_background)));
        listview.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter holds the same mDataList instance. setData and refreshMessage therefore
        // change the list in place and then only call notifyDataSetChanged.
        mAdapter = new MultiItemTypeAdapter(getContext(), mDataList);
        mAdapter.addItemViewDelegate(new ScoopVideoViewDelegete(false, getActivity()));
        mAdapter.addItemViewDelegate(new ScoopRadioViewDelegete(false, getActivity()));
        mAdapter.addItemViewDelegate(new ScoopPhotoViewDelegete(false, getActivity()));
        mAdapter.addItemViewDelegate(new ScoopNoPhotoViewDelegete(false, getActivity()));
        listview.setAdapter(mAdapter);

    }

    private void setListener() {

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-down resets the cursor, so the model reports a first page and setData
                // replaces the list.
                brokeId = "0";
                mPresenter.getMine(brokeId, getArguments().getString("isPrivate"));
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more sends the current cursor, the id of the last item shown, and the
                // response is appended.
                mPresenter.getMine(brokeId, getArguments().getString("isPrivate"));
            }
        });

        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                brokeId = "0";
                // The button shows a loading text until a callback resets it to the retry text.
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getMine(brokeId, getArguments().getString("isPrivate"));
            }
        });

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the detail route with the clicked item's broke-news id.
                Router.build("scoop_detail").with("id", mDataList.get(position).getBrokeNews().getId()).go(getContext());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void setData(List<ScoopListBean> beanList, boolean isMore) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        // isMore is false when the request used brokeId "0" and true otherwise. For example, a
        // first page whose last item has id 57 replaces the list and sets brokeId to "57". The
        // next load-more sends "57", and its items are appended.
        if (isMore) {
            mDataList.addAll(beanList);
        } else {
            mDataList.clear();
            mDataList.addAll(beanList);
        }
        // beanList is never empty here, because the model calls setData only when the response
        // holds at least one item.
        brokeId = beanList.get(beanList.size() - 1).getBrokeNews().getId() + "";
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setError(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        // Only first-page failures reach this method and the next two. A failed load-more goes to
        // showMessage or showLog and leaves the list untouched.
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setErrorText(msg);
    }

    @Override
    public void setNetError(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setNoNetworkText(msg);
    }

    @Override
    public void setEmpty(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setEmptyText(msg);
    }

    @Override
    public void showMessage(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        Toasty.normal(getContext(), msg).show();
    }

    @Override
    public void showLog(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        // An empty load-more page ends up here and is only logged, so the list keeps its items.
        Log.i("scoop_topic", msg);
    }

    @Override
    public void onDestroy() {
        BusFactory.getBus().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMessage(Event.refreshMessage event) {
        // A null event is ignored. Otherwise every listed item whose broke-news id matches the
        // event bean's receives its attention values, and the whole list is redrawn.
        if (event != null) {
            ScoopListBean bean = event.getBean();
            for (int i = 0; i < mDataList.size(); i++) {
                if (mDataList.get(i).getBrokeNews().getId() == bean.getBrokeNews().getId()) {
                    mDataList.get(i).setIsAttention(bean.getIsAttention());
                    mDataList.get(i).setAttention(bean.getAttention());
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }
}
