/*
 * Hosts the coupon goods screen. It inflates its layout and binds views, then makes the status bar
 * transparent with the layout drawn beneath it. Finally it places a single GoodsHomeFragment in
 * the goods_home_fragment container.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;

@Route("coupon_home_activity")
public class CouponHomeActivity extends BaseActivity {
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_home);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        // On API 21+ the translucent flag is swapped for a window-drawn transparent status bar,
        // and on 23+ the light flag also gives dark status icons; older versions fall back to the
        // translucent flag.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= 23) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        ButterKnife.bind(this);
        // The fragment is added only when the container is empty, so when the activity is
        // recreated the fragment restored by the fragment manager is reused instead of a second
        // one being stacked on it.
        if (getSupportFragmentManager().findFragmentById(R.id.goods_home_fragment) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.goods_home_fragment, GoodsHomeFragment.newInstance())
                    .commit();
        }
    }
}
