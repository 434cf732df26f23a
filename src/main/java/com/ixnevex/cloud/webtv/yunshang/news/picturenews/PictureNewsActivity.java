/*
 * Shows one picture news item as a swipeable, zoomable image gallery with a text footer, and lets
 * the user share it, open its comments and add it to or remove it from their collection. onCreate
 * reads the news and section ids from the intent, builds the views and listeners, then asks the
 * presenter to count a view and fetch the detail. The presenter answers through the view methods
 * here, either setDetail, one of the three failure views, or a collect callback. setDetail stores
 * the bean that share, comment and the pager adapter all read. The editbarEnable flag and the
 * loading dialog keep collect requests to one at a time, and the success and error callbacks
 * release them again.
 */
package com.ixnevex.cloud.webtv.yunshang.news.picturenews;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.PictureBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.view.HackyViewPager;
import com.ixnevex.cloud.webtv.yunshang.view.MShareBoard;
import com.ixnevex.cloud.webtv.yunshang.view.ZoomOutPageTransformer;
import com.ixnevex.cloud.webtv.yunshang.view.bottomview.TestBottomLayout;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBarOnClickListenerImpl;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Opened through the router path "news_picture"; callers pass the "id" and "section" string extras
 * read in onCreate.
 */
@Route("news_picture")
public class PictureNewsActivity extends BaseActivity implements PictureNewsContract.PictureNewsView, BaseActivity.InputListener {
    private PictureBean mBean;
    /**
     * Modal dialog shown while a collect or uncollect request runs; setListener hooks its
     * dismissal to cancel OkHttp calls tagged with this activity.
     */
    private LoadingDialog.Builder builder;
    //是否收藏
    private boolean isCollect;
    //当前点击新闻ID
    private String newsId;
    //栏目ID
    private String sectionId;
    //是否全屏的状态
    boolean isFulllScreen = false;
    //收藏操作是否可用
    private boolean editbarEnable = true;
    @BindView(R.id.activity_main)
    LinearLayout activityMain;
    @BindView(R.id.viewPager)
    HackyViewPager viewPager;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.text_text)
    LinearLayout mNesToolBar;
    @BindView(R.id.bottom_layout)
    TestBottomLayout bottomLayout;
    @BindView(R.id.editbar)
    EditBar editbar;
    private RequestOptions options;
    private PictureNewsPresenter mPresenter;
    private SamplePagerAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView, so the layout inflates with the photo theme.
        setTheme(R.style.PhotoBackTheme);

        setContentView(R.layout.activity_news_picture);
        // Must follow setContentView, because the @BindView fields are looked up in the inflated
        // layout and initView and setListener use them straight away.
        ButterKnife.bind(this);

        // Created before initView and setListener, because the reload listener and the edit bar
        // callbacks call into it.
        mPresenter = new PictureNewsPresenter(this);
        //必要数据初始化
        newsId = getIntent().getStringExtra("id");
        sectionId = getIntent().getStringExtra("section");

        // initView has to run first, because setListener reads builder.getmDialog() and builder is
        // only created there.
        initView();
        setListener();

        //点击量统计
        mPresenter.count(newsId);
        //获取数据
        mPresenter.getDetail(newsId);

    }

    private void initView() {
        // Registers this activity as the input listener, so hideKeyboard can reset the edit bar.
        addInputListener(this);

        // The footer starts blank; setDetail fills it once the detail arrives.
        bottomLayout.setTtitle("");
        bottomLayout.setData("");
        bottomLayout.setSource("");
        bottomLayout.setScan("");

        //初始化EditBar状态
        editbar.isHasEdit(false).setShareIconRes(R.drawable.share_more_icon);

        // Shared by every page the adapter creates: a placeholder while an image loads, an error
        // image if loading fails, and high load priority.
        options = new RequestOptions()
                .placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_error_large_default)
                .priority(Priority.HIGH);

        builder = new LoadingDialog.Builder(this);
        builder.setTitle("请稍等...");
        builder.setCanceledOnTouchOutside(false);
        // Being cancelable, the dialog can be closed with the back button, which also fires the
        // dismiss listener set in setListener.
        builder.setCancelable(true);
    }

    private void setListener() {
        //加载中状态
        loadMask.setStatus(LoadingLayout.Loading);
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                // Fetches the same newsId again; the result lands in setDetail or a failure view,
                // and both replace the "加载中..." text with the retry text.
                mPresenter.getDetail(newsId);
            }
        });

        //分享按钮事件监听
        editbar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {
            @Override
            public void onShare() {
                // Storage write permission is requested first, with request code 1;
                // onRequestPermissionsResult passes the answer back to MPermissionUtils, which
                // calls this listener.
                MPermissionUtils.requestPermissionsResult(PictureNewsActivity.this, 1,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                // Nothing is shared until setDetail has set mBean. The first image's
                                // path is the share thumbnail, with "" used when that path is null.
                                if (mBean == null) {
                                    return;
                                }
                                MShareBoard shareBoard = new MShareBoard(PictureNewsActivity.this, newsId, mBean.getTitle(),
                                        mBean.getContent().get(0).getFilepath() == null ? "" : mBean.getContent().get(0).getFilepath(),
                                        mBean.getSummary(),
                                        2, true);
                                shareBoard.showPopupWindow();
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(PictureNewsActivity.this);
                            }
                        });
            }

            @Override
            public void onCollect(boolean isCollect) {
                if (editbarEnable) {
                    // The guard above means the flag is true here, so this sets it to false until
                    // a callback resets it.
                    editbarEnable = !editbarEnable;
                    builder.show();
                    LoginUtils.checkLogin(PictureNewsActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                // Here isCollect is the callback's argument, which shadows the
                                // field of the same name: true calls collect, false calls
                                // cancelCollect.
                                if (isCollect) {
                                    mPresenter.collect(newsId);
                                } else {
                                    mPresenter.cancelCollect(newsId);
                                }
                            } else {
                                // When the user is not logged in, the dialog closes, the login
                                // screen opens and the flag resets, so the tap can be retried
                                // after logging in.
                                builder.dismiss();
                                RouterManager.routerLogin(PictureNewsActivity.this, 0);
                                editbarEnable = true;
                            }
                        }

                        @Override
                        public void error(String message) {
                            builder.dismiss();
                            editbarEnable = true;
                        }
                    });
                }
            }

            @Override
            public void onSend() {

            }

            @Override
            public void onComment() {
                // Reads mBean, so nothing opens until setDetail has run.
                if (mBean == null) {
                    return;
                }
                Router.build("comment")
                        .with("id", newsId)
                        .with("sectionId", sectionId)
                        .with("title", mBean.getTitle())
                        .go(PictureNewsActivity.this);
            }
        });

        //Dialog取消事件监听
        builder.getmDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on any dismissal, including the back button. In the model, a canceled
                // collect call goes to cancelCollect rather than to an error callback.
                OkHttpUtils.getInstance().cancelTag(PictureNewsActivity.this);
            }
        });
    }

    @Override
    public void setDetail(PictureBean bean) {
        // Before storing the bean, the status switches to success and the retry text is set back
        // for any later failure.
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        mBean = bean;

        // Counts as collected only when iscollect is exactly "1"; null, "" or "0" all give false.
        isCollect = StringUtils.isNotEmpty(mBean.getIscollect()) && "1".equals(mBean.getIscollect());

        //初始化收藏状态
        editbar.setCollect(isCollect);

        // A new adapter wraps this bean, with one page per content entry.
        mAdapter = new SamplePagerAdapter(mBean);
        viewPager.setAdapter(mAdapter);

        bottomLayout.setTtitle(mBean.getTitle());
        bottomLayout.setAuthor(mBean.getWriter());
        // The first page formats the date with detailDateTranslate, while later page changes use
        // mTranslateDate.
        bottomLayout.setData(DateUtils.detailDateTranslate(mBean.getPublishDate()));
        bottomLayout.setSource(mBean.getReferName());
        try {
            // The hit count is shown only when the configured minPlay is non-zero and the count
            // parses to at least minPlay. With minPlay 100, "250" shows transformNum("250") and
            // "50" shows "". A non-numeric count or config value throws, and the catch leaves the
            // scan text unchanged.
            int minPlay = (int) AppContext.getApp().getConValue("minPlay");
            if (minPlay == 0) {
                bottomLayout.setScan("");
            } else {
                if (StringUtils.isEmpty(mBean.getHitCount())) {
                    bottomLayout.setScan("");
                } else {
                    if (Integer.parseInt(mBean.getHitCount()) >= minPlay) {
                        bottomLayout.setScan(StringUtils.transformNum(mBean.getHitCount() + ""));
                    } else {
                        bottomLayout.setScan("");
                    }
                }
            }
        } catch (Exception e) {
            Log.i("error_scan", e.getMessage());
        }

        // The page label starts at the first image; five images give "1/5".
        bottomLayout.setPage("1/" + mBean.getContent().size());
        if (mBean.getContent() != null && mBean.getContent().size() > 0) {
            bottomLayout.setContent(mBean.getContent().get(0).getInfo());
        }

        // Passing true to setPageTransformer makes the pager draw its pages in reverse order while
        // ZoomOutPageTransformer animates swipes.
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Rebuilds the whole footer for the selected page. position is zero-based, so
                // position 2 of 5 images shows "3/5" along with that image's info text.
                bottomLayout.setTtitle(mBean.getTitle());
                bottomLayout.setContent(mBean.getContent().get(position).getInfo());
                bottomLayout.setPage((position + 1) + "/" + mBean.getContent().size());
                bottomLayout.setData(DateUtils.mTranslateDate(mBean.getPublishDate()));
                bottomLayout.setSource(mBean.getReferName());
                bottomLayout.setAuthor(mBean.getWriter());
                // The same minPlay rule as in setDetail decides whether the hit count shows.
                try {
                    int minPlay = (int) AppContext.getApp().getConValue("minPlay");
                    if (minPlay == 0) {
                        bottomLayout.setScan("");
                    } else {
                        if (StringUtils.isEmpty(mBean.getHitCount())) {
                            bottomLayout.setScan("");
                        } else {
                            if (Integer.parseInt(mBean.getHitCount()) >= minPlay) {
                                bottomLayout.setScan(StringUtils.transformNum(mBean.getHitCount() + ""));
                            } else {
                                bottomLayout.setScan("");
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.i("error_scan", e.getMessage());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void setError(String msg) {
        // Each of the three failure views ends with the same retry button text, replacing the
        // "加载中..." text that a reload tap sets.
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setEmpty(String msg) {
        loadMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setNetError(String msg) {
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void collectSuccess(String msg) {
        builder.dismiss();
        Toasty.normal(this, msg).show();
        // Marks the item as collected and unlocks the edit bar. Unlike cancelCollectSuccess, it
        // posts no event-bus message.
        editbar.setCollect(true);
        editbarEnable = true;
    }

    @Override
    public void collectError(String msg) {
        builder.dismiss();
        Toasty.normal(this, msg).show();
        editbarEnable = true;
    }

    @Override
    public void cancelCollectSuccess() {
        builder.dismiss();
        editbar.setCollect(false);
        // Posts CollectMessage(false) on the shared bus, so subscribers elsewhere learn that the
        // item was uncollected.
        BusFactory.getBus().post(new Event.CollectMessage(false));
        editbarEnable = true;
    }

    @Override
    public void cancelCollectError(String msg) {
        builder.dismiss();
        Toasty.normal(PictureNewsActivity.this, msg).show();
        editbarEnable = true;
    }

    @Override
    public void cancelCollect() {
        // Called by the model when a collect or uncollect call was canceled; it only closes the
        // dialog.
        builder.dismiss();
    }

    @Override
    public void showkeyboard() {

    }

    @Override
    public void hideKeyboard() {
        // Returns the edit bar to its default state when the keyboard hides.
        editbar.changeStateDefault(this);
    }

    /**
     * Pages over the content list of the bean passed in, creating one zoomable PhotoView for each
     * image.
     */
    class SamplePagerAdapter extends PagerAdapter {
        private final PictureBean mPhotoNews;

        public SamplePagerAdapter(PictureBean news) {
            mPhotoNews = news;
        }

        @Override
        public int getCount() {
            return mPhotoNews.getContent().size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Each call makes a new view, which destroyItem removes again when the pager drops the
            // page.
            PhotoView photoView = new PhotoView(container.getContext());

            Glide.with(PictureNewsActivity.this)
                    .load(mPhotoNews.getContent().get(position).getFilepath())
                    .apply(options)
                    .into(photoView);

            // A tap on any page toggles fullscreen for the whole window. isFulllScreen lives on
            // the activity, so every page shares the same state.
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                @Override
                public void onPhotoTap(View view, float v, float v1) {
                    // 实现 点击全屏查看 具体功能
                    if (!isFulllScreen) {
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        // To enter fullscreen, FLAG_FULLSCREEN is set through the window
                        // attributes and FLAG_LAYOUT_NO_LIMITS is added. Footer and toolbar become
                        // INVISIBLE, so they keep their layout space.
                        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        getWindow().setAttributes(params);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                        bottomLayout.setVisibility(View.INVISIBLE);
                        mNesToolBar.setVisibility(View.INVISIBLE);
                    } else {
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        // Leaving fullscreen undoes both flags and shows the footer and toolbar
                        // again.
                        params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getWindow().setAttributes(params);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                        bottomLayout.setVisibility(View.VISIBLE);
                        mNesToolBar.setVisibility(View.VISIBLE);
                    }
                    isFulllScreen = !isFulllScreen;

                }
            });

            // Now just add PhotoView to ViewPager and return it
            container.addView(photoView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity check is
            // enough.
            return view == object;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the result to MPermissionUtils, which calls the grant or deny branch of the share
        // listener.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the Baidu and Umeng page tracking; onPause ends it under the same page name, so
        // the two names must match.
        StatService.onResume(this);
        StatService.onPageStart(this, "图片新闻详情");
        MobclickAgent.onPageStart("图片新闻详情");
        MobclickAgent.onResume(this);

        ActionLogUtils.getInstance().onResume(this, "newsDetail");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "图片新闻详情");
        MobclickAgent.onPageEnd("图片新闻详情");
        MobclickAgent.onPause(this);

        ActionLogUtils.getInstance().onPause(this, "newsDetail");
    }
}
