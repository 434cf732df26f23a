package com.ixnevex.cloud.webtv.yunshang.circle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.circle.fragment.CircleMomentFragment;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * The circle tab of home: a title bar over the circle feed (CircleMomentFragment), which it
 * hosts as a child fragment. The feed calls doRefresh() on a pull-to-refresh and refresh() on a
 * retry, so the host drops what it plays before the list is replaced.
 */
public class CircleHomeFragment extends BaseFragment implements CircleMomentFragment.RefreshHotTopic {
    private static final String TAG_MOMENT = "circle_moment";

    public static CircleHomeFragment newInstance() {
        return new CircleHomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_circle_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Fragment fragment = getChildFragmentManager().findFragmentByTag(TAG_MOMENT);
        CircleMomentFragment moment;
        if (fragment instanceof CircleMomentFragment) {
            moment = (CircleMomentFragment) fragment;
            moment.setHomeFragment(this);
        } else {
            moment = CircleMomentFragment.newInstance(this);
            getChildFragmentManager().beginTransaction().add(R.id.circle_container, moment, TAG_MOMENT).commit();
        }
        moment.setRefreshHotTopic(this);
    }

    /** Called before the feed reloads from its first page. */
    public void doRefresh() {
        GSYVideoPlayer.releaseAllVideos();
    }

    @Override
    public void refresh() {
        doRefresh();
    }
}
