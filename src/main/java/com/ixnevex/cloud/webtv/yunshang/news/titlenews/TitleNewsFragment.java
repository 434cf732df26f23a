/*
 * Shows a web page in an AgentWeb-managed WebView, with an optional title bar, a back button and a
 * share button. Title, url and news id come from the setters or from the arguments bundle that
 * newInstance writes. The page is built only once the view is bound and the fragment is visible,
 * through lazyLoad guarded by mIsPrepared and mIsInited. When a news id is present, the presenter
 * reports a view count and sharing opens MShareBoard; otherwise the url itself is shared through
 * ShareUtils once storage permission is granted. AgentWeb's lifecycle and two analytics services
 * follow the fragment's resume, pause and destroy.
 */
package com.ixnevex.cloud.webtv.yunshang.news.titlenews;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;
import com.just.library.WebDefaultSettingsManager;
import com.just.library.WebSettings;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.ShareUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.view.MShareBoard;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.weavey.loading.lib.LoadingLayout;

import es.dmoral.toasty.Toasty;

import java.io.File;

public class TitleNewsFragment extends BaseFragment implements TitleNewsContract.TitleNewsView {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.barlayout)
    RelativeLayout barlayout;
    @BindView(R.id.web_layout)
    LinearLayout webLayout;

    /**
     * Taken from AgentWeb in initView; the back button and the one-time reload use it.
     */
    private WebView mWebView;
    private AgentWeb mAgentWeb;
    private String title, mUrl, newsId;

    private View view;
    private TitleNewsPresenter mPresenter;
    /**
     * Number of times the reload in onPageFinished has run; it stays 0 until the first page
     * finishes loading.
     */
    private int index = 0;

    /**
     * Set once the view is inflated and bound, so lazyLoad never reaches views that are not bound
     * yet.
     */
    private boolean mIsPrepared;
    /**
     * Set when loadData starts, so the page is built at most once however often visibility
     * changes.
     */
    private boolean mIsInited;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached, so a repeated onCreateView returns it without binding or loading
        // again.
        if (view == null) {
            Bundle args = getArguments();
            // Arguments are read only when no setter has supplied a value, for example when the
            // system recreates the fragment from its bundle with all fields null.
            if (args != null && title == null && mUrl == null && newsId == null) {
                title = args.getString("title");
                mUrl = args.getString("url");
                newsId = args.getString("newsId");
            }
            view = inflater.inflate(R.layout.fragment_link, null);
            ButterKnife.bind(this, view);
            mIsPrepared = true;
            mPresenter = new TitleNewsPresenter(this);
            // Loads now if the fragment is already visible; otherwise setUserVisibleHint(true)
            // triggers the load later.
            lazyLoad();
        }
        return view;
    }

    /**
     * With a null id no view count is sent, and sharing goes through ShareUtils.
     */
    public static TitleNewsFragment newInstance(String title, String mUrl) {
        return newInstance(title, mUrl, null);
    }

    /**
     * Values go both into fields and into the arguments bundle; the fields serve this instance,
     * and the bundle lets onCreateView restore them after recreation.
     */
    public static TitleNewsFragment newInstance(String title, String mUrl, String id) {
        TitleNewsFragment fragment = new TitleNewsFragment();
        fragment.setTitle(title);
        fragment.setmUrl(mUrl);
        fragment.setNewsId(id);
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("url", mUrl);
        args.putString("newsId", id);
        fragment.setArguments(args);
        return fragment;
    }

    public void lazyLoad() {
        // All three must hold: visible, views bound, not yet loaded. getUserVisibleHint defaults
        // to true, so a fragment that is never hidden loads as soon as its view is ready.
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {

            loadData();
        }
    }

    private void loadData() {
        mIsInited = true;
        initView();
        setListener();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can run before onCreateView; lazyLoad then does nothing until mIsPrepared is set.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    private void initView() {
        // The mask covers the page until onPageFinished switches it to Success.
        loadMask.setStatus(LoadingLayout.Loading);
        // A null or empty title hides the bar layout instead of showing a blank title.
        if (TextUtils.isEmpty(title)) {
            barlayout.setVisibility(View.GONE);
        } else {
            mTitle.setText(title);
        }
        WebViewClient mWebViewClient = new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On a certificate error the handler is cancelled, so that page is not loaded.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isSchme = false;
                // A url with any other scheme, such as a custom app link, goes to the system as an
                // ACTION_VIEW intent; returning true keeps the WebView from loading it. If no app
                // handles it, the exception is swallowed and the url still stays out of the
                // WebView.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    isSchme = true;
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    }
                }

                return isSchme;
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadMask.setStatus(LoadingLayout.Success);//隐藏View
                // The first finished load triggers one reload; index becomes 1, so the reload's
                // own onPageFinished does not repeat it.
                if (index == 0) {
                    index++;
                    mWebView.reload();//首次加载完成后重新加载一次
                }
            }
        };

        // The layout params -1, -1 mean MATCH_PARENT for width and height.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(webLayout, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams
                .useDefaultIndicator()// 使用默认进度条
                .setWebSettings(new CustomSettings())
                .setWebViewClient(mWebViewClient)
                .setReceivedTitleCallback(new ChromeClientCallbackManager.ReceivedTitleCallback() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                    }
                })
                .createAgentWeb()
                .ready()
                .go(mUrl);
        // Read only after createAgentWeb, because the WebView exists only from then on.
        mWebView = mAgentWeb.getWebCreator().get();
        // A news id switches the share icon and reports one view count through the presenter.
        if (StringUtils.isNotEmpty(newsId)) {
            shareBtn.setImageResource(R.drawable.new_details_more_icon);
            mPresenter.count(newsId);
        }
    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back walks the web history first; only with no history left does it post
                // finishActivity, which TitleNewsActivity handles by finishing.
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    BusFactory.getBus().post(new Event.finishActivity());
                }
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs external storage write permission. The grant result reaches
                // MPermissionUtils through the host activity's onRequestPermissionsResult.
                MPermissionUtils.requestPermissionsResult(TitleNewsFragment.this.getActivity(), 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                        , new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                // Without a news id the page url and title are shared directly;
                                // with one, the share board for that news item is shown instead.
                                if (StringUtils.isEmpty(newsId)) {
                                    ShareUtils.getInstance().doShare(TitleNewsFragment.this.getActivity(), mUrl, title, "", "", new UMShareListener() {
                                        @Override
                                        public void onStart(SHARE_MEDIA share_media) {

                                        }

                                        @Override
                                        public void onResult(SHARE_MEDIA share_media) {
                                            // A duration of 0 is Toast.LENGTH_SHORT.
                                            Toasty.normal(TitleNewsFragment.this.getContext(), "分享成功！", 0).show();
                                        }

                                        @Override
                                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                            Toasty.normal(TitleNewsFragment.this.getContext(), "分享失败！", 0).show();
                                        }

                                        @Override
                                        public void onCancel(SHARE_MEDIA share_media) {

                                        }
                                    });
                                } else {
                                    MShareBoard shareBoard = new MShareBoard(TitleNewsFragment.this.getActivity(), newsId, title, "", "", 8, true);
                                    // The board handles the sharing itself, so no share listener
                                    // is attached here.
                                    shareBoard.showPopupWindow();
                                }
                            }

                            @Override
                            public void onPermissionDenied() {
                                // 失败后的提示框
                                MPermissionUtils.showTipsDialog(TitleNewsFragment.this.getContext());
                            }
                        });

            }
        });
    }

    /**
     * Applies AgentWeb's default settings, then overrides them. It creates a geolocation database
     * folder on external storage if the folder is absent, and enables DOM storage and network
     * images. It disables file access from pages and from file URLs, and enables wide viewport
     * with built-in zoom.
     */
    class CustomSettings extends WebDefaultSettingsManager {
        @Override
        public WebSettings toSetting(WebView webView) {
            // The defaults must be applied first, because the calls below overwrite whatever they
            // set.
            super.toSetting(webView);
            String fileName = Environment.getExternalStorageDirectory().getPath() + "/baidudata";
            File file = new File(fileName);
            if (!file.exists()) {
                file.mkdirs();
            }
            //地理数据存储位置
            getWebSettings().setGeolocationDatabasePath(fileName);
            //DOMStorage(每个网站单独设置数量)
            getWebSettings().setDomStorageEnabled(true);
            //设置设置可以自动加载图片
            getWebSettings().setBlockNetworkImage(false);
            //禁止访问文件
            getWebSettings().setAllowFileAccess(false);
            //禁止file协议的URL访问其他文件
            getWebSettings().setAllowFileAccessFromFileURLs(false);
            getWebSettings().setAllowUniversalAccessFromFileURLs(false);
            //支持宽视口和缩放
            getWebSettings().setUseWideViewPort(true);
            getWebSettings().setSupportZoom(true);
            //设置内置的缩放控件
            getWebSettings().setBuiltInZoomControls(true);
            // Returns itself as the settings object that AgentWeb uses.
            return this;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result so MPermissionUtils can notify the listener passed from the share
        // click.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        // mAgentWeb stays null until initView runs, for example while the fragment has never been
        // visible, so each lifecycle call is guarded.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
        // Both analytics services get a page start under the same page name, matched by the
        // page-end calls in onPause.
        StatService.onResume(this);
        StatService.onPageStart(getContext(), "底部链接");
        MobclickAgent.onPageStart("底部链接");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        if (mAgentWeb != null) {
            // The WebView is paused before the fragment's own pause.
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(getContext(), "底部链接");
        MobclickAgent.onPageEnd("底部链接");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void onDestroy() {
        if (mAgentWeb != null) {
            // AgentWeb releases its WebView before the fragment itself is destroyed.
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }
}
