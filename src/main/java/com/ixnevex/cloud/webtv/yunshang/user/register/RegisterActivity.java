/*
 * Phone-number registration screen: it collects the phone, SMS code, password, nickname and
 * optional invite code, checks them locally and hands them to RegisterPresenter. The presenter
 * reports back through the RegisterView callbacks, which close the loading dialog, reset the code
 * button or finish the screen. A 60-second CountDownTimer disables the get-code button after each
 * request; codeError, registerSuccess, the timer's own finish and onDestroy all cancel it. On
 * success the phone number and the MD5 of the password go back to the caller as the result.
 */
package com.ixnevex.cloud.webtv.yunshang.user.register;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.UserBean;
import com.ixnevex.cloud.webtv.yunshang.utils.Md5Builder;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import es.dmoral.toasty.Toasty;

/**
 * 注册
 */
@Route("register")
public class RegisterActivity extends BaseActivity implements RegisterContract.RegisterView {

    /**
     * ButterKnife fills these fields in onCreate, so no listener or view call may touch them
     * before ButterKnife.bind runs.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.getcode)
    TextView getcode;
    @BindView(R.id.pwd)
    EditText pwd;
    @BindView(R.id.cancel_phone)
    ImageView cancelPhone;
    @BindView(R.id.cancel_pwd)
    ImageView cancelPwd;
    @BindView(R.id.register_rule_tg)
    ToggleButton registerRuleTg;
    @BindView(R.id.register_rule_tv)
    TextView registerRuleTv;
    @BindView(R.id.rule_layout)
    RelativeLayout ruleLayout;
    @BindView(R.id.rule_commit)
    Button ruleCommit;
    @BindView(R.id.commit)
    Button commit;
    @BindView(R.id.invite_code)
    EditText inviteCode;
    @BindView(R.id.nickname)
    EditText nickname;
    @BindView(R.id.rule_message)
    TextView ruleMessage;

    /**
     * Created in initView and reused for every code request, so starting it again restarts the
     * same 60-second window.
     */
    private CountDownTimer mTimer;
    private RegisterPresenter mPresenter;
    /**
     * Set from the phone field on each get-code tap and again when a valid form is submitted, then
     * returned to the caller in registerSuccess.
     */
    private String userName;
    /**
     * Holds the MD5 hash from Md5Builder, never the typed text. This hash is both what the server
     * receives and what is passed back in the result.
     */
    private String password;
    private LoadingDialog.Builder builder;
    private String nickName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // From API 23 on, the status bar is drawn white with dark icons.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Must run before the presenter and initView, because both the timer callbacks and the
        // listeners use the bound views.
        ButterKnife.bind(this);
        mPresenter = new RegisterPresenter(this);
        initView();
        setListener();
    }

    private void initView() {
        title.setText("注册");
        if (Build.VERSION.SDK_INT != 26) {
            // 只有在非安卓8.0的机器上才强设为竖屏显示
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        ruleMessage.setMovementMethod(new ScrollingMovementMethod());
        // Counts down 60000 ms in 1000 ms ticks, showing whole seconds left. For example, 45300 ms
        // remaining becomes 45300 / 1000 = 45, so the label reads "45s" plus the retry text.
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setCodeBtn(millisUntilFinished / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                resetCodeBtn();
            }
        };
        // One dialog builder is shared by every submit. Each validation failure and each callback
        // dismisses it, so it never stays on screen after a result.
        builder = new LoadingDialog.Builder(this);
        builder.setTitle("注册中...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (StringUtils.isEmpty(editable.toString())) {
                    cancelPhone.setVisibility(View.INVISIBLE);
                } else {
                    cancelPhone.setVisibility(View.VISIBLE);
                }
            }
        });
        cancelPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phone.setText("");
            }
        });
        // The commit button is usable only while the terms toggle is checked. The submit handler
        // still checks the toggle again before anything else.
        registerRuleTg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    commit.setEnabled(true);
                    commit.setBackgroundResource(R.drawable.button_bg_on);
                } else {
                    commit.setEnabled(false);
                    commit.setBackgroundResource(R.drawable.button_bg_off);
                }
            }
        });
        pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (StringUtils.isEmpty(editable.toString())) {
                    cancelPwd.setVisibility(View.INVISIBLE);
                } else {
                    cancelPwd.setVisibility(View.VISIBLE);
                }
            }
        });
        cancelPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pwd.setText("");
            }
        });
        registerRuleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ruleLayout.setVisibility(View.VISIBLE);
            }
        });
        ruleCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ruleLayout.setVisibility(View.GONE);
            }
        });
        // The phone must pass StringUtils.isMobileNO before a code is requested, and an invalid
        // number only shows a toast.
        getcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userName = phone.getText().toString();
                if (StringUtils.isMobileNO(userName)) {
                    // The countdown starts before the request is sent, which disables the button
                    // at once. If the request fails, codeError resets the button so the user can
                    // try again without waiting.
                    mTimer.start();
                    mPresenter.getCode(userName);
                } else {
                    Toasty.normal(RegisterActivity.this, "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown before validation. Every rejecting branch below must dismiss
                // it, or it would stay visible with nothing pending.
                builder.show();
                if (!registerRuleTg.isChecked()) {
                    Toasty.normal(RegisterActivity.this, "请勾选并同意使用条款！", Toast.LENGTH_SHORT).show();
                    builder.dismiss();
                } else if (!StringUtils.isMobileNO(phone.getText().toString())) {
                    Toasty.normal(RegisterActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    builder.dismiss();
                } else if (StringUtils.isEmpty(code.getText().toString())) {
                    Toasty.normal(RegisterActivity.this, "验证码不能为空！", Toast.LENGTH_SHORT).show();
                    builder.dismiss();
                } else {
                    // The password is trimmed before the empty and length checks, so for example "
                    // abc12 " becomes "abc12", which has length 5 and is rejected.
                    String pw = pwd.getText().toString().trim();
                    if (StringUtils.isEmpty(pw)) {
                        Toasty.normal(RegisterActivity.this, "密码不能为空！", Toast.LENGTH_SHORT).show();
                        builder.dismiss();
                    } else if (pw.length() < 6) {
                        Toasty.normal(RegisterActivity.this, "密码应为6-20位", Toast.LENGTH_SHORT).show();
                        builder.dismiss();
                    } else if (StringUtils.isEmpty(nickname.getText().toString())) {
                        Toasty.normal(RegisterActivity.this, "昵称不能为空！", Toast.LENGTH_SHORT).show();
                        builder.dismiss();
                    } else {
                        // Hashing happens here, so the model and the server never receive the raw
                        // password.
                        password = Md5Builder.encode(pw);
                        userName = phone.getText().toString().trim();
                        nickName = nickname.getText().toString().trim();
                        // The invite code is sent untrimmed and may be empty. All other fields
                        // have already been trimmed and checked.
                        mPresenter.goRegister(userName, password, nickName, code.getText().toString().trim(), inviteCode.getText().toString());
                    }
                }
            }
        });
    }

    /**
     * Hands {phone, hashed password} back to the caller as the "user" string-array extra with
     * RESULT_OK. It also logs a "register" event before closing.
     */
    @Override
    public void registerSuccess(UserBean bean) {
        builder.dismiss();
        Toasty.normal(RegisterActivity.this, "注册成功！", Toast.LENGTH_SHORT).show();
        resetCodeBtn();
        String[] result = new String[]{userName, password};
        Intent intent = new Intent();
        intent.putExtra("user", result);
        setResult(RESULT_OK, intent);
        ActionLogUtils.getInstance().onEvent("register");
        finish();
    }

    /**
     * Dismissing here is harmless when the dialog is not showing, because code requests never open
     * it.
     */
    @Override
    public void codeSuccess(String msg) {
        Toasty.normal(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
        builder.dismiss();
    }

    /**
     * Cancelling the timer and restoring the button lets the user request a new code right away
     * after a failure.
     */
    @Override
    public void codeError(String msg) {
        Toasty.normal(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
        resetCodeBtn();
    }

    @Override
    public void registerError(String msg) {
        Toasty.normal(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
        builder.dismiss();
    }

    /**
     * 开始读秒
     */
    private void setCodeBtn(String time) {
        // Disabling the button on each tick keeps it locked for the whole countdown, even if
        // something re-enabled it in the meantime.
        getcode.setText(time);
        getcode.setBackgroundResource(R.color.global_gray_lv3);
        getcode.setTextColor(getResources().getColor(R.color.global_gray_lv2));
        getcode.setEnabled(false);
    }

    /**
     * 结束读秒
     */
    private void resetCodeBtn() {
        // The timer is cancelled first so that no pending onTick can disable the button again
        // after it has been restored.
        if (mTimer != null) {
            mTimer.cancel();
        }
        getcode.setText("获取验证码");
        getcode.setTextColor(getResources().getColor(R.color.global_base));
        getcode.setBackgroundResource(R.drawable.button_bg_border);
        getcode.setEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Baidu and Umeng page calls are paired with the matching end and pause calls in
        // onPause, all under the same "注册" page name.
        StatService.onResume(this);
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
        super.onDestroy();
        // Stops the countdown so that no further tick or finish callback touches views after the
        // activity is destroyed.
        if (mTimer != null)
            mTimer.cancel();
    }
}
