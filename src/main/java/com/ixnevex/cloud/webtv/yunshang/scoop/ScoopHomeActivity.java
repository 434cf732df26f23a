/*
 * Hosts one scoop home fragment in a plain container, passing on the Intent's title. It closes
 * itself when a finishActivity event arrives on the event bus. It registers on the bus in onCreate
 * and unregisters in onDestroy, so the subscription lasts as long as the activity.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop;

import android.os.Bundle;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the scoop list with the caller's "title" and a back button, which posts finishActivity on
 * the bus; this screen finishes on it.
 */
@Route("scoop")
public class ScoopHomeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        BusFactory.getBus().register(this);
        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // fragment itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_host, ScoopHomeFragment.newInstance(getIntent().getStringExtra("title"), true))
                    .commit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMessage(Event.finishActivity event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusFactory.getBus().unregister(this);
    }
}
