/*
 * Shows one news article and its comments. onCreate reads the article id from the intent and asks
 * CatchNewsPresenter to count it and fetch the detail; the presenter answers through the
 * CatchNewsView callbacks. setDetail fills the header, loads cleaned HTML into the web view and
 * seeds the comment list, whose paging runs on the shared page counter and the refresh layout's
 * load-more. A sent comment passes a login check, then the presenter; on success commentRule
 * decides whether it is inserted locally or left for review. Images stay blocked until the page
 * finishes, and an injected script sends image taps to a Java interface.
 */
package com.ixnevex.cloud.webtv.yunshang.news.catchnews;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.annotation.Route;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.CatchSmallBean;
import com.ixnevex.cloud.webtv.yunshang.news.normal.DetailNewsMorePopup;
import com.ixnevex.cloud.webtv.yunshang.news.normal.MJavascriptInterface;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.NetUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.cache.SpfManager;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.OtherDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;
import com.ixnevex.cloud.webtv.yunshang.view.MShareBoard;
import com.ixnevex.cloud.webtv.yunshang.view.MyListView;
import com.ixnevex.cloud.webtv.yunshang.view.MyWebView;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBarOnClickListenerImpl;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Router key under which other screens open this activity; the caller must put the article id in
 * the "id" intent extra.
 */
@Route(value = "news_catch")
public class CatchNewsActivity extends BaseActivity implements CatchNewsContract.CatchNewsView, BaseActivity.InputListener {
    @BindView(R.id.load_mask)
    LoadingLayout     loadMask;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.listview)
    MyListView        listview;
    @BindView(R.id.scrollview)
    ScrollView        scrollview;
    @BindView(R.id.editbar)
    EditBar           editbar;
    @BindView(R.id.comment_layout)
    LinearLayout      commentLayout;
    @BindView(R.id.comment_mask)
    LoadingLayout     commentMask;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.publish_date)
    TextView publishDate;
    @BindView(R.id.scan)
    TextView scan;
    @BindView(R.id.origin_writer)
    TextView originWriter;
    @BindView(R.id.webview)
    MyWebView   webview;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Backing list of the comment adapter; setComment is the only method that changes it, so
     * clear, append and prepend all happen there.
     */
    private List<CatchSmallBean.Comments>               mList;
    private CommonAdapter<CatchSmallBean.Comments>      commonAdapter;
    private DetailNewsMorePopup                         newsMorePopup;
    private CatchNewsPresenter                          mPresenter;
    /**
     * Last detail received from the presenter; it stays null until setDetail runs, so share and
     * the more menu check it first.
     */
    private CatchSmallBean                              mBean;
    private String                                      newsId;
    private RequestOptions                              options;
    private Intent                                      intent;
    /**
     * Text of the last comment sent, kept so sendSuccess can rebuild it as a local entry once the
     * server confirms.
     */
    private String                                      comment;
    /**
     * Send time formatted when the comment is submitted; sendSuccess later turns it into the
     * displayed date of the local entry.
     */
    private String    time;
    /**
     * Comment moderation flag taken from the detail; when it equals 1 a confirmed comment is shown
     * at once, any other value only shows a pending-review toast.
     */
    private int     commentRule;
    /**
     * Guards onSend while the asynchronous login check is running, so repeated taps do not start
     * several checks; both login callbacks set it back to true.
     */
    private boolean editbarEnabled = true;
    /**
     * Next comment page to request. setComment increments it after every server page, so after
     * setDetail seeds page 1 the first load-more asks for page 2 with size 10.
     */
    private int page               = 1;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_catch);
        // The light status bar text flag exists only from API 23, so older devices keep the
        // default status bar.
        if(Build.VERSION.SDK_INT>=23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(0xffffffff);
            View decor = window.getDecorView();
            //设置状态栏字体颜色
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Views must be bound before initView and setListener touch them.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        mPresenter = new CatchNewsPresenter(this);
        newsId = getIntent().getStringExtra("id");
        initView();
        setListener();
        // Count is requested before the detail; both use the id read just above, which stays null
        // if the extra is absent.
        mPresenter.count(newsId);
        mPresenter.getDetail(newsId);



    }


    private void initView() {
        addInputListener(this);
        // The full-page mask stays in the loading state until showContent or one of the error
        // callbacks changes it.
        loadMask.setStatus(LoadingLayout.Loading);
        mList = new ArrayList<>();
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        // Load-more stays off until setComment receives a page, so an empty or failed comment list
        // cannot trigger paging.
        refresh.setEnableLoadMore(false);
        // Content is blocked during refresh and load-more, so the list cannot be scrolled while a
        // request is pending.
        refresh.setDisableContentWhenLoading(true);
        refresh.setDisableContentWhenRefresh(true);

        editbar.hideComment(true);
        editbar.hideCollect(true);
        editbar.setBackground(R.color.white);
        // One shared Glide option set for every row: circle-cropped avatar, with the default head
        // image both while loading and on failure.
        options = new RequestOptions().centerCrop().transform(new GlideCircleTransform(this)).placeholder(R.drawable.comment_head_default).error(R.drawable.comment_head_default);
        listview.setAdapter(commonAdapter = new CommonAdapter<CatchSmallBean.Comments>(this, R.layout.item_comment, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, CatchSmallBean.Comments item, int position) {
                viewHolder.setText(R.id.nickName, item.getNickName());
                viewHolder.setText(R.id.content, item.getContent());
                viewHolder.setText(R.id.publish_date, DateUtils.mTranslateDate(item.getCareateTime()));
                ImageView headIcon = viewHolder.getView(R.id.head_icon);
                Glide.with(getApplicationContext()).load(item.getUserAvatar()).apply(options).into(headIcon);
            }
        });

    }

    private void setListener() {
        // Pull-to-refresh reloads the whole detail, which also replaces the comment list, so the
        // counter restarts at 1.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                mPresenter.getDetail(newsId);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Requests the page the counter points at in pages of 10; setComment with isMore
                // true is expected to append it and advance the counter.
                mPresenter.getComment("" + page, "10", newsId);
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The reload label is swapped to a loading text here and set back to the retry
                // text by whichever result callback runs next.
                loadMask.setReloadButtonText("加载中...");
                page = 1;
                mPresenter.getDetail(newsId);
            }
        });
        // Retrying the comment area fetches page 1 only, without reloading the article.
        commentMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                commentMask.setReloadButtonText("加载中...");
                page = 1;
                mPresenter.getComment("" + page, "10", newsId);
            }
        });
        editbar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {
            @Override
            public void onShare() {
                toShare();
            }

            @Override
            public void onSend() {
                // Ignores taps while a previous login check is still pending.
                if (editbarEnabled) {
                    editbarEnabled = false;
                    LoginUtils.checkLogin(CatchNewsActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                // The text is read only after login succeeds, and the field keeps
                                // it for sendSuccess.
                                comment = editbar.getContent();
                                if (StringUtils.isEmpty(comment)) {
                                    Toasty.normal(CatchNewsActivity.this, "评论不能为空！", Toast.LENGTH_SHORT).show();
                                } else {
                                    String nickName = (String) AppContext.getApp().getConValue("nickName");
                                    String userName = (String) AppContext.getApp().getConValue("userName");
                                    String headicon = (String) AppContext.getApp().getConValue("headicon");
                                    mPresenter.sendComment(newsId, comment, userName, nickName, headicon);
                                    // Local time of the send, formatted so
                                    // DateUtils.mTranslateDate can later turn it into the label of
                                    // the locally inserted comment.
                                    SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    time = sDateFormat.format(new Date());
                                    hideInput();
                                }
                                // Input is cleared after any logged-in attempt, including the
                                // empty-text case that only shows a toast.
                                editbar.clearContent();
                            } else {
                                Toasty.normal(CatchNewsActivity.this, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                                // Not logged in: shows a toast and routes to the login screen; the
                                // text stays in the edit bar.
                                RouterManager.routerLogin(CatchNewsActivity.this, 0);
                            }
                            editbarEnabled = true;
                        }

                        @Override
                        public void error(String message) {
                            // A failed login check only unlocks the send button; nothing is shown
                            // to the user.
                            editbarEnabled = true;
                        }
                    });
                }
            }

        });
    }

    private void toShare() {
        // Sharing asks for external storage write permission under request code 1; the result
        // comes back through onRequestPermissionsResult, which forwards it to MPermissionUtils.
        MPermissionUtils.requestPermissionsResult(this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                , new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // The share board needs the title and cover from the detail, so nothing
                        // opens before setDetail has run.
                        if (mBean == null) {
                            return;
                        }
                        MShareBoard shareBoard = new MShareBoard(CatchNewsActivity.this, newsId, mBean.getNewsDetail().getTitle(),
                                mBean.getNewsDetail().getCover(), "", 3);
                        shareBoard.showPopupWindow();
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(CatchNewsActivity.this);
                    }
                });


    }

    @Override
    public void setDetail(CatchSmallBean bean) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        mBean = bean;
        commentRule = mBean.getCommentRule();
        // With no source, only the author is shown; otherwise the source and author are joined by
        // three tabs.
        if (StringUtils.isEmpty(mBean.getNewsDetail().getSource())) {
            originWriter.setText(mBean.getNewsDetail().getAutor());
        } else {
            originWriter.setText(mBean.getNewsDetail().getSource() + "\t\t\t" + mBean.getNewsDetail().getAutor());
        }
        publishDate.setText(DateUtils.detailDateTranslate(mBean.getNewsDetail().careateTime));
        // The config value may be missing or not an Integer, so the cast can throw; any exception
        // hides the view count.
        try {
            int minPlay = (int) AppContext.getApp().getConValue("minPlay");
            // A threshold of 0 hides the view count. Otherwise it shows only when the count
            // reaches the threshold: with 100, a count of 250 is shown through transformNum, a
            // count of 50 is hidden.
            if (minPlay == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(mBean.getNewsDetail().getClickCount() + "")) {
                    scan.setVisibility(View.GONE);
                } else {
                    if (mBean.getNewsDetail().getClickCount() >= minPlay) {
                        scan.setText(StringUtils.transformNum("" + mBean.getNewsDetail().getClickCount()));
                        scan.setVisibility(View.VISIBLE);
                    } else {
                        scan.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            scan.setVisibility(View.GONE);
        }
        // A null title shows as an empty string rather than the text "null".
        title.setText(mBean.getNewsDetail().getTitle() == null ? "" : mBean.getNewsDetail().getTitle());
        showContent(mBean.getNewsDetail().getContent());
        // Comments delivered with the detail replace the list as page 1 through setComment, which
        // advances the page counter to 2.
        if (mBean.getComments() != null && mBean.getComments().size() > 0) {
            setComment(mBean.getComments(), false, false);
        } else {
            setCommentEmpty("暂无任何评论!");
        }

    }

    /**
     * Sets the mask to success and configures the web view before loading; empty content moves the
     * mask to the error state.
     */
    private void showContent(String content) {
        loadMask.setStatus(LoadingLayout.Success);
        initWebView();


        if (StringUtils.isNotEmpty(content)) {
            // Loads the cleaned HTML with a null base URL; the image URLs given to the script
            // interface come from that same cleaned markup.
            String htmlString = getNewContent(content);
            webview.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null);
            // The name imagelistener must match window.imagelistener in the script injected by
            // addImageClickListener, or image taps reach nothing.
            webview.addJavascriptInterface(new MJavascriptInterface(this,StringUtils.returnImageUrlsFromHtml(htmlString)), "imagelistener");
            // The custom client handles link clicks and the post-load image and tap setup.
            webview.setWebViewClient(new MyWebViewClient());

        } else {
            setError("出错啦，点击重新加载！");
        }
    }

    /**
     * JavaScript is enabled for the injected tap script. Text zoom is restored from the stored
     * fontSize index, default 2 (100%). Network images start blocked; onPageFinished decides
     * whether to unblock them.
     */
    private void initWebView() {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDefaultTextEncodingName("utf-8");
        webview.getSettings().setUseWideViewPort(false);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setFontSize(SpfManager.getInstance(this).getInt("fontSize", 2));
        webview.getSettings().setBlockNetworkImage(true);
    }

    @Override
    public void showkeyboard() {

    }

    /**
     * Keyboard-hidden callback from the BaseActivity input listener; it returns the edit bar to
     * its default collapsed state.
     */
    @Override
    public void hideKeyboard() {
        editbar.changeStateDefault(CatchNewsActivity.this);
    }

    /**
     * 调整正文图片的属性，并移除标题块
     */
    private String getNewContent(String htmltext) {
        // Parses the whole body with Jsoup so image attributes can be changed and the title block
        // removed before display. Every img gets max-width and max-height attributes and an empty
        // inline style.
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("max-width", "100%").attr("max-height", "auto");
            element.attr("style", "");
        }
        // Removes every div with class titleDivs from the markup.
        doc.select("div.titleDivs").remove();
        Log.i("VACK", doc.toString());
        // Returns the serialized Jsoup document, so even a fragment comes back wrapped in html,
        // head and body elements.
        return doc.toString();
    }

    /**
     * Full-page empty state: stops both refresh indicators and lets the user retry through the
     * reload listener.
     */
    @Override
    public void setEmpty(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setEmptyText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setError(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Full-page no-network state; the text is set before the status, unlike the empty and error
     * variants.
     */
    @Override
    public void setNetError(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setComment(List<CatchSmallBean.Comments> beanList, boolean isMore, boolean isSelf) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        commentMask.setStatus(LoadingLayout.Success);
        commentMask.setReloadButtonText("点击重试~~");
        refresh.setEnableLoadMore(true);
        if (isSelf) {
            mList.addAll(0, beanList);
        } else {
            page++;
            if (isMore) {
                mList.addAll(beanList);
            } else {
                mList.clear();
                mList.addAll(beanList);
            }
        }
        commonAdapter.notifyDataSetChanged();
    }


    /**
     * A comment failure only affects the comment area; the article stays visible and load-more is
     * turned off until a retry succeeds.
     */
    @Override
    public void setCommentError(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        refresh.setEnableLoadMore(false);
        commentMask.setStatus(LoadingLayout.Error);
        commentMask.setErrorText(msg);
        commentMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Shows the empty comment image and text and turns off load-more, so paging stops at the end
     * of the list.
     */
    @Override
    public void setCommentEmpty(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        refresh.setEnableLoadMore(false);
        commentMask.setEmptyText(msg);
        commentMask.setEmptyImage(R.drawable.empty_comment);
        commentMask.setStatus(LoadingLayout.Empty);
        commentMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Shows the presenter's message as a toast, stops the indicators and turns off load-more.
     */
    @Override
    public void setCommentMessage(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        refresh.setEnableLoadMore(false);
        Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
        commentMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Stops the indicators and only logs the message; the list and masks stay unchanged.
     */
    @Override
    public void setLog(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        Log.i("news_catch", msg);
        commentMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void sendSuccess(String msg) {
        editbar.changeStateDefault(CatchNewsActivity.this);
        if (commentRule == 1) {
            String nickName = (String) AppContext.getApp().getConValue("nickName");
            Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
            List<CatchSmallBean.Comments> list = new ArrayList<>();
            String userName = (String) AppContext.getApp().getConValue("userName");
            String headicon = (String) AppContext.getApp().getConValue("headicon");
            list.add(new CatchSmallBean.Comments(Integer.valueOf(newsId), DateUtils.mTranslateDate(time), nickName, 2, userName, comment, 0, headicon));

            // isSelf true prepends the entry without advancing the page counter, so the next
            // load-more still requests the right page.
            setComment(list, false, true);
        } else {
            Toasty.normal(this, "评论成功，等待审核！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void sendError(String msg) {
        Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result to MPermissionUtils, which runs the callbacks registered in toShare.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (editbar.getType() == 1) {
                    editbar.changeStateDefault(CatchNewsActivity.this);
                    return true;
                } else {
                    if (webview != null && webview.canGoBack()) {
                        webview.goBack();
                        return true;
                    } else {
                        // After finish the switch falls through to super.onKeyDown, so the default
                        // back handling also runs.
                        finish();
                    }
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Baidu, Umeng and the in-app action log are all started here under fixed page names;
        // onPause must end the same names to keep sessions paired.
        StatService.onResume(this);
        StatService.onPageStart(this, "抓取详情");
        MobclickAgent.onPageStart("抓取详情");
        MobclickAgent.onResume(this);
        ActionLogUtils.getInstance().onResume(this, "newsDetail");
    }

    @Override
    protected void onPause() {
        super.onPause();

        StatService.onPause(this);
        StatService.onPageEnd(this, "抓取详情");
        MobclickAgent.onPageEnd("抓取详情");
        MobclickAgent.onPause(this);
        ActionLogUtils.getInstance().onPause(this, "newsDetail");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes child views and destroys the web view to release its resources after the
        // activity is gone.
        if (webview != null) {
            webview.removeAllViews();
            webview.destroy();
        }
    }

    /**
     * Keeps every navigation out of the embedded view: http and https links go to an external
     * viewer and other schemes are dropped.
     */
    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Non-web schemes are consumed and ignored.
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                return true;
            }

            // A missing handler for ACTION_VIEW would throw when the activity starts; the
            // exception is printed and the link is still consumed.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //请求网页之后的处理，包括新闻正文，css和js等
            loadMask.setStatus(LoadingLayout.Success);
            // The mask is set to success again here because the page is now really rendered.
            loadMask.setReloadButtonText("点击重试~~");
            if (NetUtil.isWifi(CatchNewsActivity.this)) {
                //如果是wifi下则加载网络图片
                webview.getSettings().setBlockNetworkImage(false);
            } else {
                //如果是2G/3G/4G下则查询系统设置是否需要加载图片
                if (SpfManager.getInstance(CatchNewsActivity.this).getBoolean("noPicture", false)) {
                    webview.getSettings().setBlockNetworkImage(true);
                } else {
                    webview.getSettings().setBlockNetworkImage(false);
                }
            }
            //在onPageFinished方法中，做图片的点击效果处理。
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            //让系统去测量她的大小
            webview.measure(w, h);

            // The tap script is injected only after load, because before that the img elements it
            // searches for do not exist yet.
            addImageClickListener(view);//待网页加载完全后设置图片点击的监听方法
        }

        //图片点击的回调接口
        private void addImageClickListener(WebView webView) {
            // Sets an onclick on every img that passes its src to the Java interface registered as
            // imagelistener.
            webView.loadUrl("javascript:(function(){ "
                    + " var objs = document.getElementsByTagName(\"img\"); "
                    + "  for(var i=0;i<objs.length;i++){  "
                    + "   objs[i].onclick=function(){  "
                    + "        window.imagelistener.openImage(this.src);  "
                    + "     }  "
                    + "}"
                    + "})()");
        }


    }

    /**
     * Maps the stored size index 0 to 4 onto text zoom 50, 75, 100, 150 and 200 percent; any other
     * value leaves the current zoom unchanged.
     */
    private void setFontSize(int position) {
        switch (position) {
            case 0:
                webview.getSettings().setTextZoom(50);
                break;
            case 1:
                webview.getSettings().setTextZoom(75);
                break;
            case 2:
                webview.getSettings().setTextZoom(100);
                break;
            case 3:
                webview.getSettings().setTextZoom(150);
                break;
            case 4:
                webview.getSettings().setTextZoom(200);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {

            finish();
            return true;
        }
        // The more board opens only once the detail has loaded; its listener handles the text size
        // dialog and ignores collect changes.
        if (item.getItemId() == R.id.more && mBean != null) {
            MShareBoard shareBoard = new MShareBoard(this, newsId, mBean.getNewsDetail().getTitle(),mBean.getNewsDetail().getCover(), "", 3, false, false);
            shareBoard.setToolListener(new MShareBoard.ShareToolListener() {
                @Override
                public void collectChange(boolean isCollect) {

                }

                @Override
                public void textSizeChange() {
                    int checkId;
                    // Maps the stored index to the radio button to pre-check; out-of-range values
                    // fall back to the third level, matching the default index 2.
                    switch (SpfManager.getInstance(CatchNewsActivity.this).getInt("fontSize", 2)) {
                        case 0:
                            checkId = R.id.textsize_lv1;
                            break;
                        case 1:
                            checkId = R.id.textsize_lv2;
                            break;
                        case 2:
                            checkId = R.id.textsize_lv3;
                            break;
                        case 3:
                            checkId = R.id.textsize_lv4;
                            break;
                        case 4:
                            checkId = R.id.textsize_lv5;
                            break;
                        default:
                            checkId = R.id.textsize_lv3;
                            break;
                    }
                    new OtherDialog.Builder(CatchNewsActivity.this)
                            .setContentView(R.layout.dialog_textsize_choice)
                            .setWidth(0.8f)//宽度比例
                            .setCanceledOnTouchOutside(true)
                            .setOnCheckedChangeListener(R.id.dialog_radioGroup, checkId, new OtherDialog.CheckedChangeListener() {
                                @Override
                                public void checkedChange(int position) {
                                    // The chosen position is stored first and then applied, so the
                                    // new size also holds the next time initWebView runs.
                                    SpfManager.getInstance(CatchNewsActivity.this).putInt("fontSize", position);
                                    setFontSize(position);
                                }
                            })
                            .setDismissButton(R.id.dialog_cancel)
                            .show();
                }
            });
            shareBoard.showPopupWindow();
        }
        // Every path except the home button also runs the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * 更多、分享弹出框所需要的菜单
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true so the inflated menu is shown on the toolbar.
        getMenuInflater().inflate(R.menu.news_detail_mores, menu);
        return true;
    }
}
