package com.ixnevex.cloud.webtv.yunshang.news.information.program;

import com.ixnevex.cloud.webtv.yunshang.news.information.info.fragment.InformationFragment;

/**
 * A custom column (栏目) channel of the tabbed home (menu typeId 1): the column's news list, as
 * InformationFragment shows a catalog.
 */
public class ProgramFragment extends InformationFragment {

    public static InformationFragment newInstance(String menuId, String type) {
        return InformationFragment.newInstance(menuId);
    }
}
