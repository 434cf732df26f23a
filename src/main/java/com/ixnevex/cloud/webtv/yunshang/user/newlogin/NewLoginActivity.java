/*
 * Hosts the login screen by swapping one of three login fragments into R.id.frameLayout, starting
 * with WXLoginFragment. Two switch buttons carry string tags, and a click's tag decides which
 * fragment to show. After each switch both buttons are relabeled and retagged, so together they
 * offer the two modes that are not on screen. A clickable terms line is built once in init.
 * onResume and onPause report page start and page end to two analytics services under the same
 * page name.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.user.newlogin.codelogin.CodeLoginFragment;
import com.ixnevex.cloud.webtv.yunshang.user.newlogin.normallogin.NormalLoginFragment;
import com.ixnevex.cloud.webtv.yunshang.user.newlogin.wxlogin.WXLoginFragment;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.SpanUtils;
import com.umeng.analytics.MobclickAgent;

@Route("newlogin_code")
public class NewLoginActivity extends BaseActivity {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.wxandcode)
    TextView wxandcode;
    @BindView(R.id.userandcode)
    TextView userandcode;
    @BindView(R.id.clause)
    TextView clause;


    /**
     * The fragments are kept for the activity's life, so each switch reuses one instance:
     * wxLoginFragment is created in init, and the other two only when first selected.
     */
    private FragmentManager fragmentManager;
    private CodeLoginFragment codeLoginFragment;
    private WXLoginFragment wxLoginFragment;
    private NormalLoginFragment normalLoginFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar flag needs API 23, so older devices keep the default bar; the white
        // background with dark icons keeps the bar readable.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_wxlogin);
        // The views must be bound before init, because init writes to clause.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        fragmentManager = getSupportFragmentManager();
        wxLoginFragment = new WXLoginFragment();
        // The screen always opens on the WX fragment, which is why setWxAndCode can reuse
        // wxLoginFragment without a null check.
        fragmentManager.beginTransaction().replace(R.id.frameLayout, wxLoginFragment).commit();
        SpanUtils spanUtils = new SpanUtils(this);

        spanUtils.append("登录即代表您已阅读并同意")
                .append("《使用条款》")
                .setUnderline()
                .setSpans(new TextAppearanceSpan(this, R.style.clause))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        RouterManager.router("clause",NewLoginActivity.this);
                    }

                });
        clause.setText(spanUtils.create());
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan. The
        // transparent highlight on the next line hides the colored box otherwise drawn over the
        // pressed link.
        clause.setMovementMethod(LinkMovementMethod.getInstance());
        clause.setHighlightColor(ContextCompat.getColor(this, android.R.color.transparent));

    }

    @OnClick({R.id.login_back, R.id.wxandcode, R.id.userandcode})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back:
                finish();
                break;
            case R.id.wxandcode:
                setWxAndCode(v);
                break;
            case R.id.userandcode:
                setUserAndCode(v);
                break;
        }
    }

    /**
     * The account button's tag says which mode it currently offers. With tag "user" it shows
     * NormalLoginFragment and retags itself "code"; pressed again, it shows CodeLoginFragment and
     * retags itself "user". After either branch the WX button is reset to offer WX, so the two
     * buttons offer the two modes not on screen.
     */
    private void setUserAndCode(View v) {
        String tag = (String) v.getTag();
        if (tag.equals("user")) {
            title.setText("账号密码登录");
            codeText(userandcode);
            if (normalLoginFragment == null) {
                normalLoginFragment = new NormalLoginFragment();
            }
            fragmentManager.beginTransaction().replace(R.id.frameLayout, normalLoginFragment).commit();
        } else if (tag.equals("code")) {
            title.setText("手机验证登录");
            userText(userandcode);
            if (codeLoginFragment == null) {
                codeLoginFragment = new CodeLoginFragment();
            }
            fragmentManager.beginTransaction().replace(R.id.frameLayout, codeLoginFragment).commit();
        }
        wxText(wxandcode);
    }

    /**
     * This mirrors setUserAndCode for the WX button. Tag "wx" shows the WX fragment and retags
     * this button "code"; tag "code" shows the code fragment and retags it "wx". Afterwards the
     * account button goes back to offering account login.
     */
    private void setWxAndCode(View v) {
        String tag = (String) v.getTag();
        if (tag.equals("wx")) {
            title.setText("快捷登录");
            codeText(wxandcode);
            fragmentManager.beginTransaction().replace(R.id.frameLayout, wxLoginFragment).commit();
        } else if (tag.equals("code")) {
            title.setText("手机验证登录");
            wxText(wxandcode);
            if (codeLoginFragment == null) {
                codeLoginFragment = new CodeLoginFragment();
            }
            fragmentManager.beginTransaction().replace(R.id.frameLayout, codeLoginFragment).commit();
        }
        userText(userandcode);
    }


    /**
     * Text, tag and icon are set together because the tag is what the next click reads; changing
     * one without the others would make the label disagree with the fragment it shows.
     */
    private void wxText(TextView textView) {
        textView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.login_wechat_icon),
                null, null);
        textView.setTag("wx");
        textView.setText("微信登录");
    }

    private void userText(TextView textView) {
        textView.setText("账号密码登录");
        textView.setTag("user");
        textView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.login_password_icon),
                null, null);
    }

    private void codeText(TextView textView) {
        textView.setText("手机验证码登录");
        textView.setTag("code");
        textView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this,
                R.drawable.login_mobilecode_icon),
                null, null);
    }

    /**
     * 百度统计
     */
    @Override
    protected void onResume() {
        // Page start here and page end in onPause must use the same page name for both services so
        // the calls pair up.
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "登录");
        MobclickAgent.onPageStart("登录");
        MobclickAgent.onResume(this);
    }

    /**
     * 百度统计
     */
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "登录");
        MobclickAgent.onPageEnd("登录");
        MobclickAgent.onPause(this);
    }

}
