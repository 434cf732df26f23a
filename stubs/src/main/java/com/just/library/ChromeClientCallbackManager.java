// Stand-in for AgentWeb (com.just.library): callbacks relayed from the WebChromeClient.
package com.just.library;

import android.webkit.WebView;

public class ChromeClientCallbackManager {
    private ChromeClientCallbackManager() {
    }

    public interface ReceivedTitleCallback {
        void onReceivedTitle(WebView view, String title);
    }
}
