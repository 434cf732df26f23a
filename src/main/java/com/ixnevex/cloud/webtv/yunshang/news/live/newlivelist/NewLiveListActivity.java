package com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist;

import android.os.Bundle;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;

/**
 * Hosts the live list with the caller's "title" and a back button that finishes this screen.
 */
@Route("newlive_list")
public class NewLiveListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_host, NewLiveListFragment.newInstance(getIntent().getStringExtra("title"), false))
                    .commit();
        }
    }
}
