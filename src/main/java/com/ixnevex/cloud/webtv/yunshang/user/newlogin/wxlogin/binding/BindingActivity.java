/*
 * Binds a WeChat account to a phone number, using the profile fields passed in from the login
 * screen. The user requests an SMS code, which starts a 60-second countdown on the code button.
 * The user then submits name, phone, code, optional invitation, gender and avatar url through
 * BindingPresenterModel. Results come back through the BindingView callbacks; success records the
 * login with LoginUtils, sets result 666 so the login screen closes too, and finishes. Page timing
 * is reported to two analytics services in onResume and onPause.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.wxlogin.binding;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import es.dmoral.toasty.Toasty;

@Route("wblogin_binding")
public class BindingActivity extends BaseActivity implements BindingContract.BindingView {

    @BindView(R.id.editname)
    EditText editname;
    @BindView(R.id.phononum)
    EditText phononum;
    @BindView(R.id.editcode)
    EditText editcode;
    @BindView(R.id.editinvitation)
    EditText editinvitation;
    @BindView(R.id.btncode)
    Button btncode;
    @BindView(R.id.binding)
    Button binding;
    private CountDownTimer mTimer;

    private BindingContract.BindingPresenterModel presenterModel;
    private String openid;
    private String name;
    private String gender;
    private String iconurl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar color and the light status bar flag are applied only from API 23.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            //设置状态栏背景为白色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            //设置状态栏文字颜色以及图标为深色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_binding);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        presenterModel = new BindingPresenterModel(this);

        // getExtras() expects the launching intent to carry the bundle that the router call's
        // with(bundle) supplies.
        openid = getIntent().getExtras().getString("uid");
        name = getIntent().getExtras().getString("name");
        gender = getIntent().getExtras().getString("gender");
        // Gender is reduced to a one-letter code: the two recognised values become "M" or "F", and
        // null, empty or any other value becomes "C".
        if (TextUtils.isEmpty(gender)) {
            gender = "C";
        } else {
            if (gender.equals("男")) {
                gender = "M";
            } else if (gender.equals("女")) {
                gender = "F";
            } else {
                gender = "C";
            }
        }
        iconurl = getIntent().getExtras().getString("iconurl");

        editname.setText(name);

        // One watcher is shared by three fields and enables the submit button only while name,
        // phone and code are all non-empty. The invitation field is optional and is not watched.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(editname.getText().toString()) && !TextUtils.isEmpty(phononum.getText().toString()) && !TextUtils.isEmpty(editcode.getText().toString())) {
                    binding.setEnabled(true);
                } else {
                    binding.setEnabled(false);
                }
            }
        };
        editname.addTextChangedListener(textWatcher);
        phononum.addTextChangedListener(textWatcher);
        editcode.addTextChangedListener(textWatcher);

        // Runs for 60000 ms and ticks every 1000 ms. Integer division drives the label: with 42500
        // ms left it shows 42.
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
    }

    /**
     * Called from onFinish and from getCodeError. On error, cancelling stops the countdown early
     * so the button can be used again at once.
     */
    private void resetCodeBtn() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        btncode.setText("获取验证码");
        btncode.setEnabled(true);
    }

    @OnClick({R.id.login_back, R.id.btncode, R.id.binding})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back:
                finish();
                break;
            case R.id.btncode:
                getCode();
                break;
            case R.id.binding:
                // The emoji check runs before the phone check. The loading dialog is shown and the
                // request sent only when both pass. The invitation is the only value sent
                // untrimmed.
                if (StringUtils.containsEmoji(editname.getText().toString())) {
                    Toasty.normal(this, "昵称含非法字符", Toast.LENGTH_SHORT).show();
                } else {
                    if (StringUtils.isMobileNO(phononum.getText().toString().trim())) {
                        showSimpleLoading();
                        presenterModel.gobinding(openid, editname.getText().toString().trim(), phononum.getText().toString().trim(), editcode.getText().toString().trim(), editinvitation.getText().toString(), gender,iconurl);
                    } else {
                        Toasty.normal(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    private void getCode() {
        // Here the raw, untrimmed field text is both validated and sent as the phone number.
        String code = phononum.getText().toString();
        if (StringUtils.isMobileNO(code)) {
            // The countdown starts and the button is disabled before the request goes out;
            // getCodeError undoes both.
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
        resetCodeBtn();
    }

    @Override
    public void getCodeSuccess() {
        Toasty.normal(this, "验证码已发送，请耐心等待...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void bindingError(String s) {
        dismissLoading();
        Toasty.normal(this, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void bindingSuccess(UserInfoBean bean) {
        dismissLoading();
        Toasty.normal(this, "登录成功！", Toast.LENGTH_SHORT).show();
        LoginUtils.setloginSuccess(bean, "accountLogin");
        // 666 is the result that WXLoginFragment.onActivityResult waits for to finish the login
        // activity as well.
        setResult(666);
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 微信联合登录统计
         */
        StatService.onResume(this);
        // Each start call here pairs with the matching end call in onPause.
        StatService.onPageStart(this, "微信绑定");
        MobclickAgent.onPageStart("微信绑定");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        /**
         * 微信联合登录统计
         */
        StatService.onPause(this);
        StatService.onPageEnd(this, "微信绑定");
        MobclickAgent.onPageEnd("微信绑定");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick from touching btncode after the activity is gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }
}
