/*
 * Shows the detail screen for one article, identified by the "id" string extra of the launching
 * intent, and receives every result from NormalNewsPresenter through the
 * NormalNewsContract.NormalView callbacks implemented here. setDetail is the hub: it fills the
 * header, renders the article HTML in a WebView after Jsoup rewrites its widths, builds the
 * related-article list, and only then requests adverts and comments. The flags bottombarEnable and
 * collectEnable block repeat taps until a login result or presenter callback resets them. The
 * liked state is kept in Hawk, keyed by the article id. Full-screen web video is shown by
 * attaching a holder to the window's decor view and removing it again.
 */
package com.ixnevex.cloud.webtv.yunshang.news.normal;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.luck.picture.lib.tools.ScreenUtils;
import com.orhanobut.hawk.Hawk;
import com.qinanyu.bannerview.holder.SimpleHolderCreator;
import com.qinanyu.bannerview.view.SimpleBannerView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemSkipUtils;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemAdvCommonList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemAdvGroupList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemAdvLargeList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemCatchNewsList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemCommonLargeList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemCommonLeftList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemCommonRightList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemCommonThreePicsList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemGoodLifeList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemNoPictureList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemPictureList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemSmallVideoList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemTitleNewsList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemTopNewsList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemTopNoPictureList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemVideoLargeList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemVideoLeftList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemVideoRightList;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.AdvertiseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NormalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.NetUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.ShareUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.cache.SpfManager;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.OtherDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;
import com.ixnevex.cloud.webtv.yunshang.view.MShareBoard;
import com.ixnevex.cloud.webtv.yunshang.view.MyListView;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBarOnClickListenerImpl;
import com.ixnevex.cloud.webtv.yunshang.view.video.normalvideo.QYVideoPlayer2;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Registered with the router as "news_normal", the same route advSkip uses for linked articles, so
 * this screen can open another copy of itself. The caller must pass the article id as the "id"
 * string extra.
 */
@Route(value = "news_normal")
public class NormalNewsActivity extends BaseActivity implements NormalNewsContract.NormalView, BaseActivity.InputListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.origin_writer)
    TextView originWriter;
    @BindView(R.id.publish_date)
    TextView publishDate;
    @BindView(R.id.scan)
    TextView scan;
    @BindView(R.id.summary)
    TextView summary;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.praise_num)
    TextView praiseNum;
    @BindView(R.id.praise_layout)
    RelativeLayout praiseLayout;
    @BindView(R.id.comment_lv)
    RecyclerView commentLv;
    @BindView(R.id.share_wechat)
    TextView shareWechat;
    @BindView(R.id.share_circle)
    TextView shareCircle;
    @BindView(R.id.share_qq)
    TextView shareQq;
    @BindView(R.id.share_txt)
    TextView shareTxt;
    @BindView(R.id.more)
    TextView more;
    /**
     * Comment input and action bar. setListener wires its send, share, collect and comment
     * callbacks. When its type is 1, the back key collapses it instead of leaving the screen.
     */
    @BindView(R.id.bottombar)
    EditBar bottombar;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Page-level overlay. It shows Loading from initView until the WebView's onPageFinished sets
     * Success, or until detailError or showEmpty replace it with a retry state.
     */
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    /**
     * Hidden in initView; only setVideo makes it visible and configures it.
     */
    @BindView(R.id.video_player)
    QYVideoPlayer2 videoPlayer;
    @BindView(R.id.comment_layout)
    LinearLayout commentLayout;
    @BindView(R.id.web_layout)
    LinearLayout webLayout;
    /**
     * Related-article list. Its rows come from mDataList through mAdapter, and setExtend fills
     * them.
     */
    @BindView(R.id.extend_lv)
    MyListView extendLv;
    @BindView(R.id.extend_layout)
    LinearLayout extendLayout;
    /**
     * Bottom banner. setAdv fills it with every advert group whose position is not "-1".
     */
    @BindView(R.id.bottom_adv)
    SimpleBannerView bottomAdv;
    /**
     * Top banner. setAdv fills it only from advert groups whose position is "-1".
     */
    @BindView(R.id.top_adv)
    SimpleBannerView topAdv;
    /**
     * Overlay for the comment section. commentSuccess and commentError switch it between success,
     * error and empty states; its reload button asks for comments again.
     */
    @BindView(R.id.comment_mask)
    LoadingLayout commentMask;
    private NormalNewsPresenter mPresenter;
    /**
     * Article id from the intent. Every presenter request is keyed on it, and so is the Hawk entry
     * that marks the article as liked on this device.
     */
    private String newsId;
    /**
     * Blocking dialog shown while a collect request runs. setListener makes its dismissal cancel
     * all OkHttp requests tagged with this activity.
     */
    private LoadingDialog.Builder builder;
    /**
     * Glide options for comment avatars: cropped to a circle, with the default head image as both
     * placeholder and error image.
     */
    private RequestOptions options;
    /**
     * Detail set by setDetail. It is null until the first load succeeds, which is why onComment,
     * toShare and the options menu check it first.
     */
    private NormalNewsBean mBean;
    /**
     * Cleared while a comment send is in progress. It is set again on a failed login check, empty
     * content, sendSuccess or sendError, so a second tap on send cannot post twice.
     */
    private boolean bottombarEnable = true;

    /**
     * Black full-window container for web page video. Its onTouchEvent returns true, so it
     * consumes every touch and none reach the article views below it in the decor view.
     */
    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    /**
     * The view the WebChromeClient supplies for full-screen playback. It is non-null exactly while
     * fullscreenContainer is attached. showCustomView, hideCustomView and the back key all test
     * it.
     */
    private View customView;
    private FullscreenHolder fullscreenContainer;
    /**
     * Callback for the current full-screen view. hideCustomView calls it after removing the
     * holder, so the page knows playback left full screen.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Match-parent in both directions. Used both to add the video into the holder and to add the
     * holder to the decor view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Multi-type adapter over mDataList. It is created once in initView; setExtend replaces the
     * list contents and then notifies it.
     */
    private MultiItemTypeAdapter<GlobalNewsBean> mAdapter;
    private List<GlobalNewsBean> mDataList;
    /**
     * Current collect state. setDetail sets it from the server detail, the collect callbacks
     * update it, and the options menu passes it to the share board.
     */
    private boolean isCollect;
    /**
     * False while a collect check or request runs. Login failure, error paths and each collect or
     * cancel callback set it back to true.
     */
    private boolean collectEnable = true;
    /**
     * Like count shown in praiseNum. setDetail seeds it from getGoodViewCount (empty means 0);
     * likeSuccess adds one and cancelLikeSuccess subtracts one locally, without asking the server
     * again.
     */
    private int follows = 0;
    /**
     * Backing list of commentAdapter. commentSuccess clears and refills it in place so the adapter
     * keeps the same reference.
     */
    private List<NormalNewsBean.ArticleComment> commentList;
    private CommonAdapter<NormalNewsBean.ArticleComment> commentAdapter;
    private DetailNewsMorePopup newsMorePopup;

    /**
     * Lowest alpha used by the banner page transformers, both for pages off screen and as the
     * floor of the fade.
     */
    private static final float MIN_ALPHA = 0f;

    /**
     * The order here matters. Views must be bound before initView touches them. initView must
     * create the lists, adapters and dialog builder before setListener attaches listeners, and
     * before any presenter callback can arrive.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_normal);
        ButterKnife.bind(this);
        // Registered on the event bus so getMessage receives login events; onDestroy unregisters
        // it.
        BusFactory.getBus().register(this);
        // A white status bar with dark icons needs the light-status-bar flag, which exists only
        // from API 23. On older versions the status bar is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setSupportActionBar(toolbar);
        mPresenter = new NormalNewsPresenter(this);
        newsId = getIntent().getStringExtra("id");

        initView();
        setListener();
        // The count request goes first, then the detail request. setDetail, reached from
        // getDetail, is what starts the advert and comment requests.
        mPresenter.count(newsId);
        mPresenter.getDetail(newsId);
    }

    private void initView() {
        // Portrait is requested on every version except API 26. showCustomView and hideCustomView
        // apply the same exception when they switch orientation.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Registers this activity for keyboard show/hide callbacks; hideKeyboard uses them to
        // collapse the bottom bar.
        addInputListener(this);
        // The page stays in the loading state until the WebView reports the article finished, or
        // until an error callback replaces it.
        loadMask.setStatus(LoadingLayout.Loading);
        mDataList = new ArrayList<>();
        commentList = new ArrayList<>();
        // Shared dialog for collect requests. It can be cancelled with back but not by touching
        // outside it.
        builder = new LoadingDialog.Builder(this);
        builder.setTitle("请稍等...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
        options = new RequestOptions()
                .centerCrop()
                .transform(new GlideCircleTransform(this))
                .placeholder(R.drawable.comment_head_default)
                .error(R.drawable.comment_head_default);

        // Every list delegate is registered once, and the adapter picks one per row. setExtend
        // produces the rows, and their type and style values are what it sets for the delegates.
        mAdapter = new MultiItemTypeAdapter<>(this, mDataList);
        mAdapter.addItemViewDelegate(new ItemAdvCommonList(this));
        mAdapter.addItemViewDelegate(new ItemAdvGroupList(this));
        mAdapter.addItemViewDelegate(new ItemAdvLargeList(this));
        mAdapter.addItemViewDelegate(new ItemCatchNewsList(this));
        mAdapter.addItemViewDelegate(new ItemCommonLargeList(this));
        mAdapter.addItemViewDelegate(new ItemCommonRightList(this));
        mAdapter.addItemViewDelegate(new ItemCommonLeftList(this));
        mAdapter.addItemViewDelegate(new ItemGoodLifeList(this));
        mAdapter.addItemViewDelegate(new ItemNoPictureList());
        mAdapter.addItemViewDelegate(new ItemPictureList(this));
        mAdapter.addItemViewDelegate(new ItemTitleNewsList(this));
        mAdapter.addItemViewDelegate(new ItemTopNewsList(this));
        mAdapter.addItemViewDelegate(new ItemTopNoPictureList(this));
        mAdapter.addItemViewDelegate(new ItemVideoLargeList(this));
        mAdapter.addItemViewDelegate(new ItemVideoLeftList(this));
        mAdapter.addItemViewDelegate(new ItemVideoRightList(this));
        mAdapter.addItemViewDelegate(new ItemSmallVideoList(this));
        mAdapter.addItemViewDelegate(new ItemCommonThreePicsList(this));
        extendLv.setAdapter(mAdapter);

        // Kept gone unless setVideo is called for an article with a player path.
        videoPlayer.setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentLv.setLayoutManager(linearLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycleview_divider2));
        commentLv.addItemDecoration(divider);
        // Each comment row shows the commenter, the text, a date formatted by
        // DateUtils.mTranslateDate, and a circular avatar. The avatar is loaded through the
        // application context with the shared options.
        commentAdapter = new CommonAdapter<NormalNewsBean.ArticleComment>(this, R.layout.item_comment, commentList) {
            @Override
            protected void convert(ViewHolder holder, NormalNewsBean.ArticleComment item, int position) {
                holder.setText(R.id.nickName, item.getCommentuser());
                holder.setText(R.id.content, item.getContent());
                holder.setText(R.id.publish_date, DateUtils.mTranslateDate(item.getAddtime()));

                ImageView headIcon = holder.getView(R.id.head_icon);
                String url = item.getLogo();
                Glide.with(getApplicationContext()).load(url).apply(options).into(headIcon);
            }
        };
        commentLv.setAdapter(commentAdapter);

        // Starts the page at the top, above the header.
        scrollView.scrollTo(0, 0);
        bottombar.setBackground(R.color.white);
    }

    private void setListener() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Changes the button label while the detail request is reissued. The next state
                // change restores the retry label.
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getDetail(newsId);
            }
        });
        commentMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The comment retry only refetches comments; the rest of the page is left as it
                // is.
                mPresenter.getComment(newsId);
            }
        });
        bottombar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {
            // The flag is cleared before the asynchronous login check, so further taps are
            // ignored. Every branch that does not send resets it. A comment that is sent waits for
            // sendSuccess or sendError to re-enable it.
            @Override
            public void onSend() {
                if (bottombarEnable) {
                    bottombarEnable = false;
                    LoginUtils.checkLogin(NormalNewsActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                String content = bottombar.getContent();
                                if (StringUtils.isEmpty(content)) {
                                    Toasty.normal(NormalNewsActivity.this, "评论内容不能为空！", Toast.LENGTH_SHORT).show();
                                    bottombarEnable = true;
                                } else {
                                    // The nickname comes from the app's config store, not from the
                                    // detail. The comment is sent with the article's title,
                                    // catalog id and article id.
                                    String nickName = (String) AppContext.getApp().getConValue("nickName");
                                    mPresenter.sendComment(mBean.getTitle(), mBean.getCatalogID(), "1",
                                            mBean.getID(), nickName, content);
                                    // The input is cleared and the keyboard hidden right away,
                                    // without waiting for the send result.
                                    bottombar.clearContent();
                                    hideInput();
                                }
                            } else {
                                Toasty.normal(NormalNewsActivity.this, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                                RouterManager.routerLogin(NormalNewsActivity.this, 0);
                                bottombarEnable = true;
                            }
                        }

                        @Override
                        public void error(String errorInfo) {
                            bottombarEnable = true;
                        }
                    });
                }
            }

            @Override
            public void onShare() {
                toShare();
            }

            @Override
            public void onCollect(boolean tag) {
                if (collectEnable) {
                    collectEnable = false;
                    builder.show();
                    LoginUtils.checkLogin(NormalNewsActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                if (tag) {
                                    mPresenter.collect(newsId);
                                } else {
                                    mPresenter.cancelCollect(newsId);
                                }
                            } else {
                                builder.dismiss();
                                // When no one is logged in, the bar's collect indicator is set
                                // back to off before the login screen opens.
                                bottombar.setCollect(false);
                                RouterManager.routerLogin(NormalNewsActivity.this, 0);
                                collectEnable = true;
                            }
                        }

                        @Override
                        public void error(String errorInfo) {
                            builder.dismiss();
                            collectEnable = true;
                        }
                    });
                }
            }

            @Override
            public void onComment() {
                // Returns early when the detail has not loaded yet, because the comment route
                // needs its id, catalog id and title.
                if (mBean == null) {
                    return;
                }
                Router.build("comment")
                        .with("id", mBean.getID())
                        .with("sectionId", mBean.getCatalogID())
                        .with("title", mBean.getTitle())
                        .go(NormalNewsActivity.this);
            }
        });
        extendLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used directly as an index into mDataList, the adapter's
                // own backing list. The item's own skip logic decides where to go.
                GlobalNewsBean bean = mDataList.get(position);
                ItemSkipUtils.getInstance().itemSkip(bean, NormalNewsActivity.this);
            }
        });
        shareCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each share button first asks for write-storage permission with request code 1.
                // onRequestPermissionsResult forwards the answer to MPermissionUtils, which calls
                // one of these listeners. The three buttons differ only in the target key passed
                // to goSingleShare.
                MPermissionUtils.requestPermissionsResult(NormalNewsActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                ShareUtils.getInstance().goSingleShare("Circle", newsId, 1, mBean.getSummary(),
                                        mBean.getTitle(), mBean.getLogo(), NormalNewsActivity.this);
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(NormalNewsActivity.this);
                            }
                        });

            }
        });
        shareQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MPermissionUtils.requestPermissionsResult(NormalNewsActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                ShareUtils.getInstance().goSingleShare("QQ", newsId, 1, mBean.getSummary(),
                                        mBean.getTitle(), mBean.getLogo(), NormalNewsActivity.this);
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(NormalNewsActivity.this);
                            }
                        });
            }
        });
        shareWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MPermissionUtils.requestPermissionsResult(NormalNewsActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                ShareUtils.getInstance().goSingleShare("WeiXin", newsId, 1, mBean.getSummary(),
                                        mBean.getTitle(), mBean.getLogo(), NormalNewsActivity.this);
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(NormalNewsActivity.this);
                            }
                        });
            }
        });
        praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A Hawk entry for newsId means this device already liked the article, so a tap
                // cancels the like; otherwise it likes. The entry is written or removed only in
                // likeSuccess and cancelLikeSuccess, so a failed request leaves the state
                // unchanged.
                if (Hawk.contains(newsId)) {
                    mPresenter.cancelLike(newsId);
                } else {
                    mPresenter.like(newsId);
                }
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.build("comment")
                        .with("id", mBean.getID())
                        .with("sectionId", mBean.getCatalogID())
                        .with("title", mBean.getTitle())
                        .go(NormalNewsActivity.this);
            }
        });
        // Dismissing the collect dialog, including cancelling it with back, cancels every OkHttp
        // request tagged with this activity.
        builder.getmDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                OkHttpUtils.getInstance().cancelTag(NormalNewsActivity.this);
            }
        });
    }

    /**
     * An empty result is sent to commentError with code 1, so the overlay shows its empty-comment
     * image and text instead of an empty list.
     */
    @Override
    public void commentSuccess(List<NormalNewsBean.ArticleComment> beanList) {
        commentMask.setStatus(LoadingLayout.Success);
        commentLayout.setVisibility(View.VISIBLE);
        if (beanList.size() > 0) {
            commentList.clear();
            commentList.addAll(beanList);
            commentAdapter.notifyDataSetChanged();
        } else {
            commentError(1, "暂无任何评论！");
        }
    }

    /**
     * Code 0 shows an error state whose reload button refetches comments. Code 1 shows the empty
     * state. Any other code hides the whole comment section.
     */
    @Override
    public void commentError(int code, String errorInfo) {
        commentLayout.setVisibility(View.VISIBLE);
        if (code == 0) {
            commentMask.setErrorImage(R.drawable.error_content);
            commentMask.setErrorText(errorInfo);
            commentMask.setStatus(LoadingLayout.Error);
        } else if (code == 1) {
            commentMask.setEmptyImage(R.drawable.empty_comment);
            commentMask.setEmptyText(errorInfo);
            commentMask.setStatus(LoadingLayout.Empty);
        } else {
            commentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on each successful detail load, including the reloads triggered by login events. It
     * fills the header, sets collect and like state, renders the body, and only then asks for
     * adverts and comments, because the adverts depend on the catalog id.
     */
    @Override
    public void setDetail(NormalNewsBean bean) {
        mBean = bean;
        if (StringUtils.isNotEmpty(mBean.getTitle())) {
            title.setVisibility(View.VISIBLE);
            title.setText(mBean.getTitle());
        } else {
            title.setVisibility(View.GONE);
        }

        // With no referral name only the writer is shown. Otherwise the referral name and the
        // writer are joined by three tab characters.
        if (StringUtils.isEmpty(mBean.getReferName())) {
            originWriter.setText(mBean.getWriter());
        } else {
            originWriter.setText(mBean.getReferName() + "\t\t\t" + mBean.getWriter());
        }
        publishDate.setText(DateUtils.detailDateTranslate(mBean.getPublishDate()));
        // minPlay from the config is the threshold for showing the view count. 0 always hides it.
        // Otherwise the count shows only when hitCount is at least minPlay: with minPlay 100,
        // "250" is formatted and shown, while "80" is hidden. A missing or non-Integer config
        // value, or a non-numeric count, throws into the catch, which hides it.
        try {
            final int minPlay = (int) AppContext.getApp().getConValue("minPlay");
            if (minPlay == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(mBean.getHitCount())) {
                    scan.setVisibility(View.GONE);
                } else {
                    if (Integer.parseInt(mBean.getHitCount()) >= minPlay) {
                        scan.setText(StringUtils.transformNum(mBean.getHitCount()));
                        scan.setVisibility(View.VISIBLE);
                    } else {
                        scan.setVisibility(View.GONE);
                    }
                }

            }
        } catch (Exception e) {
            scan.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(mBean.getSummary())) {
            summary.setVisibility(View.VISIBLE);
            summary.setText(mBean.getSummary());
        } else {
            summary.setVisibility(View.GONE);
        }
        // Only the exact string "1" counts as collected; any other value, empty or missing, means
        // not collected.
        isCollect = StringUtils.isNotEmpty(mBean.getIscollect()) && "1".equals(mBean.getIscollect());

        bottombar.setCollect(isCollect);

        if (StringUtils.isEmpty(mBean.getGoodViewCount())) {
            follows = 0;
        } else {
            follows = Integer.parseInt(mBean.getGoodViewCount());
        }
        // The like display comes from the local Hawk entry, not from the server, so it reflects
        // what was tapped on this device.
        if (Hawk.contains(newsId)) {
            setLike();
        } else {
            resetLike();
        }
        // Must run after mBean is assigned, because initWebView reads mBean.getContent().
        initWebView();

        // setExtend hides the related section when the list is null or empty.
        setExtend(mBean.getActiveArticle());
        mPresenter.getAdv(mBean.getCatalogID());
        mPresenter.getComment(newsId);
    }

    private void toShare() {
        // Sharing from the bottom bar asks for storage permission first. It does nothing if the
        // detail has not loaded yet, since the share board needs the title, logo and summary.
        MPermissionUtils.requestPermissionsResult(NormalNewsActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        if (mBean == null) {
                            return;
                        }
                        MShareBoard shareBoard =
                                new MShareBoard(NormalNewsActivity.this, newsId, mBean.getTitle(),
                                        mBean.getLogo(), mBean.getSummary(), 1);
                        shareBoard.showPopupWindow();
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(NormalNewsActivity.this);
                    }
                });

    }

    /**
     * JavaScript is turned on so the injected script can report image taps to the "imagelistener"
     * interface. Network images start blocked; onPageFinished unblocks them based on Wi-Fi and the
     * "noPicture" preference.
     */
    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(true);
        settings.setUseWideViewPort(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        // The stored font-size index defaults to 2, which setFontSize maps to 100% text zoom.
        setFontSize(SpfManager.getInstance(this).getInt("fontSize", 2));
        String htmlString = analysisContent(mBean.getContent());
        // Loaded as a string with no base URL. Relative links in the content therefore have
        // nothing to resolve against.
        webview.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null);
        // The name "imagelistener" must match what the injected script calls
        // (window.imagelistener.openImage). The interface object is handed the image URLs taken
        // from the same HTML that is loaded.
        webview.addJavascriptInterface(new MJavascriptInterface(this, StringUtils.returnImageUrlsFromHtml
                (htmlString)), "imagelistener");
        webview.setWebViewClient(mWebViewClient);
        // Hands full-screen video requests from the page to showCustomView and hideCustomView.
        // getVideoLoadingProgressView returns an empty full-size frame while video loads.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public View getVideoLoadingProgressView() {
                FrameLayout frameLayout = new FrameLayout(NormalNewsActivity.this);
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                showCustomView(view, callback);

            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });
    }

    /**
     * Attaches the page's video view full screen on top of everything in the decor view. It
     * switches to landscape, except on API 26, and hides the status bar. hideCustomView undoes
     * each of these steps.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        getWindow().getDecorView();

        // The decor view is cast to FrameLayout so the holder can be layered over the whole window
        // with match-parent size.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        // Sets the fullscreen window flag. The setFlags call at the end of this method sets the
        // same flag again.
        setStatusBarVisibility(false);
        customViewCallback = callback;
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Reverses showCustomView. It shows the status bar, detaches the holder, clears both
     * references, tells the page through the callback, and restores portrait except on API 26.
     * Finally it clears the fullscreen and no-limits window flags. Because of the null check, a
     * second call does nothing.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        } else {
            // Hide the custom view.
            setStatusBarVisibility(true);
            FrameLayout decor = (FrameLayout) getWindow().getDecorView();
            decor.removeView(fullscreenContainer);
            fullscreenContainer = null;
            customView = null;
            customViewCallback.onCustomViewHidden();
            // Show the content view.
            webview.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public void showkeyboard() {

    }

    /**
     * Called through the input listener when the keyboard closes; the bottom bar goes back to its
     * default state.
     */
    @Override
    public void hideKeyboard() {
        bottombar.changeStateDefault(this);
    }

    /**
     * setFlags only touches the bits in the mask, FLAG_FULLSCREEN. Passing 0 clears the flag, so
     * the status bar shows; passing the flag sets it, so the bar is hidden.
     */
    private void setStatusBarVisibility(boolean visible) {
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Shows the no-network state with a retry button. The reload listener on loadMask reissues
     * getDetail.
     */
    @Override
    public void detailError(String errorInfo) {
        loadMask.setNoNetworkText(errorInfo);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showEmpty(String errorInfo) {
        loadMask.setEmptyText(errorInfo);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * The parameter holds the message to toast, not an error. Success marks the article collected,
     * updates the bar, and re-enables collecting.
     */
    @Override
    public void collectSuccess(String errorInfo) {
        builder.dismiss();
        Toasty.normal(NormalNewsActivity.this, errorInfo, Toast.LENGTH_SHORT).show();
        isCollect = true;
        bottombar.setCollect(isCollect);
        collectEnable = true;
    }

    @Override
    public void collectError(String errorInfo) {
        builder.dismiss();
        Toasty.normal(NormalNewsActivity.this, errorInfo, Toast.LENGTH_SHORT).show();
        collectEnable = true;
    }

    /**
     * Posts CollectMessage(false) on the bus after the cancel succeeds, so any subscriber showing
     * collected items can react.
     */
    @Override
    public void cancelCollectSuccess() {
        builder.dismiss();
        isCollect = false;
        bottombar.setCollect(isCollect);
        BusFactory.getBus().post(new Event.CollectMessage(false));
        collectEnable = true;
    }

    @Override
    public void cancelCollectError(String errorInfo) {
        builder.dismiss();
        Toasty.normal(NormalNewsActivity.this, errorInfo, Toast.LENGTH_SHORT).show();
        collectEnable = true;
    }

    /**
     * Writes the Hawk entry so the liked state lasts after this screen closes. For example, a
     * count of 12 becomes "13", shown with the praise_on icon.
     */
    @Override
    public void likeSuccess() {
        follows++;
        Hawk.put(newsId, 0);
        setLike();
    }

    @Override
    public void likeError(String errorInfo) {
        Toasty.normal(NormalNewsActivity.this, errorInfo, Toast.LENGTH_SHORT).show();
    }

    /**
     * Removes the Hawk entry and lowers the local count by one, then shows the praise_off icon.
     */
    @Override
    public void cancelLikeSuccess() {
        follows--;
        Hawk.delete(newsId);
        resetLike();
    }

    @Override
    public void cancelLikeError(String errorInfo) {
        Toasty.normal(NormalNewsActivity.this, errorInfo, Toast.LENGTH_SHORT).show();
    }

    /**
     * When the commentRule config is 0, the comment list is fetched again so the new comment
     * appears. Any other value only shows the awaiting-review toast and leaves the list as it was.
     * The bar is collapsed and sending is re-enabled either way.
     */
    @Override
    public void sendSuccess(String errorInfo) {
        final int commentRule = (int) AppContext.getApp().getConValue("commentRule");
        if (commentRule == 0) {
            Toasty.normal(NormalNewsActivity.this, "评论成功！").show();
            mPresenter.getComment(newsId);
        } else {
            Toasty.normal(NormalNewsActivity.this, "评论成功，等待审核！").show();
        }
        bottombar.changeStateDefault(this);
        bottombarEnable = true;
    }

    @Override
    public void sendError(String errorInfo) {
        Toasty.normal(NormalNewsActivity.this, errorInfo, Toast.LENGTH_SHORT).show();
        bottombarEnable = true;
    }

    /**
     * Advert groups whose position is "-1" go to the top banner; every other group goes to the
     * bottom one. A banner loops only when it has more than one page. An empty list hides it, and
     * each banner turns its page every 4000 ms.
     */
    @Override
    public void setAdv(List<AdvHomeBean> beanList) {
        final List<AdvertiseBean> topList = new ArrayList<>();
        final List<AdvertiseBean> bottomList = new ArrayList<>();
        for (int i = 0; i < beanList.size(); i++) {
            if ("-1".equals(beanList.get(i).getPosition())) {
                topList.addAll(beanList.get(i).getAdvertise());
            } else {
                bottomList.addAll(beanList.get(i).getAdvertise());
            }
        }
        if (topList.size() == 1) {
            topAdv.setCanLoop(false);
        } else {
            topAdv.setCanLoop(true);
        }
        if (bottomList.size() == 1) {
            bottomAdv.setCanLoop(false);
        } else {
            bottomAdv.setCanLoop(true);
        }
        if (topList.size() > 0) {
            topAdv.setVisibility(View.VISIBLE);
            topAdv.setPages(new SimpleHolderCreator<AdvertiseBean>() {
                @Override
                public Object createHolder() {
                    return new AdvsImageHolderView();
                }
            }, topList)
                    .startTurning(4000)
                    .setPointViewVisible(false)
                    .canTouchScroll(false)
                    .setPageTransformer(new ViewPager.PageTransformer() {
                        // A crossfade with no sliding. For position -0.5, the translation of +0.5
                        // page widths cancels the pager's own movement and alpha becomes 0.5. For
                        // 0.25, the translation is -0.25 widths and alpha is 0.75. Beyond ±1 the
                        // page is fully transparent.
                        @Override
                        public void transformPage(View page, float position) {
                            int pageWidth = page.getWidth();
                            if (position < -1) {
                                page.setAlpha(MIN_ALPHA);
                            } else if (position <= 1) {
                                if (position < 0) {
                                    page.setTranslationX(-pageWidth * position);
                                } else {
                                    page.setTranslationX(pageWidth);
                                    page.setTranslationX(-pageWidth * position);
                                }
                                float factor = Math.max(MIN_ALPHA, 1 - Math.abs(position));
                                float alpha = factor;
                                page.setAlpha(alpha);
                            } else {
                                page.setAlpha(MIN_ALPHA);
                            }
                        }
                    })
                    .hideBannerText(true);
            // The banner reports the page index, which is used to pick the advert from topList.
            topAdv.setOnItemClickListener(new com.qinanyu.bannerview.listener.OnItemClickListener() {
                @Override
                public void onItemClick(int i) {
                    advSkip(topList.get(i));
                }
            });
        } else {
            topAdv.setVisibility(View.GONE);
        }
        if (bottomList.size() > 0) {
            bottomAdv.setVisibility(View.VISIBLE);
            bottomAdv.setPages(new SimpleHolderCreator<AdvertiseBean>() {
                @Override
                public Object createHolder() {
                    return new AdvsImageHolderView();
                }
            }, bottomList)
                    .startTurning(4000)
                    .setPointViewVisible(false)
                    .canTouchScroll(false)
                    .setPageTransformer(new ViewPager.PageTransformer() {
                        // Same crossfade as the top banner: pages within ±1 stay in place, with
                        // alpha equal to 1 minus the distance from the centre.
                        @Override
                        public void transformPage(View page, float position) {
                            int pageWidth = page.getWidth();
                            if (position < -1) {
                                page.setAlpha(MIN_ALPHA);
                            } else if (position <= 1) {
                                if (position < 0) {
                                    page.setTranslationX(-pageWidth * position);
                                } else {
                                    page.setTranslationX(pageWidth);
                                    page.setTranslationX(-pageWidth * position);
                                }
                                float factor = Math.max(MIN_ALPHA, 1 - Math.abs(position));
                                float alpha = factor;
                                page.setAlpha(alpha);
                            } else {
                                page.setAlpha(MIN_ALPHA);
                            }
                        }
                    })
                    .hideBannerText(true);
            // The page index chooses the advert from bottomList.
            bottomAdv.setOnItemClickListener(new com.qinanyu.bannerview.listener.OnItemClickListener() {
                @Override
                public void onItemClick(int i) {
                    advSkip(bottomList.get(i));
                }
            });
        } else {
            bottomAdv.setVisibility(View.GONE);
        }
    }

    /**
     * An advert with a link opens the "adv" web route with that URL. Without a link, linkType and
     * contentType choose the native screen; for example, linkType "3" with contentType "5" opens
     * "news_video". Codes that match no case open nothing, but the flow event is still logged.
     */
    private void advSkip(AdvertiseBean advertiseBean) {
        if (StringUtils.isEmpty(advertiseBean.getLink())) {
            switch (advertiseBean.getLinkType()) {
                case "1":
                    if (advertiseBean.getContentType().equals("0")) {
                        Router.build("teletext_detail")
                                .with("id", advertiseBean.getLinkId())
                                .go(this);
                    } else {
                        Router.build("teletext_video")
                                .with("id", advertiseBean.getLinkId())
                                .go(this);
                    }
                    break;
                case "2":
                    // The scoop, room and activity routes take the linked id as an int, so it is
                    // parsed here; the other routes receive the string.
                    Router.build("scoop_detail")
                            .with("id", Integer.parseInt(advertiseBean.getLinkId()))
                            .go(this);
                    break;
                case "3":
                    switch (advertiseBean.getContentType()) {
                        case "1":
                            Router.build("news_normal")
                                    .with("id", advertiseBean.getLinkId())
                                    .go(this);
                            break;
                        case "2":
                            Router.build("news_picture")
                                    .with("id", advertiseBean.getLinkId())
                                    .with("section", advertiseBean.getCatalogID())
                                    .go(this);
                            break;
                        case "5":
                            Router.build("news_video")
                                    .with("id", advertiseBean.getLinkId())
                                    .go(this);
                            break;
                        case "8":
                            Router.build("room_act")
                                    .with("roomId", Integer.parseInt(advertiseBean.getLinkId()))
                                    .go(this);
                            break;
                        case "101":
                            Router.build("news_catch")
                                    .with("id", advertiseBean.getLinkId())
                                    .go(this);
                            break;
                    }
                    break;
                case "4":
                    Router.build("activity_newdetail")
                            .with("actId", Integer.parseInt(advertiseBean.getLinkId()))
                            .go(this);
                    break;
            }
        } else {
            Router.build("adv")
                    .with("title", advertiseBean.getTitle())
                    .with("id", advertiseBean.getId() + "")
                    .with("url", advertiseBean.getLink())
                    .go(this);
        }
        // Logged on every advert tap, whichever branch ran.
        ActionLogUtils.getInstance().onEvent("flowScene", "home", "adv");
    }

    /**
     * Any advert failure hides both banners, so no empty banner area is left.
     */
    @Override
    public void advError() {
        topAdv.setVisibility(View.GONE);
        bottomAdv.setVisibility(View.GONE);
    }

    /**
     * Each holder owns one ImageView. createView makes it and UpdateUI loads the advert image into
     * it, so createView must run before UpdateUI. FIT_XY stretches the image to fill the banner.
     */
    class AdvsImageHolderView implements com.qinanyu.bannerview.holder.SimpleHolder<AdvertiseBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;

        }

        @Override
        public void UpdateUI(Context context, final int position, AdvertiseBean data) {
            // Any exception from starting the Glide load is caught and ignored, so a bad advert
            // item just leaves the image blank.
            try {
                Glide.with(context.getApplicationContext()).load(data.getImageUrl()).into(imageView);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Only dismisses the collect dialog and re-enables collecting, without changing the collect
     * state.
     */
    @Override
    public void cancelCollect() {
        builder.dismiss();
        collectEnable = true;
    }

    /**
     * Wraps the body in a page whose style block caps images, video and audio at 100% width. It
     * then rewrites fixed widths: "max-width: 640px" becomes "max-width: 100%", and
     * style="width:640px;" is removed. Only these exact spellings, with or without one space, are
     * matched before Jsoup does its pass.
     */
    private String analysisContent(String content) {
        String fontColor = "<style type='text/css'>img {max-width: 100%; }" +
                "video::-webkit-media-controls-enclosure {" +
                "overflow:hidden;" +
                "}" +
                "video::-webkit-media-controls-panel {" +
                "width: calc(100% + 32px);" +
                "}" +
                "audio::-webkit-media-controls {" +
                "overflow: hidden !important" +
                "}" +
                "audio::-webkit-media-controls-enclosure {" +
                "width: calc(100% + 32px);" +
                "margin-left: auto;" +
                "}" +
                "video{" +
                "max-width: 100%;" +
                "}" +
                "audio{" +
                "clear:both;" +
                "display:block;" +
                "margin:auto;" +
                "max-width: 100%;" +
                "}" +
                "</style>";
        String html = "<html><head>" + fontColor + "</head><body>" + content + "</body></html>";
        // These indexOf checks skip the regex passes when the markup has nothing they could match.
        if (html.indexOf("max-width") != -1) {
            html = html.replaceAll("max-width: \\d+px", "max-width: 100%");
            html = html.replaceAll("max-width:\\d+px", "max-width:100%");
        }
        if (html.indexOf("style=\"width:") != -1) {
            html = html.replaceAll("style=\"width: \\d+px;\"", "");
            html = html.replaceAll("style=\"width:\\d+px;\"", "");
        }
        content = getNewContent(html);
        return content;
    }

    /**
     * Sets the style attribute of every img to a 100% max-width, replacing any inline style it
     * had. It returns the whole serialized document, head and style block included.
     */
    private String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("style", "max-width:100% !important;max-height:auto !important");
        }
        Log.i("@@@", doc.toString());
        return doc.toString();
    }

    /**
     * Shows the native player above the article. Its height is (screen width − 40) / 16 * 9 in
     * integer steps: for 1080 that is 1040 / 16 = 65, times 9 = 585. A null player path becomes an
     * empty string. The back button first leaves window full screen, if active, before closing the
     * screen.
     */
    private void setVideo(String url, String logo) {
        videoPlayer.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoPlayer.getLayoutParams();
        params.height = (ScreenUtils.getScreenWidth(this) - 40) / 16 * 9;
        videoPlayer.setLayoutParams(params);
        ImageView imageView = new ImageView(this);

        Glide.with(this).load(logo).apply(new RequestOptions().error(R.drawable.cover_video_default)).into(imageView);
        videoPlayer.setThumbImageView(imageView);
        videoPlayer.setRotateViewAuto(false);
        videoPlayer.setLockLand(true);
        videoPlayer.setUp(mBean.getPlayerpath() == null ? "" : mBean.getPlayerpath(), true, "");
        videoPlayer.getFullscreenButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        videoPlayer.startWindowFullscreen(NormalNewsActivity.this, true, true);
                    }
                });
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GSYVideoPlayer.backFromWindowFull(NormalNewsActivity.this)) {
                    return;
                }
                finish();
            }
        });
    }

    /**
     * The liked look: praise_on icon, the praise_bg_off background, and bottom-bar text colour.
     */
    private void setLike() {
        praiseLayout.setBackgroundResource(R.drawable.praise_bg_off);
        praiseNum.setTextColor(ContextCompat.getColor(this, R.color.bottombar_text));
        Drawable drawable = getResources().getDrawable(R.drawable.praise_on);
        // setCompoundDrawables uses the drawable's existing bounds, unlike its WithIntrinsicBounds
        // variant. Without this line the icon would have empty bounds and not draw.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        praiseNum.setCompoundDrawables(drawable, null, null, null);
        praiseNum.setText(follows + "人喜欢");
    }

    /**
     * The not-liked look: praise_off icon, praise_bg_on background and white text. Both states
     * print the same count text.
     */
    private void resetLike() {
        praiseLayout.setBackgroundResource(R.drawable.praise_bg_on);
        praiseNum.setTextColor(ContextCompat.getColor(this, R.color.white));
        Drawable drawable = getResources().getDrawable(R.drawable.praise_off);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        praiseNum.setCompoundDrawables(drawable, null, null, null);
        praiseNum.setText(follows + "人喜欢");
    }

    /**
     * First pass: items of type "1" and "5" get the global common and video styles from the
     * config. Second pass: each server type is mapped to a list row type: 1→"1", 2→"2", 3→"9",
     * 4→"8", 5→"3" with style 1, 8→"5" with the id replaced by the room id, and 101→"10". Unknown
     * types keep type "" and style 0.
     */
    private void setExtend(List<NormalNewsBean.ActiveAiticle> beanList) {
        if (beanList != null && beanList.size() > 0) {
            int globalCommon = (int) ((AppContext) getApplication()).getConValue("globalCommon");
            int globalVideo = (int) ((AppContext) getApplication()).getConValue("globalVideo");
            int i;
            for (i = 0; i < beanList.size(); i++) {
                if ("1".equalsIgnoreCase(beanList.get(i).getType()) || "5".equalsIgnoreCase(beanList.get(i).getType())) {
                    beanList.get(i).setCommonStyle(globalCommon);
                    beanList.get(i).setVideoStyle(globalVideo);
                }
            }
            List<GlobalNewsBean> indexList = new ArrayList<>();
            for (i = 0; i < beanList.size(); i++) {
                NormalNewsBean.ActiveAiticle bean = beanList.get(i);
                // tag starts as whether the logo is usable. Multi-image cases overwrite it: true
                // with at least one image, false with none.
                boolean tag = StringUtils.isPictureSuccess(bean.getLogo());
                String type = "";
                String pOne = "";
                String pTwo = "";
                String pThree = "";
                int style = 0;
                switch (bean.getType()) {
                    case "1":
                        type = "1";
                        // pluralPicsFlag chooses the layout. 0, or any unlisted value, uses the
                        // global common style. 1 uses style 4 with up to three image URLs; for
                        // example, two images fill pOne and pTwo, leave pThree empty, and set tag
                        // true. 2 uses style 3.
                        switch (bean.getPluralPicsFlag()) {
                            case 0:
                                style = bean.getCommonStyle();
                                break;
                            case 1:
                                if (bean.getImagess().size() == 1) {
                                    tag = true;
                                    pOne = bean.getImagess().get(0).getImageUrlString();
                                } else if (bean.getImagess().size() == 2) {
                                    pOne = bean.getImagess().get(0).getImageUrlString();
                                    pTwo = bean.getImagess().get(1).getImageUrlString();
                                    tag = true;
                                } else if (bean.getImagess().size() >= 3) {
                                    pOne = bean.getImagess().get(0).getImageUrlString();
                                    pTwo = bean.getImagess().get(1).getImageUrlString();
                                    pThree = bean.getImagess().get(2).getImageUrlString();
                                    tag = true;
                                } else {
                                    tag = false;
                                }
                                style = 4;
                                break;
                            case 2:
                                style = 3;
                                break;
                            default:
                                style = bean.getCommonStyle();
                                break;
                        }
                        break;
                    case "2":
                        type = "2";
                        if (bean.getImagess().size() == 1) {
                            pOne = bean.getImagess().get(0).getImageUrlString();
                            tag = true;
                        } else if (bean.getImagess().size() == 2) {
                            pOne = bean.getImagess().get(0).getImageUrlString();
                            pTwo = bean.getImagess().get(1).getImageUrlString();
                            tag = true;
                        } else if (bean.getImagess().size() >= 3) {
                            pOne = bean.getImagess().get(0).getImageUrlString();
                            pTwo = bean.getImagess().get(1).getImageUrlString();
                            pThree = bean.getImagess().get(2).getImageUrlString();
                            tag = true;
                        } else {
                            tag = false;
                        }
                        break;
                    case "3":
                        type = "9";
                        break;
                    case "4":
                        type = "8";
                        break;
                    case "5":
                        type = "3";
                        style = 1;
                        break;
                    case "8":
                        bean.setID(bean.getRoomId());
                        type = "5";
                        break;
                    case "101":
                        type = "10";
                        break;
                }
                // An empty hit count becomes 0. The comment-count field is passed through
                // unchanged.
                indexList.add(new GlobalNewsBean(bean.getTitle(), bean.getID(), bean.getRedirectURL(), bean.getLogo(),
                        style, bean.getPublishDate(), type,
                        StringUtils.isEmpty(bean.getHitCount()) ? 0 : Integer.parseInt(bean.getHitCount()), "", bean.getCatalogID(), tag,
                        pOne, pTwo, pThree, bean.getLivetype(), bean.getCommentCount()));
            }
            // The list is updated in place because mAdapter holds this same list instance.
            mDataList.clear();
            mDataList.addAll(indexList);
            mAdapter.notifyDataSetChanged();
        } else {
            // Hides the whole related section when there is nothing to show. Once hidden, it is
            // never shown again.
            extendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the stored index 0–4 to text zoom 50, 75, 100, 150 and 200%. Any other value leaves the
     * current zoom as it is. textSizeChange maps the same indexes to the radio buttons lv1–lv5.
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
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result so the MPermissionUtils listener registered by a share button is
        // called.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * For back, the first case that applies wins: close full-screen web video, collapse the bottom
     * bar when its type is 1, leave the player's window full screen, step back in WebView history,
     * and otherwise finish. After finish() the case falls through to default, so the key also
     * reaches super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (customView != null) {
                    hideCustomView();
                    return true;
                } else if (bottombar.getType() == 1) {
                    bottombar.changeStateDefault(this);
                    return true;
                } else if (!StandardGSYVideoPlayer.backFromWindowFull(this)) {
                    if (webview != null && webview.canGoBack()) {
                        webview.goBack();
                        return true;
                    } else {
                        finish();
                    }
                } else {
                    return true;
                }
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both analytics services record the start of this page here, and onPause records its end
        // with the same page name. The player is resumed alongside them.
        StatService.onResume(this);
        StatService.onPageStart(this, "普通新闻详情");
        MobclickAgent.onPageStart("普通新闻详情");
        MobclickAgent.onResume(this);
        if (videoPlayer != null) {
            videoPlayer.onVideoResume();
        }
        ActionLogUtils.getInstance().onResume(this, "newsDetail");
    }

    @Override
    protected void onPause() {
        // The analytics end calls and the player pause mirror those in onResume.
        super.onPause();
        if (webview != null) {
            webview.reload();
        }
        StatService.onPause(this);
        StatService.onPageEnd(this, "普通新闻详情");
        MobclickAgent.onPageEnd("普通新闻详情");
        MobclickAgent.onPause(this);
        if (videoPlayer != null) {
            videoPlayer.onVideoPause();
        }
        ActionLogUtils.getInstance().onPause(this, "newsDetail");
    }

    @Override
    protected void onStop() {
        super.onStop();
        webview.reload();
    }

    /**
     * Unregisters from the bus, so no login events reach this destroyed screen. It clears the
     * WebView's child views, destroys it, and releases the player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusFactory.getBus().unregister(this);
        if (webview != null) {
            webview.removeAllViews();
            webview.destroy();
        }
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage event) {
        if (event != null) {
            if (event.isLogin()) {
                mPresenter.getDetail(newsId);
            } else {
                mPresenter.getDetail(newsId);
            }
        }
    }

    /**
     * The home arrow finishes. The "more" item opens a share board with collect and text-size
     * tools, but only once the detail has loaded. Every item still reaches super afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.more && mBean != null) {
            MShareBoard shareBoard =
                    new MShareBoard(NormalNewsActivity.this, newsId,
                            mBean.getTitle(), mBean.getLogo(),
                            mBean.getSummary(), 1, true, isCollect);
            shareBoard.setToolListener(new MShareBoard.ShareToolListener() {
                @Override
                public void collectChange(boolean tag) {
                    if (tag) {
                        mPresenter.cancelCollect(newsId);
                    } else {
                        mPresenter.collect(newsId);
                    }
                }

                @Override
                public void textSizeChange() {
                    int size = SpfManager.getInstance(NormalNewsActivity.this).getInt("fontSize", 2);
                    int checkId = R.id.textsize_lv3;
                    switch (size) {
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
                    }
                    new OtherDialog.Builder(NormalNewsActivity.this)
                            .setContentView(R.layout.dialog_textsize_choice)
                            .setWidth(0.8f)
                            .setCanceledOnTouchOutside(true)
                            .setOnCheckedChangeListener(R.id.dialog_radioGroup, checkId, new
                                    OtherDialog.CheckedChangeListener() {

                                        @Override
                                        public void checkedChange(int checkId) {
                                            SpfManager.getInstance(NormalNewsActivity.this).putInt("fontSize",
                                                    checkId);
                                            setFontSize(checkId);
                                        }
                                    }).setDismissButton(R.id.dialog_cancel).show();
                }
            });
            shareBoard.showPopupWindow();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the "more" item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.news_detail_mores, menu);
        return true;
    }

    /**
     * Assigned to the WebView in initWebView.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        // Links without an http or https scheme are ignored. http and https links are handed to an
        // outside app with ACTION_VIEW, and a failure to start one is swallowed. Returning true in
        // both cases keeps the article loaded in this WebView.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                return true;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
            }
            return true;
        }

        // The page counts as loaded only here, which is when the loading overlay switches to
        // Success.
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loadMask.setStatus(LoadingLayout.Success);
            loadMask.setReloadButtonText("点击重试~~");
            // On Wi-Fi, images always load. On other networks, the "noPicture" preference (default
            // false) decides whether images stay blocked.
            if (NetUtil.isWifi(NormalNewsActivity.this)) {
                webview.getSettings().setBlockNetworkImage(false);
            } else {
                if (SpfManager.getInstance(NormalNewsActivity.this).getBoolean("noPicture", false)) {
                    webview.getSettings().setBlockNetworkImage(true);
                } else {
                    webview.getSettings().setBlockNetworkImage(false);
                }
            }
            // Measures the WebView with unspecified width and height, letting it size itself to
            // the rendered content.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            webview.measure(w, h);
            addImageClickListener(view);// 待网页加载完全后设置图片点击的监听方法
        }

        private void addImageClickListener(WebView webView) {
            // 这段js函数的功能就是，遍历所有的img节点，并添加onclick函数，函数的功能是在图片点击的时候调用本地java接口并传递url过去
            String jsCode = "javascript:(function(){" +
                    "  var objs = document.getElementsByTagName(\"img\");" +
                    "   for(var i=0;i<objs.length;i++){" +
                    "     objs[i].onclick=function(){" +
                    "          window.imagelistener.openImage(this.src);" +
                    "       }" +
                    "  }" +
                    "})()";
            // Running a javascript: URL executes the script in the current page without navigating
            // away from it.
            webView.loadUrl(jsCode);
        }
    };
}
