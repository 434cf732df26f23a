package com.ixnevex.cloud.webtv.yunshang.news.union.town2;

import android.os.Bundle;

import com.ixnevex.cloud.webtv.yunshang.home.fragment2.TextFragment;

/**
 * The towns (乡镇) channel of the tabbed home, second layout (menu typeId 15). Nothing in the tree loads these columns (no model, no list screen, no endpoint), so the
 * channel shows the plain notice of TextFragment.
 */
public class Town2ListMainFragment extends TextFragment {

    public static Town2ListMainFragment newInstance(String sectionId) {
        Town2ListMainFragment fragment = new Town2ListMainFragment();
        Bundle args = new Bundle();
        args.putString("sectionId", sectionId);
        fragment.setArguments(args);
        return fragment;
    }
}
