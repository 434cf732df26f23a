// Stand-in for AgentWeb (com.just.library): the settings hook that AgentWeb applies to its WebView.
package com.just.library;

import android.webkit.WebView;

public interface WebSettings {
    /** Applies the settings to the view and returns itself. */
    WebSettings toSetting(WebView webView);

    /** The platform settings of the view last passed to toSetting. */
    android.webkit.WebSettings getWebSettings();
}
