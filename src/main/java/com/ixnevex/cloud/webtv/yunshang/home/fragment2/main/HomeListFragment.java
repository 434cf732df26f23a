package com.ixnevex.cloud.webtv.yunshang.home.fragment2.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.home.fragment.HomeFragment;

/**
 * The "推荐" (recommended) channel of the tabbed home: the classic home feed (banner, advert
 * strip, navigation grid and news), under HomeFragment2's own title bar.
 */
public class HomeListFragment extends HomeFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.findViewById(R.id.title_layout).setVisibility(View.GONE);
        return view;
    }
}
