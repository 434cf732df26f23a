/*
 * Opens a screen whose only content is the campaign list fragment, added into the host layout on
 * first creation.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp;

import android.os.Bundle;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;

/**
 * Hosts the campaign list with the caller's "title" and a back button that finishes this screen.
 */
@Route("activity_list_temp")
public class ActivityTempActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second list.
        if (savedInstanceState == null) {
            // Passes true where ActivityListFragment passes false. The title comes from the
            // launching intent's extra and may be null.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_host, ActivityTempFragment.newInstance(getIntent().getStringExtra("title"), true, ActivityTempPresenter.DATA_TYPE_NORMAL))
                    .commit();
        }
    }
}
