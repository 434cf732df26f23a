// Stand-in for AgentWeb (com.just.library): a platform WebView put into a parent view, with a
// thin progress bar on top, the caller's settings, WebViewClient and title callback, back
// navigation and lifecycle forwarding.
package com.just.library;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {
    private final WebView mWebView;
    private final FrameLayout mFrame;

    private AgentWeb(WebView webView, FrameLayout frame) {
        mWebView = webView;
        mFrame = frame;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.getActivity());
    }

    /** Goes one page back in the web history; false when there is none. */
    public boolean back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /** Handles the back key by going back in the web history; true when it did. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return back();
        }
        return false;
    }

    public WebCreator getWebCreator() {
        return new WebCreator() {
            @Override
            public WebView get() {
                return mWebView;
            }
        };
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onResume() {
                mWebView.onResume();
                mWebView.resumeTimers();
            }

            @Override
            public void onPause() {
                mWebView.onPause();
                mWebView.pauseTimers();
            }

            @Override
            public void onDestroy() {
                ViewGroup parent = (ViewGroup) mFrame.getParent();
                if (parent != null) {
                    parent.removeView(mFrame);
                }
                mWebView.stopLoading();
                mFrame.removeAllViews();
                mWebView.removeAllViews();
                mWebView.destroy();
            }
        };
    }

    /** Gives the WebView AgentWeb made. */
    public interface WebCreator {
        WebView get();
    }

    /** Forwards the host's lifecycle to the WebView. */
    public interface WebLifeCycle {
        void onResume();

        void onPause();

        void onDestroy();
    }

    public static class AgentBuilder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private boolean mIndicator;
        private int mIndicatorColor = Color.parseColor("#1aad19");
        private WebSettings mSettings;
        private WebViewClient mClient;
        private ChromeClientCallbackManager.ReceivedTitleCallback mTitleCallback;

        AgentBuilder(Activity activity) {
            mActivity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams lp) {
            mParent = parent;
            mLayoutParams = lp;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            mIndicator = true;
            return this;
        }

        public AgentBuilder defaultProgressBarColor() {
            mIndicatorColor = Color.parseColor("#1aad19");
            return this;
        }

        public AgentBuilder setWebSettings(WebSettings settings) {
            mSettings = settings;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            mClient = client;
            return this;
        }

        public AgentBuilder setReceivedTitleCallback(ChromeClientCallbackManager.ReceivedTitleCallback callback) {
            mTitleCallback = callback;
            return this;
        }

        /** Builds the WebView and puts it into the parent. */
        public PreAgentWeb createAgentWeb() {
            if (mParent == null) {
                throw new IllegalStateException("setAgentWebParent must be called first");
            }
            FrameLayout frame = new FrameLayout(mActivity);
            final WebView webView = new WebView(mActivity);
            frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
            final ProgressBar bar;
            if (mIndicator) {
                bar = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
                bar.setMax(100);
                bar.setProgressTintList(ColorStateList.valueOf(mIndicatorColor));
                int h = (int) (3 * mActivity.getResources().getDisplayMetrics().density + 0.5f);
                frame.addView(bar, new FrameLayout.LayoutParams(-1, h, Gravity.TOP));
            } else {
                bar = null;
            }
            (mSettings != null ? mSettings : new WebDefaultSettingsManager()).toSetting(webView);
            // No DownloadListener is set, so download links do nothing here, whereas the library
            // starts its own downloader for them.
            webView.setWebViewClient(mClient != null ? mClient : new WebViewClient());
            final ChromeClientCallbackManager.ReceivedTitleCallback titleCallback = mTitleCallback;
            // Only page progress and titles are handled. The library's own chrome client also
            // serves file inputs, which here fall to the platform default, so a file input opens
            // no chooser.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (bar != null) {
                        bar.setProgress(newProgress);
                        bar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    if (titleCallback != null) {
                        titleCallback.onReceivedTitle(view, title);
                    }
                }
            });
            if (mLayoutParams != null) {
                mParent.addView(frame, mLayoutParams);
            } else {
                mParent.addView(frame);
            }
            return new PreAgentWeb(new AgentWeb(webView, frame));
        }
    }

    /** The built AgentWeb before its first page. */
    public static class PreAgentWeb {
        private final AgentWeb mAgentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            mAgentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            return this;
        }

        /** Loads the url (nothing for an empty one) and returns the AgentWeb. */
        public AgentWeb go(String url) {
            if (url != null && url.length() > 0) {
                mAgentWeb.mWebView.loadUrl(url);
            }
            return mAgentWeb;
        }
    }
}
