/*
 * Hosts the phone-and-password login form and hands checked input to NormalLoginPresenterModel,
 * which answers through loginError or loginSuccess. The login button is enabled only while both
 * fields are non-empty. On tap, the phone format is checked first and then a minimum password
 * length of 6. If both pass, the loading dialog is shown and the password is MD5-encoded before it
 * leaves the view. Each presenter callback dismisses that dialog, and a register screen opened for
 * result 888 closes the host activity when it returns 888.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.normallogin;

import android.content.Intent;
import android.os.Bundle;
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

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.Md5Builder;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;

import es.dmoral.toasty.Toasty;

public class NormalLoginFragment extends Fragment implements NormalLoginContract.NormalLoginView {
    @BindView(R.id.phononum)
    EditText phononum;
    @BindView(R.id.edipassword)
    EditText edipassword;
    @BindView(R.id.login)
    Button login;
    private NormalLoginContract.NormalLoginPresenterModel mPresenter;
    /**
     * Inflated root view; onDestroyView detaches it and sets it to null, so each new view
     * hierarchy is inflated, bound and initialised again.
     */
    private View view;
    /**
     * Loading dialog shown by goLogin and dismissed by both presenter callbacks.
     */
    private LoadingDialog.Builder builder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_normal_login, container, false);
            ButterKnife.bind(this, view);
            init();
        }
        return view;
    }

    private void init() {
        mPresenter = new NormalLoginPresenterModel(this);
        builder = new LoadingDialog.Builder(getActivity());
        // Title reads "Logging in..."; a touch outside cannot dismiss it, but the back key can
        // cancel it.
        builder.setTitle("登录中...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
        // One watcher shared by both fields re-reads both texts on any edit, so the button state
        // does not depend on which field changed.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: a phone number typed with an empty password keeps the button disabled
                // until a first password character arrives.
                if (!TextUtils.isEmpty(edipassword.getText().toString()) && !TextUtils.isEmpty(phononum.getText().toString())) {
                    login.setEnabled(true);
                } else {
                    login.setEnabled(false);
                }
            }
        };
        edipassword.addTextChangedListener(textWatcher);
        phononum.addTextChangedListener(textWatcher);
    }


    @OnClick({R.id.register, R.id.login, R.id.modifypwd})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register://注册
                // Request code 888 is matched in onActivityResult.
                RouterManager.router("newregister", this, 888);
                break;
            case R.id.modifypwd://忘记密码
                RouterManager.router("newmodify", this);
                break;
            case R.id.login://登录
                goLogin();
                break;
            default:
                break;
        }
    }

    // the register screen returns 888 after a successful registration
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must be 888; registration has already stored the login, so this login host is
        // closed as well.
        if (requestCode == 888 && resultCode == 888) {
            getActivity().finish();
        }
    }

    private void goLogin() {
        String phone = phononum.getText().toString();
        // Only the first failed check is toasted, and nothing is sent when either check fails.
        if (!StringUtils.isMobileNO(phone)) {
            Toasty.normal(getContext(), "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
            return;
        }
        String pw = edipassword.getText().toString();
        // Example: a 5-character password stops here with the 6-20 message and the dialog never
        // opens.
        if (pw.length() < 6) {
            Toasty.normal(getContext(), "密码应为6-20位", Toast.LENGTH_SHORT).show();
            return;
        }
        builder.show();
        // The presenter receives the MD5 string, not the typed text.
        String pwd = Md5Builder.encode(pw);
        mPresenter.goLogin(phone, pwd);
    }


    @Override
    public void loginError(String message) {
        // Dismissed before the attachment check, so the dialog closes even if the fragment has
        // detached meanwhile.
        builder.dismiss();
        if (getActivity() == null) {
            return;
        }
        Toasty.normal(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loginSuccess(UserInfoBean bean) {
        builder.dismiss();
        // Stored with source tag "accountLogin" before the attachment check, so a login that
        // finishes after detachment is still recorded.
        LoginUtils.setloginSuccess(bean, "accountLogin");
        if (getActivity() == null) {
            return;
        }
        Toasty.normal(getContext(), "登录成功！", Toast.LENGTH_SHORT).show();
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The root is removed from its old parent before the reference is dropped.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
