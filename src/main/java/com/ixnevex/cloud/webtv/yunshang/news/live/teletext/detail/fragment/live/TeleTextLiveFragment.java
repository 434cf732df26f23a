/*
 * Shows a list of TeleTextLiveBean entries in a vertical RecyclerView. The list reaches the
 * fragment as a serializable argument set by newInstance, and the RecyclerView is built in code
 * rather than inflated from a layout.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextLiveBean;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live.ItemViewDelegete.VideoItemDelegete;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;

/**
 * The timeline tab of a live page: the scene's entries, newest last, with their dates.
 */
public class TeleTextLiveFragment extends BaseFragment {

    public static TeleTextLiveFragment newInstance(ArrayList<TeleTextLiveBean> list) {
        TeleTextLiveFragment fragment = new TeleTextLiveFragment();
        Bundle bundle = new Bundle();
        // The key "list" must match the one read back in onCreateView.
        bundle.putSerializable("list", list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A missing "list" entry falls back to an empty list, so the page shows no rows instead of
        // failing on a null list.
        ArrayList<TeleTextLiveBean> list = (ArrayList<TeleTextLiveBean>) getArguments().getSerializable("list");
        if (list == null) {
            list = new ArrayList<>();
        }
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter and its one delegate are given the same list instance, so both see the same
        // rows; VideoItemDelegete is the only view type registered for this list.
        MultiItemTypeAdapter<TeleTextLiveBean> adapter = new MultiItemTypeAdapter<>(getContext(), list);
        adapter.addItemViewDelegate(new VideoItemDelegete(getContext(), list));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}
