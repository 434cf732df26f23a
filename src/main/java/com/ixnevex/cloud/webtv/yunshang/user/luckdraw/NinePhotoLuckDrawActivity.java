/*
 * Shows a lottery web page for one activity. It first asks the server for the page URL and title,
 * sending the stored user name and the "id" intent extra. The request is encrypted with a key from
 * DESedeUtil.encodeMapUrl, and the same key decodes the reply. The loadMask layout shows the
 * loading, error and no-network states, and its reload button runs getData again. mAgentWeb stays
 * null until a reply carries a non-null URL. Both the toolbar home button and hardware keys try
 * the web view's own history first, before the activity finishes or the default handling runs.
 */
package com.ixnevex.cloud.webtv.yunshang.user.luckdraw;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.annotation.Route;
import com.just.library.AgentWeb;
import com.just.library.WebDefaultSettingsManager;
import com.just.library.WebSettings;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonLuckDrawUrl;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 九图抽奖
 */

@Route("nine_luck_draw")
public class NinePhotoLuckDrawActivity extends BaseActivity {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.adv_toolbar)
    Toolbar advToolbar;
    @BindView(R.id.adv_web_layout)
    LinearLayout advWebLayout;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.title)
    TextView title;
    /**
     * This stays null until getData receives a usable URL, so every back handler checks it first.
     */
    private AgentWeb mAgentWeb;
    /**
     * This is read from the intent extra "id" and defaults to 0 when the extra is absent; it is
     * sent as actId.
     */
    private int actId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nine_luck_draw);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which gives dark icons on the white bar, exists only
        // from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);  //白色状态栏、深色图标
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must come before init, because init uses loadMask and advToolbar right away.
        ButterKnife.bind(this);
        init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {//拦截返回键
        // The up arrow first tries to go back one page in the web view. The activity finishes when
        // no web view exists yet or it has no history left.
        if (android.R.id.home == item.getItemId()) {
            if (mAgentWeb == null || !mAgentWeb.back()) {
                this.finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void init() {
        loadMask.setStatus(LoadingLayout.Loading);
        actId = getIntent().getIntExtra("id", 0);
        setSupportActionBar(advToolbar);
        getData();
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                getData();
            }
        });
    }

    /**
     * The map supplies "url" and "codeKey". The JSON command is encrypted with that key and posted
     * as bytes, and DeCodeGenericsCallback gets the same key to decrypt the reply before parsing
     * it into JsonLuckDrawUrl.
     */
    private void getData() {
        String userName = (String) AppContext.getApp().getConValue("userName");
        Map<String, String> map = DESedeUtil.encodeMapUrl("http://mps.appserver.example/api");
        JSONObject object = new JSONObject();
        try {
            object.put("siteId", 202);
            object.put("version", 1);
            object.put("name", "getLotteryUrl");
            // With org.json, putting a null value removes the key. So when no user name is stored,
            // the request carries no username field at all.
            object.put("username", userName);
            object.put("actId", actId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .postByte()
                .url(map.get("url"))
                .content(DESedeUtil.encryptMode(map.get("codeKey"), object.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonLuckDrawUrl>
                        (new JsonGenericsSerializator(),map.get("codeKey")) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure shows the no-network state; its reload button calls
                        // getData again.
                        loadMask.setStatus(LoadingLayout.No_Network);

                    }

                    @Override
                    public void onResponse(JsonLuckDrawUrl response, int id) {
                        // Only code 200 with a non-null URL builds the web view. A null URL and a
                        // non-200 code both show the Error state with a retry label.
                        if (response.getCode() == 200) {
                            if (response.getData().getUrl() == null) {
                                loadMask.setReloadButtonText("点击重试~");
                                loadMask.setStatus(LoadingLayout.Error);
                            } else {
                                loadMask.setStatus(LoadingLayout.Success);
                                loadMask.setReloadButtonText("点击重试~");
                                // A null or empty title is shown as an empty string.
                                title.setText(StringUtils.isEmpty(response.getData().getTitle()) ? "" : response.getData().getTitle());
                                // The LayoutParams values -1, -1 mean MATCH_PARENT in both
                                // directions, so the web view fills advWebLayout.
                                mAgentWeb = AgentWeb.with(NinePhotoLuckDrawActivity.this)
                                        .setAgentWebParent(advWebLayout, new LinearLayout.LayoutParams(-1, -1))
                                        .useDefaultIndicator()
                                        .defaultProgressBarColor() // 使用默认进度条颜色
                                        .setWebSettings(new CustomSettings())
                                        .createAgentWeb()
                                        .ready()
                                        .go(response.getData().getUrl());
                            }
                        } else {
                            loadMask.setReloadButtonText("点击重试~");
                            loadMask.setStatus(LoadingLayout.Error);
                        }

                    }
                });

    }

    /**
     * Web settings passed to AgentWeb. The defaults from the parent class are applied first, then
     * selected options are overridden, and the method returns itself as the WebSettings result.
     */
    class CustomSettings extends WebDefaultSettingsManager {
        @Override
        public WebSettings toSetting(WebView view) {
            // The parent defaults must be applied before the overrides below, or they would
            // replace them.
            super.toSetting(view);
            // The geolocation database folder sits under external storage and is created when
            // missing.
            String dir = Environment.getExternalStorageDirectory().getPath() + "/baidudata";
            File dirFile = new File(dir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            getWebSettings().setGeolocationDatabasePath(dir);
            getWebSettings().setDomStorageEnabled(true);
            getWebSettings().setBlockNetworkImage(false); // 允许加载网络图片
            getWebSettings().setAllowFileAccess(false); // 禁止WebView访问文件
            getWebSettings().setAllowFileAccessFromFileURLs(false); //不允许文件URL中的JS访问其他文件URL
            getWebSettings().setAllowUniversalAccessFromFileURLs(false); //不允许文件URL中的JS访问任意来源

            getWebSettings().setUseWideViewPort(true);
            getWebSettings().setSupportZoom(true);
            getWebSettings().setBuiltInZoomControls(true);
            return this;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When AgentWeb consumes the key, the method returns true. Otherwise the default handling
        // runs, which for BACK finishes the activity.
        if (mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event)) {
            // handleKeyEvent has already gone one page back; with no page left it returns false.
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
