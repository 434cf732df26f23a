/*
 * Lets a user sign in with a phone number and an SMS code. Network work goes to
 * CodeLoginPresenterModel, whose results come back through the CodeLoginView callbacks. Requesting
 * a code starts a 60-second countdown that locks the request button. Pressing login shows a
 * loading dialog and asks the presenter whether the number is registered. A registered number ends
 * in loginSuccess or loginError; an unregistered one opens the "perfect" route with the phone and
 * code, and a matching result closes the host activity.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.codelogin;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;

import es.dmoral.toasty.Toasty;

public class CodeLoginFragment extends Fragment implements CodeLoginContract.CodeLoginView {


    @BindView(R.id.phononum)
    EditText phononum;
    @BindView(R.id.btncode)
    Button btncode;
    @BindView(R.id.editcode)
    EditText editcode;
    @BindView(R.id.login)
    Button login;

    /**
     * The inflated view is cached, so onCreateView inflates and runs init only once per view
     * lifetime; onDestroyView clears it.
     */
    private View view;
    private CodeLoginContract.CodeLoginPresenterModel presenterModel;
    private CountDownTimer mTimer;
    private LoadingDialog.Builder builder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_code_login, container, false);
            ButterKnife.bind(this, view);
            init();
        }
        return view;
    }

    private void init() {
        presenterModel = new CodeLoginPresenterModel(this);
        builder = new LoadingDialog.Builder(getActivity());
        builder.setTitle("登录中...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);

        // One watcher serves both fields and reads both of them rather than s, so login is enabled
        // only while phone and code are both non-empty.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!TextUtils.isEmpty(editcode.getText().toString()) && !TextUtils.isEmpty(phononum.getText().toString())){
                    login.setEnabled(true);
                }else{
                    login.setEnabled(false);
                }
            }
        };

        editcode.addTextChangedListener(textWatcher);
        phononum.addTextChangedListener(textWatcher);

        // Counts down 60 s in 1 s ticks. The label shows whole seconds by integer division, for
        // example 59500 ms left shows 59.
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
    }

    /**
     * This runs both when the countdown ends and when sending fails, so the user can ask for a
     * code again at once.
     */
    private void resetCodeBtn() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        btncode.setText("获取验证码");
        btncode.setEnabled(true);
    }

    @OnClick({R.id.btncode, R.id.login})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btncode:
                getCode();
                break;
            case R.id.login:
                isExist();
                break;
        }
    }

    private void getCode() {
        String code = phononum.getText().toString();
        if (StringUtils.isMobileNO(code)) {
            // The timer starts and the button locks before the request goes out, which blocks
            // repeated taps while it is in flight; getCodeError undoes both.
            mTimer.start();
            btncode.setEnabled(false);
            presenterModel.getCode(code);
        } else {
            Toasty.normal(getContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getCodeError(String msg) {
        Toasty.normal(getContext(), msg, Toast.LENGTH_SHORT).show();
        resetCodeBtn();
    }

    @Override
    public void getCodeSuccess() {
        Toasty.normal(getContext(), "验证码已发送，请耐心等待...", Toast.LENGTH_SHORT).show();
    }

    private void isExist() {
        // Only the phone format is checked here; the code is known to be non-empty only because
        // the login button stays disabled otherwise. The dialog shown next is dismissed by
        // whichever result callback arrives.
        if (!StringUtils.isMobileNO(phononum.getText().toString())) {
            Toasty.normal(getContext(), "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
        } else {
            builder.show();
            presenterModel.isUserExist(phononum.getText().toString().trim(),editcode.getText().toString().trim());
        }
    }

    @Override
    public void userExistError(String msg) {
        builder.dismiss();
        Toasty.normal(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void userNoExist() {
        builder.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("phone",phononum.getText().toString().trim());
        bundle.putString("code",editcode.getText().toString().trim());
        // Request code 777 is the value onActivityResult checks, and skipInterceptors bypasses the
        // router's interceptors for this jump.
        Router.build("perfect").anim(R.anim.open_next, R.anim.close_main).skipInterceptors().with(bundle).requestCode(777).go(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a 777 result from that page closes the login activity; any other result leaves the
        // user here.
        if(requestCode == 777 && resultCode == 777){
            getActivity().finish();
        }
    }

    @Override
    public void loginError(String message) {
        builder.dismiss();
        if (getActivity() != null) {
            Toasty.normal(getContext(), message, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void loginSuccess(UserInfoBean bean) {
        builder.dismiss();
        if (getActivity() != null) {
            Toasty.normal(getContext(), "登录成功！", Toast.LENGTH_SHORT).show();
        }
        // Login state is saved whether or not the fragment is still attached, and before the
        // activity closes.
        LoginUtils.setloginSuccess(bean, "accountLogin");
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the timer stops ticks from writing to a button whose view is gone. Nulling
        // view forces a fresh inflate and init on the next onCreateView.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
