package com.ixnevex.cloud.webtv.yunshang.news.union.town;

import android.os.Bundle;

import com.ixnevex.cloud.webtv.yunshang.home.fragment2.TextFragment;

/**
 * The towns (乡镇) channel of the tabbed home, third layout (menu typeId 9, style 4). Nothing in the tree loads these columns (no model, no list screen, no endpoint), so the
 * channel shows the plain notice of TextFragment.
 */
public class Town3ListFragment extends TextFragment {

    public static Town3ListFragment newInstance(String title, String sectionId) {
        Town3ListFragment fragment = new Town3ListFragment();
        Bundle args = new Bundle();
        args.putString("sectionId", sectionId);
        fragment.setArguments(args);
        return fragment;
    }
}
