package com.ixnevex.cloud.webtv.yunshang.news.mixlive;

import com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist.NewLiveListFragment;

/**
 * The mixed-live channels of the home screen (menu typeIds 12, 13, 14 with type "", "2", "1"):
 * the live hub, whose first section is the traditional (TV and radio) live grid. With no title
 * its title bar is hidden.
 */
public class MixLiveListFragment extends NewLiveListFragment {

    public static MixLiveListFragment newInstance(String title, String type) {
        MixLiveListFragment fragment = new MixLiveListFragment();
        fragment.setTitle(title);
        return fragment;
    }
}
