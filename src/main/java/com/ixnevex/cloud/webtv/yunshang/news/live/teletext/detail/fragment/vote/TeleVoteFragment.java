/*
 * Hosts the vote list as a lazily loaded fragment: nothing is fetched until onFristVisible first
 * runs, which builds the list, adapter and refresh controls and asks the presenter for data.
 * Results return through setDetail or setError, which stop the pull-to-refresh spinner and switch
 * the LoadingLayout state. The fragment listens on the event bus from create until onDestroy and
 * reloads after a successful login event, so the rows reflect the new user's votes. actId and
 * linkId travel as strings in the arguments bundle.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.vote;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.ActivityBaseFragment;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.inter.RecycleViewDivider;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleVoteBean;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeleVoteFragment extends ActivityBaseFragment implements TeleVoteContract.TeleVoteView {
    @BindView(R.id.layout)
    LoadingLayout layout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private TeleVoteAdapter adapter;
    /**
     * The same instance handed to the adapter; setDetail refills it in place so the adapter sees
     * new data.
     */
    private ArrayList<TeleVoteBean.EntityListBean> list;
    private TeleVoteContract.TeleVotePresenter presenter;

    /**
     * The ids are stored as strings because the adapter and presenter take strings.
     */
    public static TeleVoteFragment newInstance(int actId, int linkId) {
        TeleVoteFragment fragment = new TeleVoteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("actId", String.valueOf(actId));
        bundle.putString("linkId", String.valueOf(linkId));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tele_vote, container, false);
    }

    @Override
    protected void create() {
        // Registered here and unregistered in onDestroy, so login events can arrive even before
        // the list exists.
        BusFactory.getBus().register(this);
        presenter = new TeleVotePresenter(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage event) {
        // A null list means onFristVisible has not run yet, so the adapter and views aren't set up
        // and the event is ignored. Logout events are ignored too.
        if (event == null || list == null) return;
        if (event.isLogin()) {
            layout.setStatus(LoadingLayout.Loading);
            presenter.getData(getActivity(), getArguments().getString("actId"), getArguments().getString("linkId"));
        }
    }

    @Override
    protected void onFristVisible() {
        layout.setStatus(LoadingLayout.Loading);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Created before the adapter so the adapter holds this exact list.
        list = new ArrayList<>();
        adapter = new TeleVoteAdapter(getActivity(), list, getArguments().getString("actId"), getArguments().getString("linkId"));
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 20, ContextCompat.getColor(getActivity(), R.color.global_background)));
        recyclerView.setAdapter(adapter);
        // Only pull-to-refresh is used; load-more is off even though a footer is set.
        refresh.setEnableLoadMore(false);
        // Blocks touches on the list while a refresh reloads it.
        refresh.setDisableContentWhenRefresh(true);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull refresh keeps the current content and relies on the spinner instead of
                // switching to the loading state.
                presenter.getData(getActivity(), getArguments().getString("actId"), getArguments().getString("linkId"));
            }
        });
        layout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                layout.setStatus(LoadingLayout.Loading);
                presenter.getData(getActivity(), getArguments().getString("actId"), getArguments().getString("linkId"));
            }
        });
        presenter.getData(getActivity(), getArguments().getString("actId"), getArguments().getString("linkId"));
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onHide() {

    }

    @Override
    public void setError(String msg) {
        // Both result callbacks stop the spinner, whichever way a refresh ends.
        refresh.finishRefresh();
        layout.setErrorText(msg);
        layout.setStatus(LoadingLayout.Error);
    }

    @Override
    public void setDetail(TeleVoteBean data) {
        refresh.finishRefresh();
        // Clears and refills the shared list rather than replacing it, keeping the adapter's
        // reference valid.
        list.clear();
        list.addAll(data.getEntityList());
        adapter.notifyDataSetChanged();
        layout.setStatus(LoadingLayout.Success);
    }

    @Override
    public void onDestroy() {
        // Matches the register in create, so no events reach a destroyed fragment.
        BusFactory.getBus().unregister(this);
        presenter.onDestroy();
        super.onDestroy();
    }


}
