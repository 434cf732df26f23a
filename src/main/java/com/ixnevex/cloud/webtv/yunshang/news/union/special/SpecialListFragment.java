package com.ixnevex.cloud.webtv.yunshang.news.union.special;

import android.os.Bundle;

import com.ixnevex.cloud.webtv.yunshang.home.fragment2.TextFragment;

/**
 * The specials (专题) channel of the tabbed home (menu typeId 9, style 3). Nothing in the tree loads these columns (no model, no list screen, no endpoint), so the
 * channel shows the plain notice of TextFragment.
 */
public class SpecialListFragment extends TextFragment {

    public static SpecialListFragment newInstance(String title, String sectionId, boolean isBack) {
        SpecialListFragment fragment = new SpecialListFragment();
        Bundle args = new Bundle();
        args.putString("sectionId", sectionId);
        fragment.setArguments(args);
        return fragment;
    }
}
