/*
 * Shows a single coupon goods item. It reads itemId from the launching intent and asks the
 * presenter for the item's details. The result fills the cover, prices, coupon value, title, sales
 * volume, a list of related goods and an embedded web page. The isRefresh flag sent with each
 * request picks how feedback is shown: true is pull-to-refresh, where a failure only stops the
 * refresh header, and false is the first load or a reload, which use the full-screen loading and
 * error pages. The buy button opens CouponDetailsActivity with the coupon URL from the last
 * successful response.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.annotation.Route;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.inter.RecycleViewDivider;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.QuanDetailsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ShopDetailsBean;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@Route("coupon_goods_details_activity")
public class GoodsDetailsActivity extends BaseActivity implements GoodsDetailsContract.GoodsDetailsView {
    @BindView(R.id.goods_cover_image)
    ImageView mGoodsCoverImage;
    @BindView(R.id.quan_pre_text)
    TextView mQuanPreText;
    @BindView(R.id.goods_pre_text)
    TextView mGoodsPreText;
    @BindView(R.id.quan_text)
    TextView mQuanText;
    @BindView(R.id.goods_details_refresh)
    SmartRefreshLayout mGoodsDetailsRefresh;
    @BindView(R.id.goods_details_loading)
    LoadingLayout mGoodsDetailsLoading;
    @BindView(R.id.goods_title)
    TextView mGoodsTitle;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.today_buy_recycler)
    RecyclerView mTodayBuyRecycler;
    @BindView(R.id.goods_volume_text)
    TextView mGoodsVolume;
    /**
     * The adapter draws the related goods list from mData.
     */
    private CommonAdapter<ShopDetailsBean> mGoodsAdatapter;
    /**
     * This is the adapter's backing list. onSuccess replaces its contents in place and then
     * notifies, so the adapter keeps the same list reference.
     */
    private List<ShopDetailsBean> mData = new ArrayList<>();
    GoodsDetailsPresenter mPresenter;
    /**
     * The item id from the intent extras, sent unchanged with every request.
     */
    private String itemId;
    /**
     * Holds the last successful response. The buy button reads its coupon URL from here, so it
     * stays null until the first onSuccess.
     */
    private QuanDetailsBean mQuanDetails;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21+ the window draws a transparent status bar with the layout extending beneath
        // it, and adds dark icons on 23+; older versions use the translucent flag instead.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= 23) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_goods_details);
        ButterKnife.bind(this);
        // getExtras() is read without a null check, so the launching intent must carry a Bundle
        // containing itemId.
        itemId = getIntent().getExtras().getString("itemId");
        initView();
    }

    private void initView() {
        mPresenter = new GoodsDetailsPresenter(this);
        // Only pull-to-refresh is used here; load-more is turned off.
        mGoodsDetailsRefresh.setEnableLoadMore(false);
        mGoodsDetailsRefresh.setRefreshHeader(new MaterialHeader(this));
        mGoodsDetailsRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh passes true, so a failure only stops the spinner and the current
                // content stays on screen.
                mPresenter.getQuanDetails(itemId, true);
            }
        });
        // Each related item shows its title, original price, price after the coupon and a cover
        // image, with Glide placeholder and error drawables.
        mGoodsAdatapter = new CommonAdapter<ShopDetailsBean>(this, R.layout.item_album_shop, mData) {
            @Override
            protected void convert(ViewHolder holder, ShopDetailsBean shopDetailsBean, int position) {
                holder.setText(R.id.shop_name, shopDetailsBean.getTitle());
                holder.setText(R.id.yuan_pre, "原价 ￥" + shopDetailsBean.getPrice_pre());
                holder.setText(R.id.zk_pre, "券后 ￥" + shopDetailsBean.getPrice_behind());
                ImageView cover = holder.getView(R.id.shop_cover);
                Glide.with(mContext)//上下文
                        .load(shopDetailsBean.getCover())//图片地址
                        .apply(new RequestOptions()
                                .error(R.drawable.load_error)
                                .placeholder(R.drawable.video_loading_bg))
                        .into(cover);
            }
        };
        mTodayBuyRecycler.setLayoutManager(new LinearLayoutManager(this));
        mTodayBuyRecycler.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 2, ContextCompat.getColor(this, R.color.global_background)));
        mTodayBuyRecycler.setAdapter(mGoodsAdatapter);
        mGoodsDetailsLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // A reload shows the loading state first and passes false, so a repeated failure
                // returns to the error page.
                mGoodsDetailsLoading.setStatus(LoadingLayout.Loading);
                mPresenter.getQuanDetails(itemId, false);
            }
        });
        mGoodsDetailsLoading.setStatus(LoadingLayout.Loading);
        // The first request passes isRefresh false, so a failure here shows the error page with
        // its retry.
        mPresenter.getQuanDetails(itemId, false);
    }

    @OnClick({R.id.goods_cover_image, R.id.bug_btn})
    public void onViewClicked(View view) {
        // Only the buy button has a case; clicks on the cover image are bound but fall through the
        // switch.
        switch (view.getId()) {
            case R.id.bug_btn:
                Bundle bundle = new Bundle();
                // Needs a prior successful load, because the URL is read from mQuanDetails.
                bundle.putString("quan_url", mQuanDetails.getArticle().getUrl_quan());
                Intent intent = new Intent(this, CouponDetailsActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onError(boolean isRefresh) {
        // When isRefresh is true the content stays and only the refresh header is finished; when
        // false the loading layout switches to the error page with its retry.
        if (isRefresh) {
            mGoodsDetailsRefresh.finishLoadMore();
            mGoodsDetailsRefresh.finishRefresh();
        } else {
            mGoodsDetailsLoading.setErrorText("获取失败");
            mGoodsDetailsLoading.setReloadButtonText("点击重试");
            mGoodsDetailsLoading.setErrorImage(R.drawable.error_content);
            mGoodsDetailsLoading.setStatus(LoadingLayout.Error);
        }
    }

    @Override
    public void onSuccess(QuanDetailsBean data, boolean isRefresh) {
        mQuanDetails = data;
        // Both the loading layout and the refresh header are settled here, because a success can
        // answer a first load, a reload or a pull-to-refresh.
        mGoodsDetailsLoading.setStatus(LoadingLayout.Success);
        mGoodsDetailsRefresh.finishLoadMore();
        mGoodsDetailsRefresh.finishRefresh();
        Glide.with(this)//上下文
                .load(data.getArticle().getCover())//图片地址
                .apply(new RequestOptions()
                        .error(R.drawable.error_content)
                        .placeholder(R.drawable.jc_loading_bg))
                .into(mGoodsCoverImage);
        mQuanPreText.setText("￥" + data.getArticle().getPrice_behind());
        mGoodsPreText.setText("原价" + data.getArticle().getPrice_pre());
        // The subtraction binds before the string concatenation, so prices of 59 and 39 give a
        // coupon value of 20 followed by the suffix.
        mQuanText.setText(data.getArticle().getPrice_pre() - data.getArticle().getPrice_behind() + "元券");
        mGoodsTitle.setText(data.getArticle().getTitle());
        mGoodsVolume.setText("销量" + data.getArticle().getVolume());
        // The list is cleared and then refilled, so each refresh replaces the related goods
        // instead of appending to them.
        mData.clear();
        mData.addAll(data.getToday_buy());
        mGoodsAdatapter.notifyDataSetChanged();
        // WebView settings are applied again on every success. JavaScript and DOM storage are
        // enabled and caching is off, so every load fetches the page from the network.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setSupportZoom(true);
        //DOM storage API
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean ret = false;

                //处理mailto, tel或是其他的scheme
                if (!(url.startsWith("http:") || url.startsWith("https:"))) {
                    try {
                        ret = true;
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }

                return ret;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load, so a page with a certificate error is not
                // displayed.
                handler.cancel();

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // The web content comes from the response's imgurl field, and it is loaded after the
        // client is set so that the client's overrides apply to it.
        mWebView.loadUrl(data.getImgurl());
    }
}
