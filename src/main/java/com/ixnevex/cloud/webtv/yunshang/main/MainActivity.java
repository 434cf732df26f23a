/*
 * Splash screen: it requests the app configuration through the presenter, shows a startup ad saved
 * on a previous launch, runs a countdown and then opens "home" and finishes. onCreate starts the
 * config request. The presenter answers with successConfig when a live or cached config is
 * available, or with regainConfig when neither is. successConfig decides from the Hawk key "adv"
 * and the files under PATH whether an ad is shown. It then stores the newly received ad and
 * downloads its image for the next launch, and starts the timer. mBean, countDownTime and
 * mCountDownTimer are shared by successConfig, countDown, the click listeners and onDestroy.
 */
package com.ixnevex.cloud.webtv.yunshang.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.AdvertiseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;
import com.ixnevex.cloud.webtv.yunshang.utils.NetUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

/**
 * 程序启动页
 */

@Route("main")
public class MainActivity extends BaseActivity implements MainContract.MainView {

    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Directory for the ad image. downLoadImg empties it before writing a single file, and
     * successConfig displays whichever file is listed first.
     */
    private static final String PATH = Environment.getExternalStorageDirectory().getPath() + "/pinglu/advertisement";
    /**
     * Countdown used when no saved ad is shown: 3 × 1000 = 3000 ms.
     */
    private static final long picCountDownTime = 3 * 1000;
    @BindView(R.id.arrow)
    ImageView arrow;
    /**
     * 缓存广告数据
     */
    private AppConfigBean.startAdvNew mBean;
    /**
     * 倒计时时间
     */
    private long countDownTime;
    @BindView(R.id.adv_cover)
    ImageView advCover;
    @BindView(R.id.adv_tag_txt)
    TextView advTagTxt;
    @BindView(R.id.skip_btn)
    TextView skipBtn;
    @BindView(R.id.adv_title)
    TextView advTitle;
    @BindView(R.id.loading_mask)
    LoadingLayout loadingMask;
    @BindView(R.id.adv_layout)
    RelativeLayout advLayout;
    @BindView(R.id.adv_title_layout)
    RelativeLayout advTitleLayout;
    /**
     * Created in countDown. The skip button, the ad click and onDestroy cancel it so that its
     * onFinish does not open home a second time.
     */
    private CountDownTimer mCountDownTimer;
    private MainPresenter mainPresenter;
    private LoadingDialog.Builder mBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // On M and later the status bar is made transparent with dark icons; older versions only
        // get the translucent-status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(getResources().getColor(R.color.Transparent));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // setSystemUiVisibility replaces the whole flag set, so LIGHT_STATUS_BAR is repeated next
        // to LAYOUT_FULLSCREEN, which lets the layout draw under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // The presenter builds its own model, so it must exist before getConfig and compareToken
        // are called.
        mainPresenter = new MainPresenter(this);
        init();

        setListener();

        // Both calls are asynchronous. The config result comes back through successConfig or
        // regainConfig, and compareToken sends a request only when a token is stored.
        mainPresenter.getConfig();//获取环境参数
        mainPresenter.compareToken();
    }

    private void init() {
        loadingMask.setStatus(LoadingLayout.Success);
    }

    private void setListener() {
        // The timer is cancelled first; otherwise its onFinish would route to home again after
        // this click already did.
        skipBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                RouterManager.router("home", MainActivity.this);
                finish();
            }
        });
        // Reload retries the config request and shows a dialog that successConfig or regainConfig
        // dismisses. Without a network it shows an indefinite snackbar whose action opens Wi‑Fi
        // settings.
        loadingMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (NetUtil.isNetworkAvalible(MainActivity.this)) {
                    mainPresenter.getConfig();
                    mBuilder = new LoadingDialog.Builder(MainActivity.this);
                    mBuilder.setTitle("获取中...")
                            .show();
                } else {
                    Snackbar.make(loadingMask, "当前没有可以使用的网络，请设置网络！", Snackbar.LENGTH_INDEFINITE)
                            .setAction("设置", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // onActivityResult acts only on request code 1, so coming back
                                    // from settings with code 0 does nothing and the user must tap
                                    // reload again.
                                    startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 0);
                                }
                            }).show();
                }
            }
        });
    }

    /**
     * Called by the presenter when the request failed and no config is cached. The error state it
     * sets is the one whose reload listener retries.
     */
    @Override
    public void regainConfig() {
        loadingMask.setStatus(LoadingLayout.Success);
        if (mBuilder != null) {
            mBuilder.dismiss();
        }
        loadingMask.setErrorText("配置信息获取失败，点击重新获取...");
        loadingMask.setStatus(LoadingLayout.Error);
    }

    @Override
    public void successConfig(AppConfigBean bean) {
        dismissLoading();
        // -1 is MATCH_PARENT. The 270 px bottom margin and the visible ad tag apply only when
        // advStyle is empty or "0"; any other value leaves the layout params unchanged and hides
        // the tag.
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(-1, -1);
        layoutParam.setMargins(0, 0, 0, 270);

        if (!StringUtils.isEmpty(bean.getAdvStyle()) && !"0".equals(bean.getAdvStyle())) {//广告显示嵌入式还是覆盖式（0：覆盖式，1：嵌入式）
            //嵌入式
            advTagTxt.setVisibility(View.GONE);
        } else {//覆盖式
            advLayout.setLayoutParams(layoutParam);
            advTagTxt.setVisibility(View.VISIBLE);
        }
        loadingMask.setStatus(LoadingLayout.Success);
        if (mBuilder != null) {
            mBuilder.dismiss();
        }

        // mkdirs reports failure by returning false, in which case listFiles below returns null
        // and the no-ad branch is taken.
        File fileAll = new File(PATH);
        if (!fileAll.exists()) {
            //创建文件夹
            try {
                fileAll.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        File[] files = fileAll.listFiles();

        // Both the ad metadata and its image come from an earlier launch, because this launch's
        // download starts further down. Example: on a first launch "adv" is missing, so no ad
        // shows and the timer runs 3000 ms, while the ad from the response is saved for the next
        // launch.
        if (Hawk.contains("adv") && files != null && files.length >= 1) {
            if (files.length > 0) {
                skipBtn.setVisibility(View.VISIBLE);
                advLayout.setVisibility(View.VISIBLE);
                File file = files[0];
                mBean = Hawk.get("adv");
                // The server duration is in seconds, e.g. 5 → 5000 ms for the timer.
                countDownTime = mBean.getDuration() * 1000;
                Glide.with(getApplicationContext()).load(file).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(advCover);

                // Only "1" enables skipping. Otherwise the button stays visible but disabled, and
                // the countdown shows "s" instead of the skip label.
                if ("1".equals(mBean.getJumpover())) {
                    skipBtn.setEnabled(true);
                } else {
                    skipBtn.setEnabled(false);
                }
                // The target is taken from the first advertise entry of the saved bean mBean, not
                // from the freshly received config.
                advLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = mBean.getAdvertise().get(0).getLink();
                        String title = mBean.getName();
                        AdvertiseBean advertiseBean = mBean.getAdvertise().get(0);
                        // The click is handled when a link is present or linkType is "1" to "4".
                        // Home is opened first so that it lies under whichever detail page opens
                        // next.
                        if (!StringUtils.isEmpty(url) || advertiseBean.getLinkType().equals("1") || advertiseBean.getLinkType().equals("2") || advertiseBean.getLinkType().equals("3") || advertiseBean.getLinkType().equals("4")) {
                            RouterManager.router("home", MainActivity.this);
                            // default is written first but is still chosen only when no case label
                            // matches. It opens the "adv" page with request code 1, whose result
                            // is handled in onActivityResult.
                            switch (advertiseBean.getLinkType()) {
                                //外链内容
                                default:
                                    if (StringUtils.isNotEmpty(url)) {
                                        Router.build("adv").with("url", url).with("title", title).with("id", mBean.getId() + "").requestCode(1).go(MainActivity.this);
                                    }
                                    break;
                                //普通采编跳转(图文或视频)
                                case "1":
                                    // contentType "0" opens the text detail page; any other value
                                    // opens the video page.
                                    if (advertiseBean.getContentType().equals("0")) {
                                        Router.build("teletext_detail").with("id", advertiseBean.getLinkId()).go(MainActivity.this);
                                    } else {
                                        Router.build("teletext_video").with("id", advertiseBean.getLinkId()).go(MainActivity.this);
                                    }
                                    break;
                                //快报详情接口
                                case "2":
                                    // The scoop_detail route takes an integer id, so the string
                                    // linkId is parsed here.
                                    Router.build("scoop_detail").with("id", Integer.parseInt(advertiseBean.getLinkId())).go(MainActivity.this);
                                    break;
                                //新闻（contentstyle）
                                case "3":
                                    switch (advertiseBean.getContentType()) {
                                        //普通新闻
                                        case "1":
                                            Router.build("news_normal").with("id", advertiseBean.getLinkId()).go(MainActivity.this);
                                            break;
                                        //图片新闻
                                        case "2":
                                            Router.build("news_picture").with("id", advertiseBean.getLinkId()).with("section", advertiseBean.getCatalogID()).go(MainActivity.this);
                                            break;
                                        //        赛事
                                        case "3":
                                            // Content types "3" and "4" open no detail page; only
                                            // home, started above, is shown.
                                            break;
                                        //        直播
                                        case "4":
                                            break;
                                        //        视频新闻
                                        case "5":
                                            Router.build("news_video").with("id", advertiseBean.getLinkId()).go(MainActivity.this);
                                            break;
                                        //        详情会议跳转
                                        case "8":
                                            Router.build("room_act").with("roomId", Integer.parseInt(advertiseBean.getLinkId())).go(MainActivity.this);
                                            break;
                                        //        手机抓拍
                                        case "101":
                                            Router.build("news_catch").with("id", advertiseBean.getLinkId()).go(MainActivity.this);
                                            break;
                                    }
                                    break;
                                //活动（详情新）
                                case "4":
                                    Router.build("activity_newdetail").with("actId", Integer.parseInt(advertiseBean.getLinkId())).go(MainActivity.this);
                                    break;
                            }
                            // By the time a click is handled, successConfig has already run
                            // countDown, so the timer is set and the splash closes here.
                            if (mCountDownTimer != null) {
                                mCountDownTimer.cancel();
                                finish();
                            }
                        }
                    }
                });
            }
        } else {
            // Without a saved ad and its file the ad area is hidden and the fixed 3000 ms
            // countdown is used.
            skipBtn.setVisibility(View.GONE);
            advLayout.setVisibility(View.GONE);
            countDownTime = picCountDownTime;
        }
        // Refreshes the cache for the next launch when the response carries an ad with a first
        // entry.
        if (bean.getStartAdvNew() != null && bean.getStartAdvNew().getAdvertise() != null && bean.getStartAdvNew().getAdvertise().size() > 0 && bean.getStartAdvNew().getAdvertise().get(0) != null) {
            String url = bean.getStartAdvNew().getAdvertise().get(0).getImageUrl();
            if (!Hawk.contains("adv")) {
                Hawk.put("adv", bean.getStartAdvNew());//不存在则存数据
                downLoadImg(url);//下载对应文件
            } else {
                // This local mBean hides the field. The old saved ad is read before it is
                // overwritten so that the image URLs can be compared.
                AppConfigBean.startAdvNew mBean = Hawk.get("adv");
                String url2 = mBean.getAdvertise().get(0).getImageUrl();
                Hawk.put("adv", bean.getStartAdvNew());//存在则替换数据
                if (files != null) {
                    // No download is needed only when the URL is unchanged and a file exists.
                    // Example: same URL and one file → no download; different URL → the directory
                    // is emptied and the new image is fetched.
                    if (url2 != null && url2.equals(url)) {
                        if (files.length < 1) {
                            downLoadImg(url);//下载对应文件
                        }
                    } else {
                        downLoadImg(url);//下载对应文件
                    }
                } else {
                    downLoadImg(url);//下载对应文件
                }

            }
        } else {
            // When the response has no ad the directory is removed. The "adv" key stays, but on
            // the next launch listFiles finds nothing, so no ad is shown.
            File dir = new File(PATH);
            deleteDirWihtFile(dir);//删掉此文件下的所有文件
        }

        // Runs in both branches, using either the ad duration or picCountDownTime.
        countDown(countDownTime);
    }


    /**
     * Deletes files and subdirectories recursively and then the directory itself. An exception
     * while listing is swallowed, and the final delete is still attempted.
     */
    public static void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        try {
            for (File file : dir.listFiles()) {
                if (file.isFile())
                    file.delete(); // 删除所有文件
                else if (file.isDirectory())
                    deleteDirWihtFile(file); // 递规的方式删除文件夹
            }
        } catch (Exception e) {
        }
        dir.delete();// 删除目录本身
    }

    /**
     * 递归删除目录下的所有文件及子目录下所有文件
     *
     * @param dir 将要删除的文件目录
     */
    public static void deleteDir(File dir) {
        // Unlike deleteDirWihtFile it keeps the directory it was given, and subdirectories are
        // emptied but left in place.
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        try {
            for (File file : dir.listFiles()) {
                if (file.isFile())
                    file.delete(); // 删除所有文件
                else if (file.isDirectory())
                    deleteDir(file); // 递规的方式删除文件夹
            }
        } catch (Exception e) {
        }
    }

    /**
     * Empties the directory before downloading so that successConfig's files[0] can only be the
     * latest image.
     */
    private void downLoadImg(String url) {
        if (StringUtils.isNotEmpty(url)) {
            File tmpFile = new File(PATH);
            if (!tmpFile.exists()) {
                tmpFile.mkdirs();
            } else {
                deleteDir(tmpFile);//删掉此文件下的所有文件
                tmpFile.mkdirs();
            }

            // The file name is the last path segment, e.g. ".../img/a.jpg" gives "a.jpg". A URL
            // without "/" gives index -1, so the whole string is used.
            String name = "";
            try {
                int index = url.lastIndexOf("/");
                name = url.substring(index + 1);
            } catch (Exception e) {
                name = System.currentTimeMillis() + url.substring(url.lastIndexOf("."));
            }

            // The download is asynchronous and failures are ignored. A missing file leads to a new
            // download on the next launch, even when the URL is unchanged.
            OkHttpUtils
                    .get()
                    .url(url)
                    .build()
                    .execute(new FileCallBack(PATH, name) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(File response, int id) {
                            Log.i("http_download", "广告下载成功！");
                        }
                    });
        } else {
            Log.i("http_download", "图片地址为null！");
        }
    }


    private void countDown(long time) {
        // Ticks every 1000 ms. The label adds 1 to the whole seconds left, e.g. 4998 ms → 4 + 1 =
        // "5".
        mCountDownTimer = new CountDownTimer(time, 1000) {

            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                // When no ad was saved, mBean is null and the exception is caught. The skip button
                // is hidden in that case.
                try {
                    if ("1".equals(mBean.getJumpover())) {
                        skipBtn.setText((millisUntilFinished / 1000 + 1) + " 跳过");
                    } else {
                        skipBtn.setText((millisUntilFinished / 1000 + 1) + " s");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onFinish() {
                // Shows the final "1" label and then routes home. A skip or an ad click cancels
                // the timer beforehand, so this runs only when the countdown ends on its own.
                if (mBean != null && mBean.getJumpover() != null) {
                    if ("1".equals(mBean.getJumpover())) {
                        skipBtn.setText((1) + " 跳过");
                    } else {
                        skipBtn.setText((1) + " s");
                    }
                }
                RouterManager.router("home", MainActivity.this);
                finish();
            }

        }.start();
    }

    /**
     * Analytics page tracking for the splash page. It is paired with the end calls in onPause
     * under the same page name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);//百度统计
        StatService.onPageStart(this, "启动页");
        MobclickAgent.onPageStart("启动页");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);//百度统计
        StatService.onPageEnd(this, "启动页");
        MobclickAgent.onPageEnd("启动页");
        MobclickAgent.onPause(this);
    }

    //广告页跳转  关闭
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 is the ad link page opened from the default branch. On return the ad is hidden,
        // home is opened and the splash closes.
        if (requestCode == 1) {
            advLayout.setVisibility(View.GONE);
            RouterManager.router("home", this);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so that onFinish cannot open home after the activity is destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

}
