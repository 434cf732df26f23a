package com.ixnevex.cloud.webtv.yunshang.news.union.government;

import android.os.Bundle;

import com.ixnevex.cloud.webtv.yunshang.home.fragment2.TextFragment;

/**
 * The government affairs (政务) channel of the tabbed home (menu typeId 9, style 2). Nothing in the tree loads these columns (no model, no list screen, no endpoint), so the
 * channel shows the plain notice of TextFragment.
 */
public class GovernmentListFragment extends TextFragment {

    public static GovernmentListFragment newInstance(String title, String sectionId) {
        GovernmentListFragment fragment = new GovernmentListFragment();
        Bundle args = new Bundle();
        args.putString("sectionId", sectionId);
        fragment.setArguments(args);
        return fragment;
    }
}
