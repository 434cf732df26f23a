/*
 * Lets the user link a WeChat account by obtaining an openid and a real name, then posting a
 * bindWeChat request. The openid either comes from the launching intent or from a WeChat OAuth
 * flow run through UMShareAPI, and the name comes from the text field. onCreate styles the status
 * bar and binds views before init, which seeds weChatOpenId and weChatName from the intent extras.
 * The click handler then overwrites those fields as the user authorizes and submits. On success
 * the openid and name are returned through setResult with RESULT_CODE and the screen finishes; on
 * failure it shows the server's message or a network snackbar.
 */
package com.ixnevex.cloud.webtv.yunshang.user.cash;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

@Route(value = "bind_wechat")
public class WeChatBindActivity extends BaseActivity {
    /**
     * The value sent back with setResult after a successful bind, together with the id and name
     * extras.
     */
    private static final int RESULT_CODE = 200;

    @BindView(R.id.wechat_title)
    TextView wechatTitle;
    @BindView(R.id.wechat_toolbar)
    Toolbar wechatToolbar;
    @BindView(R.id.wechat_name_et)
    EditText wechatNameEt;
    @BindView(R.id.root_layout)
    ConstraintLayout rootLayout;

    /**
     * Starts from the intent's id extra and is replaced by the uid from a completed authorization;
     * submission is refused while it is empty.
     */
    private String weChatOpenId;
    /**
     * Starts from the intent's name extra but is overwritten from the text field on every submit
     * attempt.
     */
    private String weChatName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_wechat);
        // The light status bar flag needs API 23, so older versions keep the default bar instead
        // of white with dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must happen before init, which uses wechatTitle and wechatToolbar.
        ButterKnife.bind(this);
        init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button behaves like the back key.
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void init() {
        wechatTitle.setText("绑定微信账号");
        setSupportActionBar(wechatToolbar);
        // getStringExtra returns null when an extra is absent, so both fields may start as null.
        weChatName = getIntent().getStringExtra("name");
        weChatOpenId = getIntent().getStringExtra("id");
    }

    @OnClick({R.id.wechat_to_authorization, R.id.wechat_commit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wechat_to_authorization: //授权
                // The result arrives asynchronously in onComplete; only the uid entry is kept, and
                // nothing is sent to the server until the commit button is pressed.
                UMShareAPI.get(WeChatBindActivity.this).doOauthVerify(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Log.e("22222", "22222222");
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                        Toasty.normal(WeChatBindActivity.this, "授权成功！").show();
                        // If the map has no uid entry, the openid becomes null and a later commit
                        // is refused by the empty check.
                        weChatOpenId = map.get("uid");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        Toasty.normal(WeChatBindActivity.this, "授权失败！").show();

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {
                        Log.e("22222", "111111");
                    }
                });
                break;
            case R.id.wechat_commit_btn://提交
                // The checks run in order: empty name, then illegal characters via isOffcialName,
                // then missing openid; the first failure shows a toast and stops without a
                // request.
                weChatName = wechatNameEt.getText().toString();
                if (StringUtils.isEmpty(weChatName)) {
                    Toasty.normal(this, "请填写姓名！").show();
                    return;
                }
                if (!StringUtils.isOffcialName(weChatName)) {
                    Toasty.normal(this, "姓名中包含非法字符！").show();
                    return;
                }
                if (StringUtils.isEmpty(weChatOpenId)) {
                    Toasty.normal(this, "尚未获取微信授权！").show();
                    return;
                }

                // The loading indicator shown here is dismissed in both the error and response
                // callbacks.
                showSimpleLoading();
                Map<String, Object> reqMap = DESedeUtil.encodeMapUrl("http://service.example/api");
                JSONObject jsonObject = new JSONObject();
                try {
                    // The username comes from app-wide config under the userName key; the cast
                    // assumes a String was stored there.
                    String userName = (String) AppContext.getApp().getConValue("userName");
                    jsonObject.put("siteId", 202);
                    jsonObject.put("version", MyConfig.version);
                    jsonObject.put("name", "bindWeChat");
                    jsonObject.put("username", userName);
                    jsonObject.put("openid", weChatOpenId);
                    jsonObject.put("realname", weChatName);
                } catch (JSONException e) {
                    // A JSONException is only printed, and the request is still sent with the
                    // fields added so far.
                    e.printStackTrace();
                }

                OkHttpUtils.postByte().url((String) reqMap.get("url"))
                        .content(DESedeUtil.encryptMode((String) reqMap.get("codeKey"), jsonObject.toString()))
                        .mediaType(MediaType.parse("application/json;charset=utf-8"))
                        .build()
                        .execute(new DeCodeGenericsCallback<BaseBean<String>>(new JsonGenericsSerializator(), (String) reqMap.get("codeKey")) {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                dismissLoading();
                                // Any request failure is shown as missing network, with an action
                                // that opens the Wi-Fi settings screen.
                                Snackbar.make(rootLayout, "当前没有可以使用的网络，请设置网络！", Snackbar.LENGTH_LONG).setAction("设置", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
                                        startActivityForResult(wifiSettingsIntent, 0);
                                    }
                                }).show();
                            }

                            @Override
                            public void onResponse(BaseBean<String> baseBean, int id) {
                                dismissLoading();
                                // On code 200 the openid and name that were just submitted are
                                // returned to the caller as the id and name extras before the
                                // screen closes.
                                if (baseBean.getCode() == 200) {
                                    Toasty.normal(WeChatBindActivity.this, "绑定成功！").show();
                                    Intent intent = new Intent();
                                    intent.putExtra("id", weChatOpenId);
                                    intent.putExtra("name", weChatName);
                                    setResult(RESULT_CODE, intent);
                                    finish();
                                } else {
                                    // Other codes show the server's msg text unchanged and keep
                                    // the screen open for another attempt.
                                    Toasty.normal(WeChatBindActivity.this, baseBean.getMsg()).show();
                                }
                            }
                        });
                break;
        }
    }
}
