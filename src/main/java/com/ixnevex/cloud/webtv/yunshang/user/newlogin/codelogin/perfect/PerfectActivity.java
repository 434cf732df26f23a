/*
 * Finishes a verification-code login by collecting a nickname and an optional invitation code,
 * then passing them to the presenter. The phone number and code it needs are read from the intent
 * extras in init. The complete button is enabled only while the nickname field has text.
 * Submitting shows a loading dialog, which is dismissed by whichever view callback the presenter
 * calls back. On success the user data goes to LoginUtils, result code 777 is set and the screen
 * closes.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.codelogin.perfect;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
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
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import es.dmoral.toasty.Toasty;

@Route("perfect")
public class PerfectActivity extends BaseActivity implements PerfectContract.PerfectView {
    @BindView(R.id.complete)
    Button complete;
    @BindView(R.id.editname)
    EditText editname;
    @BindView(R.id.editinvitation)
    EditText editinvitation;
    private PerfectContract.PerfectPresenterModel presenterModel;
    private String phone;
    private String code;
    private LoadingDialog.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light-status-bar flag exists only from API 23, so older devices keep the default
        // bar. On 23 and above the bar is drawn white with dark icons.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_aerfect2);
        ButterKnife.bind(this);
        // init must run after ButterKnife.bind, because it attaches listeners to the bound views.
        init();
    }

    private void init() {
        presenterModel = new PerfectPresenterModel(this);
        // Phone and code are kept in fields for the single goLogin call made when the user presses
        // complete.
        phone = getIntent().getExtras().getString("phone");
        code = getIntent().getExtras().getString("code");
        builder = new LoadingDialog.Builder(this);
        builder.setTitle("登录中...");
        // The dialog, titled "登录中...", can be cancelled with back but not by touching outside it.
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
        editname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit, so clearing the nickname disables the button again.
                // A name made only of spaces counts as non-empty and enables it.
                if (TextUtils.isEmpty(editname.getText().toString())) {
                    complete.setEnabled(false);
                } else {
                    complete.setEnabled(true);
                }
            }
        });
    }

    @OnClick({R.id.login_back, R.id.complete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back:
                finish();
                break;
            case R.id.complete:
                // A nickname with emoji is rejected here with a toast, and no request is sent.
                if (StringUtils.containsEmoji(editname.getText().toString())) {
                    Toasty.normal(this, "昵称含非法字符", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is shown before the request starts; loginError and loginSuccess
                    // both dismiss it.
                    builder.show();
                    String invitation = editinvitation.getText().toString();
                    // An empty invitation is sent as "", and any other value is trimmed, so "  ab1
                    // " becomes "ab1". The nickname is sent untrimmed.
                    presenterModel.goLogin(phone, code, editname.getText().toString(),
                            TextUtils.isEmpty(invitation) ? "" : invitation.trim());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void loginError(String s) {
        builder.dismiss();
        Toasty.normal(this, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loginSuccess(UserInfoBean userInfoBean) {
        builder.dismiss();
        Toasty.normal(this, "登录成功！", Toast.LENGTH_SHORT).show();
        // The user is stored with login type "phoneLogin" before the activity finishes.
        LoginUtils.setloginSuccess(userInfoBean, "phoneLogin");
        // Result code 777 is what the launching activity receives in onActivityResult.
        setResult(777);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // The page name opened here in both analytics services is closed with the same name in
        // onPause, so each visible period is paired.
        StatService.onPageStart(this, "完善资料");
        MobclickAgent.onPageStart("完善资料");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "完善资料");
        MobclickAgent.onPageEnd("完善资料");
        MobclickAgent.onPause(PerfectActivity.this);
    }
}
