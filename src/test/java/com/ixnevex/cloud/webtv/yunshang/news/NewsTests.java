package com.ixnevex.cloud.webtv.yunshang.news;

import android.webkit.WebView;

import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsStyleBean;

import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.Map;

/** Shared set-up and look-ups of the news tests. */
public final class NewsTests {
    public static final String USER = "13800000001";

    private NewsTests() {
    }

    /** The conf values the start writes from the server config (stubserver start.json). */
    public static void config() {
        Map<String, Object> conf = AppContext.getApp().getConfData();
        conf.put("HttpCodeUrl", "http://cms.example");
        conf.put("commentRule", 1);
        conf.put("sectionBannerNum", 3);
        conf.put("minPlay", 1);
        conf.put("globalStyle", true);
        conf.put("styleBeanList", Arrays.asList(new NewsStyleBean(0, 1, 2), new NewsStyleBean(3, 3, 3)));
        conf.put("globalCommon", 1);
        conf.put("globalVideo", 2);
    }

    /**
     * Waits until the page has handed its html to the WebView, then reports the page as loaded
     * (Robolectric's WebView renders nothing and calls no client back by itself).
     */
    public static void pageLoaded(final WebView webView) throws Exception {
        TestSupport.waitUntil(() -> Shadows.shadowOf(webView).getLastLoadDataWithBaseURL() != null
                && Shadows.shadowOf(webView).getWebViewClient() != null);
        Shadows.shadowOf(webView).getWebViewClient().onPageFinished(webView, "about:blank");
        TestSupport.idle();
    }
}
