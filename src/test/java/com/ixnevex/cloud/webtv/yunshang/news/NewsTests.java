package com.ixnevex.cloud.webtv.yunshang.news;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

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

    /** Logged in as the first user of account.json. */
    public static void login() {
        Map<String, Object> conf = AppContext.getApp().getConfData();
        conf.put("loginToken", "token-" + USER);
        conf.put("userName", USER);
        conf.put("nickName", "云上用户");
        conf.put("headicon", "");
    }

    /** The shown view whose text equals text, or null. */
    public static TextView shownText(View root, String text) {
        if (root == null || !root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = shownText(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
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

    /** Lays a view out at phone size, so that lists make their rows. */
    public static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 6000);
    }
}
