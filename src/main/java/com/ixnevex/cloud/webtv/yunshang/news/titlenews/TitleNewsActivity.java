/*
 * Hosts one TitleNewsFragment built from the intent's title, url and id extras, and finishes when
 * a finishActivity event arrives on the event bus. Registration with the bus happens in onCreate
 * and is undone in onDestroy, so events reach the activity only between those two calls. add and
 * addOrShowFragment keep the visible fragment in currentFragment and reuse a fragment already
 * registered under the same tag. Permission results are forwarded to MPermissionUtils so that
 * requests made from the fragment get their answers.
 */
package com.ixnevex.cloud.webtv.yunshang.news.titlenews;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route("news_title")
public class TitleNewsActivity extends BaseActivity implements TitleNewsContract.TitleNewsView {
    private Fragment currentFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_title);
        // A white status bar with dark icons needs API 23; earlier versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Registered before the fragment exists, so a finishActivity posted by its back button is
        // received.
        BusFactory.getBus().register(this);
        String mTitle = getIntent().getStringExtra("title");
        String mUrl = getIntent().getStringExtra("url");
        String newsId = getIntent().getStringExtra("id");
        TitleNewsFragment titleNewsFragment = TitleNewsFragment.newInstance(mTitle, mUrl, newsId);
        add(titleNewsFragment, R.id.fragment_layout, "title");
    }

    /**
     * A fragment already registered under tag, for example after recreation, replaces the passed
     * one, so no duplicate is added. An attached fragment goes through addOrShowFragment; a new
     * one is added, hiding the current fragment first if it is attached, and becomes
     * currentFragment.
     */
    public void add(Fragment fragment, int id, String tag) {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        Fragment tempFragment = mFragmentManager.findFragmentByTag(tag);
        if (tempFragment != null) {
            fragment = tempFragment;
        }
        if (fragment.isAdded()) {
            addOrShowFragment(mFragmentTransaction, fragment, id, tag);
        } else {
            if (currentFragment != null && currentFragment.isAdded()) {
                mFragmentTransaction.hide(currentFragment).add(id, fragment, tag).commit();
            } else {
                mFragmentTransaction.add(id, fragment, tag).commit();
            }
            currentFragment = fragment;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMessage(Event.finishActivity event) {
        // Any delivered event finishes the activity; the event carries no data.
        if (event != null) {
            finish();
        }
    }

    /**
     * Does nothing when fragment is already current. Otherwise it hides the old fragment, adds or
     * shows the new one, and moves the user-visible hint from old to new, which is what starts a
     * lazily loading fragment such as TitleNewsFragment.
     */
    private void addOrShowFragment(FragmentTransaction transaction, Fragment fragment, int id, String tag) {
        if (currentFragment == fragment) {
            return;
        }
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (!fragment.isAdded()) {
            transaction.add(id, fragment, tag).commit();
        } else {
            transaction.show(fragment).commit();
        }
        if (currentFragment != null) {
            currentFragment.setUserVisibleHint(false);
        }
        currentFragment = fragment;
        currentFragment.setUserVisibleHint(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Lets MPermissionUtils deliver the grant or denial to the listener registered by the
        // fragment's share button.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusFactory.getBus().unregister(this);
    }
}
