package com.ixnevex.cloud.webtv.yunshang.news.luckydraw;

import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import android.os.Looper;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.robolectric.Shadows;

import java.time.Duration;

/** The pulls of the lucky-draw and coupon tests. */
public final class LuckyViews {
    private LuckyViews() {
    }

    /** Pulls to refresh: the header's animation runs on the main looper's clock, which tests advance. */
    public static void pullRefresh(SmartRefreshLayout refresh) throws Exception {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestSupport.pullRefresh(refresh);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Pulls up to load more, the same way. */
    public static void pullLoadMore(SmartRefreshLayout refresh) throws Exception {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestSupport.pullLoadMore(refresh);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
