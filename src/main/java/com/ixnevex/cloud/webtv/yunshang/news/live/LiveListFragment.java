package com.ixnevex.cloud.webtv.yunshang.news.live;

import com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist.NewLiveListFragment;

/**
 * The "live" channel of the home screen (menu typeId 3): the live hub with its traditional,
 * all-media and interactive sections. With no title its title bar is hidden.
 */
public class LiveListFragment extends NewLiveListFragment {

    public static LiveListFragment newInstance(String title) {
        LiveListFragment fragment = new LiveListFragment();
        fragment.setTitle(title);
        return fragment;
    }
}
