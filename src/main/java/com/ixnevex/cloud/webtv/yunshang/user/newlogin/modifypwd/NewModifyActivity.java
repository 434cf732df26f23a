/*
 * Password reset screen where the user enters a phone number, requests a verification code, then
 * types the code and a new password twice. Requesting a code starts a 60-second countdown on the
 * code button and disables it. resetCodeBtn restores the button, either when the timer ends or
 * when the presenter reports getCodeError. Submitting validates locally, hashes the password with
 * Md5Builder and sends phone, hash and code through the presenter. On success the stored "token"
 * and "login" keys are cleared, a LoginMessage(false) is posted on the event bus, and the screen
 * closes.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.modifypwd;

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
import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.Md5Builder;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.umeng.analytics.MobclickAgent;

import es.dmoral.toasty.Toasty;

@Route("newmodify")
public class NewModifyActivity extends BaseActivity implements NewModifyContract.NewModifyView {
    @BindView(R.id.phononum)
    EditText phononum;
    @BindView(R.id.confirm)
    Button confirm;
    @BindView(R.id.editcode)
    EditText editcode;
    @BindView(R.id.btncode)
    Button btncode;
    @BindView(R.id.editpassword)
    EditText editpassword;
    @BindView(R.id.editconfirmpassword)
    EditText editconfirmpassword;
    private NewModifyContract.NewModifyPresenterModel presenterModel;
    /**
     * The timer is created in init, cancelled and set to null in onDestroy.
     */
    private CountDownTimer mTimer;
    private LoadingDialog.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // As in the other screens, the white status bar with dark icons only applies from API 23.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_new_modify);
        ButterKnife.bind(this);
        // init uses the bound views, so it must follow ButterKnife.bind.
        init();
    }

    private void init() {
        presenterModel=new NewModifyPresenterModel(this);
        builder = new LoadingDialog.Builder(this);
        builder.setTitle("正在提交...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
        // The timer runs 60000 ms with a tick every 1000 ms. The label uses integer division, so
        // 42800 ms remaining shows "42s后重新获取".
        mTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btncode.setText(millisUntilFinished / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                resetCodeBtn();
            }
        };


        // One watcher is shared by all four fields, so an edit to any of them re-evaluates all
        // four.
        TextWatcher textWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Confirm is enabled only when every field is non-empty. This checks presence
                // only; format, length and match are checked in goConfirm.
                if (TextUtils.isEmpty(editconfirmpassword.getText().toString())||TextUtils.isEmpty(phononum.getText().toString())||TextUtils.isEmpty(editpassword.getText().toString())||TextUtils.isEmpty(editcode.getText().toString())){
                    confirm.setEnabled(false);
                }else {
                    confirm.setEnabled(true);
                }
            }
        };

        editconfirmpassword.addTextChangedListener(textWatcher);
        phononum.addTextChangedListener(textWatcher);
        editcode.addTextChangedListener(textWatcher);
        editpassword.addTextChangedListener(textWatcher);
    }

    private void resetCodeBtn() {
        // The null check matters because onDestroy sets the timer to null. Cancelling a timer that
        // has already finished does no harm.
        if (null != mTimer) {
            mTimer.cancel();
        }
        btncode.setText("获取验证码");
        // This re-enables the button that getCode disabled.
        btncode.setEnabled(true);
    }

    @OnClick({R.id.login_back, R.id.btncode, R.id.confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back:
                finish();
                break;
            case R.id.btncode:
                getCode();
                break;
            case R.id.confirm:
                goConfirm();
                break;
            default:
                break;
        }
    }

    private void goConfirm() {
        // Checks run in order: phone format, then minimum length, then matching passwords. The
        // first failure shows a toast and nothing is sent.
        if (!StringUtils.isMobileNO(phononum.getText().toString())){
            showToast("请输入正确的手机号",Toast.LENGTH_LONG);
        }else {
            String pwd = editpassword.getText().toString();
            // Passwords shorter than 6 characters, e.g. "abc12", are rejected before any request.
            if (pwd.length() < 6) {
                Toasty.normal(this, "密码应为6-20位", Toast.LENGTH_SHORT).show();
            }else if (!pwd.equals(editconfirmpassword.getText().toString())) {
                Toasty.normal(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
            }else {
                builder.show();
                // The password is hashed from the text as typed. Phone and code are trimmed before
                // sending.
                String password = Md5Builder.encode(pwd);
                presenterModel.goConfirm(phononum.getText().toString().trim(),password, editcode.getText().toString().trim());
            }
        }
    }

    private void getCode() {
        // Despite its name, this variable holds the phone text, which the presenter sends as the
        // phone number.
        String code = phononum.getText().toString();
        if (StringUtils.isMobileNO(code)){
            // The countdown starts and the button is disabled before the request, so the button
            // cannot be tapped again while the request is pending.
            mTimer.start();
            btncode.setEnabled(false);
            presenterModel.getCode(code);
        }else {
            Toasty.normal(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getCodeError(String s) {
        Toasty.normal(this, s, Toast.LENGTH_SHORT).show();
        // After an error the countdown is cancelled and the button re-enabled, so the user can
        // retry at once.
        resetCodeBtn();
    }

    @Override
    public void getCodeSuccess() {
        // On success the countdown keeps running until it ends on its own.
        Toasty.normal(this, "验证码已发送，请耐心等待...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void modifyError(String s) {
        builder.dismiss();
        Toasty.normal(this, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void modifySuccess() {
        builder.dismiss();
        Toasty.normal(this, "密码修改成功！", Toast.LENGTH_SHORT).show();
        // Removing the stored token and login entries leaves the app logged out after the password
        // change.
        if (Hawk.contains("token")) {
            Hawk.delete("token");
        }
        if (Hawk.contains("login")) {
            Hawk.delete("login");
        }
        // Subscribers on the bus receive a LoginMessage carrying false, so they can update for the
        // logged-out state.
        BusFactory.getBus().post(new Event.LoginMessage(false));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "找回密码");
        MobclickAgent.onPageStart("找回密码");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "找回密码");
        MobclickAgent.onPageEnd("找回密码");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onTick from updating btncode after the activity is gone.
        // Setting it to null makes resetCodeBtn skip it.
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }
}
