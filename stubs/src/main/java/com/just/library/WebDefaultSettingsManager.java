// Stand-in for AgentWeb (com.just.library): the default WebView settings, meant to be extended.
package com.just.library;

import android.webkit.WebView;

public class WebDefaultSettingsManager implements WebSettings {
    private android.webkit.WebSettings mWebSettings;

    public WebDefaultSettingsManager() {
    }

    @Override
    public WebSettings toSetting(WebView webView) {
        // Only these settings are applied. The library's own manager also picks a cache mode by
        // network state and enables database storage.
        mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setLoadsImagesAutomatically(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setTextZoom(100);
        return this;
    }

    @Override
    public android.webkit.WebSettings getWebSettings() {
        return mWebSettings;
    }
}
