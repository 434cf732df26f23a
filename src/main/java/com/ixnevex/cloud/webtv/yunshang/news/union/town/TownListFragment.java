package com.ixnevex.cloud.webtv.yunshang.news.union.town;

import android.os.Bundle;

import com.ixnevex.cloud.webtv.yunshang.home.fragment2.TextFragment;

/**
 * The towns (乡镇) channel of the tabbed home (menu typeId 9, style 1). Nothing in the tree loads these columns (no model, no list screen, no endpoint), so the
 * channel shows the plain notice of TextFragment.
 */
public class TownListFragment extends TextFragment {

    public static TownListFragment newInstance(String title, String sectionId) {
        TownListFragment fragment = new TownListFragment();
        Bundle args = new Bundle();
        args.putString("sectionId", sectionId);
        fragment.setArguments(args);
        return fragment;
    }
}
