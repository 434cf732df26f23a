package com.ixnevex.cloud.webtv.yunshang.activity;

import com.ixnevex.cloud.webtv.yunshang.activity.temp.ActivityTempFragment;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.ActivityTempPresenter;

/**
 * The activity channel of home (menu typeId 2): the list of all activities, as ActivityTempFragment
 * type 1 shows it.
 */
public class ActivityListFragment extends ActivityTempFragment {

    public static ActivityTempFragment newInstance(String title) {
        return ActivityTempFragment.newInstance(title, false, ActivityTempPresenter.DATA_TYPE_NORMAL);
    }
}
