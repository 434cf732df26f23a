/*
 * Shows an activity's HTML description in a web view and handles full-screen video from that page.
 * The HTML given to newInstance is stored in the arguments, read in create, and loaded only from
 * onFristVisible. Before loading, every img and video tag gets an inline style that caps its width
 * to the page. When the page asks for a custom view, the fragment lays it over the window's decor
 * view in a black frame, requests landscape and hides the system bars; hiding undoes this.
 * isFullScreen and fullview carry that state between the two calls.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.detail;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.ActivityBaseFragment;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ActivityDetailsFragment extends ActivityBaseFragment {
    @BindView(R.id.webview)
    NestedScrollWebView webview;
    /**
     * Raw HTML taken from the "detail" argument.
     */
    private String detail;
    //是否全屏监听
    private boolean isFullScreen = false;
    /**
     * The black wrapper frame added to the decor view, kept so hideCustomView can remove it
     * together with the video view inside it.
     */
    private View fullview;
    public static ActivityDetailsFragment newInstance(String args) {
        ActivityDetailsFragment fragment = new ActivityDetailsFragment();
        Bundle bundle=new Bundle();
        bundle.putString("detail",args);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_activity_details,container,false);

    }


    @Override
    protected void create() {
        detail = getArguments().getString("detail");
    }

    @Override
    protected void onFristVisible() {
        init();
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onHide() {

    }
    private void init() {

        // A null or empty detail leaves the web view unconfigured and blank.
        if (!TextUtils.isEmpty(detail)){


            WebSettings settings = webview.getSettings();
            // 如果访问的页面中有Javascript，则webview必须设置支持Javascript
            settings.setJavaScriptEnabled(true);
            // 设置默认保存的编码
            settings.setDefaultTextEncodingName("utf-8");
            settings.setDomStorageEnabled(true);
            settings.setBlockNetworkImage(false);
            // 不使用宽视口
            settings.setUseWideViewPort(false);
            // 设置排版算法
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // 不支持缩放
            settings.setSupportZoom(false);
            // 不使用内置缩放控件
            settings.setBuiltInZoomControls(false);

            String htmlString = analysisContent(detail);
            webview.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null);

            // Requests from the page to show or hide a custom view, such as full-screen video, are
            // routed to the fragment's own show and hide methods.
            webview.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onShowCustomView(View view, CustomViewCallback callback) {
                    ActivityDetailsFragment.this.showCustomView(view);
                }

                @Override
                public void onHideCustomView() {
                    ActivityDetailsFragment.this.hideCustomView();
                }
            });
        }
    }
    private void hideCustomView() {
        if (isFullScreen){
            // On API level 26 the orientation is left unchanged; on every other level the screen
            // is forced back to portrait.
            if (Build.VERSION.SDK_INT!= 26){
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView(); // 获得声明的角平面，它是所有窗口的父级
            decor.removeView(fullview); // 移除自定义视图 fullview

            // Above API 22 the light status bar flag is restored; otherwise 0 clears every flag
            // set for full screen.
            int status =0;
            if (Build.VERSION.SDK_INT>22){
                status = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(status);

        }
        // The flag is reset even when the fragment was not in full screen.
        isFullScreen = false;
    }
    private void showCustomView(View view) {
        // A second show request while in full screen exits full screen, and the new view is never
        // added.
        if (isFullScreen){
            hideCustomView();
        }else{
            if (Build.VERSION.SDK_INT!= 26) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            ViewGroup.LayoutParams params =new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView(); // 获得声明的角平面，它是所有窗口的父级
            FrameLayout framelayout = new FrameLayout(getActivity());
            framelayout.setLayoutParams(params);
            // 黑色背景
            framelayout.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.black));
            // 设置 fullview 的大小
            view.setLayoutParams(params);
            // bind 视图
            framelayout.addView(view);
            // 加入角平面
            decor.addView(framelayout);
            // The wrapper is stored rather than the video view, so one removeView takes both off
            // the decor.
            fullview = framelayout;
            // The bars stay hidden in immersive sticky mode and reappear only briefly when the
            // user swipes from the edge.
            int status = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decor.setSystemUiVisibility(status);
            isFullScreen = true;
        }

    }
    /**
     * Jsoup wraps the fragment in a full html/head/body document, and doc.toString returns that
     * whole document. Setting "style" replaces any inline style those tags already had.
     */
    private String analysisContent(String html) {
        Document doc = Jsoup.parse(html);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("style", "max-width:100% !important;max-height:auto !important");
        }

        Elements elementsV = doc.getElementsByTag("video");
        for (Element element : elementsV) {
            element.attr("style", "max-width:100% !important;max-height:auto !important");
        }
        return doc.toString();
    }
}
