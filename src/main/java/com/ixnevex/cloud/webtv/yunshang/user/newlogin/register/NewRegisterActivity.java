/*
 * Registration screen reached under the route "newregister". The user enters phone, SMS code,
 * nickname, password and an optional invitation code, and NewRegisterPresenterModel sends them. A
 * 60-second countdown locks the get-code button after each valid request and is reset early when
 * that request fails. The register button is enabled only while nickname, phone, password and code
 * are all non-empty. Tapping it checks the phone format, a password length of at least 6 and emoji
 * in the nickname, then sends the password's MD5. A successful registration stores the login, sets
 * result 888 and finishes.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.register;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.Md5Builder;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.SpanUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import es.dmoral.toasty.Toasty;

@Route("newregister")
public class NewRegisterActivity extends BaseActivity implements NewRegisterContract.NewRegisterView {
    @BindView(R.id.phononum)
    EditText phononum;
    @BindView(R.id.btncode)
    Button btncode;
    @BindView(R.id.editcode)
    EditText editcode;
    @BindView(R.id.editinvitation)
    EditText editinvitation;
    @BindView(R.id.editname)
    EditText editname;
    @BindView(R.id.editpassword)
    EditText editpassword;
    @BindView(R.id.clause)
    TextView clause;
    @BindView(R.id.register)
    Button register;
    private NewRegisterContract.NewRegisterPresenterModel presenterModel;
    /**
     * Drives the get-code button label; cancelled and set to null in onDestroy.
     */
    private CountDownTimer mTimer;
    /**
     * Loading dialog shown by goRegister and dismissed by loginError or loginSuccess.
     */
    private LoadingDialog.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // white status bar with dark icons
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // ButterKnife binds against the layout set here, so init must run after both calls or the
        // bound fields are still null.
        setContentView(R.layout.activity_new_register);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        presenterModel = new NewRegisterPresenterModel(this);
        builder = new LoadingDialog.Builder(this);
        builder.setTitle("注册中...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
        SpanUtils spanUtils = new SpanUtils(this);
        // Builds the agreement sentence followed by an underlined, styled terms label whose tap
        // routes to "clause".
        spanUtils.append("登录即代表您已阅读并同意")
                .append("《使用条款》").setUnderline().setSpans(new TextAppearanceSpan(this, R.style.clause))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        RouterManager.router("clause", NewRegisterActivity.this);
                    }
                });
        clause.setText(spanUtils.create());
        // LinkMovementMethod makes the ClickableSpan respond to taps; the transparent highlight
        // hides the pressed-state colour.
        clause.setMovementMethod(LinkMovementMethod.getInstance());
        clause.setHighlightColor(ContextCompat.getColor(this, android.R.color.transparent));
        // 60 s in total with one tick per second; with 42 300 ms left, integer division shows
        // "42s" before the retry text.
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btncode.setText(millisUntilFinished / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                resetCodeBtn();
            }
        };
        // The invitation field has no listener, so it never affects whether the button is enabled.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(editname.getText().toString()) && !TextUtils.isEmpty(phononum.getText().toString()) && !TextUtils.isEmpty(editpassword.getText().toString()) && !TextUtils.isEmpty(editcode.getText().toString())) {
                    register.setEnabled(true);
                } else {
                    register.setEnabled(false);
                }
            }
        };
        editname.addTextChangedListener(textWatcher);
        phononum.addTextChangedListener(textWatcher);
        editcode.addTextChangedListener(textWatcher);
        editpassword.addTextChangedListener(textWatcher);
    }

    private void resetCodeBtn() {
        // Cancelling keeps later ticks from overwriting the restored label; onFinish and
        // getCodeError both come here.
        if (mTimer != null) {
            mTimer.cancel();
        }
        btncode.setText("获取验证码");
        btncode.setEnabled(true);
    }

    @OnClick({R.id.login_back, R.id.btncode, R.id.register})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back://返回
                finish();
                break;
            case R.id.btncode://获取验证码
                getCode();
                break;
            case R.id.register://注册
                goRegister();
                break;
            default:
                break;
        }
    }

    private void goRegister() {
        if (!StringUtils.isMobileNO(phononum.getText().toString())) {
            Toasty.normal(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the lower bound is checked here; the toast names the 6-20 range.
        if (editpassword.getText().toString().length() < 6) {
            Toasty.normal(this, "密码应为6-20位", Toast.LENGTH_SHORT).show();
            return;
        }
        // Emoji are rejected in the nickname before anything is sent.
        if (StringUtils.containsEmoji(editname.getText().toString())) {
            Toasty.normal(this, "昵称含非法字符", Toast.LENGTH_SHORT).show();
            return;
        }
        builder.show();
        // Only the password is hashed; phone, nickname, code and invitation are passed as typed.
        String password = Md5Builder.encode(editpassword.getText().toString());
        presenterModel.goRegister(phononum.getText().toString(), password, editname.getText().toString(), editcode.getText().toString(), editinvitation.getText().toString());
    }

    private void getCode() {
        String code = phononum.getText().toString();
        if (StringUtils.isMobileNO(code)) {
            // The timer starts and the button locks before the request, so the button ignores taps
            // while the request runs; getCodeError unlocks it.
            mTimer.start();
            btncode.setEnabled(false);
            presenterModel.getCode(code);
        } else {
            Toasty.normal(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void getCodeError(String s) {
        Toasty.normal(this, s, Toast.LENGTH_SHORT).show();
        // The button is re-enabled at once instead of after the full 60 s.
        resetCodeBtn();
    }

    @Override
    public void getCodeSuccess() {
        Toasty.normal(this, "验证码已发送，请耐心等待...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loginError(String s) {
        builder.dismiss();
        Toasty.normal(this, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loginSuccess(UserInfoBean bean) {
        builder.dismiss();
        Toasty.normal(this, "登录成功！", Toast.LENGTH_SHORT).show();
        // Stored with source tag "register", so the new user counts as logged in without a
        // separate login.
        LoginUtils.setloginSuccess(bean, "register");
        // Result 888 is what the login fragment, which opened this screen with request code 888,
        // waits for before closing its own host.
        setResult(888);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // The same page name is ended in onPause, so the start and end calls of both analytics
        // agents stay paired.
        StatService.onPageStart(this, "注册");
        MobclickAgent.onPageStart("注册");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "注册");
        MobclickAgent.onPageEnd("注册");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from touching the button after the activity is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }
}
