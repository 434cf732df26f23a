/*
 * Hosts the WeChat login button and reacts to the three outcomes the presenter reports: error,
 * unregistered account and success. A click shows the loading dialog and hands the activity to
 * WXLoginPresenter, which reports back through the WXLoginView callbacks. Each of those callbacks
 * dismisses the dialog first. An unregistered account is routed to "wblogin_binding" with the
 * platform profile. A result code of 666 from that screen finishes the host activity, just as a
 * direct success does.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.wxlogin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;

import es.dmoral.toasty.Toasty;

import java.util.Map;

public class WXLoginFragment extends Fragment implements WXLoginContract.WXLoginView {

    @BindView(R.id.btn_wx_login)
    Button btn_wx_login;

    private View view;
    private WXLoginContract.WXLoginPresenter presenter;
    private LoadingDialog.Builder builder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init runs only when a new view is inflated. onDestroyView detaches and clears the cached
        // view, so the next call inflates and binds again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_wxlogin, container, false);
            ButterKnife.bind(this, view);
            init();
        }
        return view;
    }

    private void init() {
        presenter = new WXLoginPresenter(this);
        btn_wx_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // builder is assigned later in init, but a click can only arrive after init has
                // returned, so it is set by then.
                builder.show();
                presenter.wxLogin(getActivity());
            }
        });
        // The dialog can be closed with the back key but not by touching outside it.
        builder = new LoadingDialog.Builder(getActivity());
        builder.setTitle("登录中...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
    }

    @Override
    public void wxLoginError(String msg) {
        builder.dismiss();
        Toasty.normal(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void wxRegister(Map<String, String> map, String openid) {
        builder.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("uid", map.get("uid"));
        bundle.putString("name", map.get("name"));
        bundle.putString("gender", map.get("gender"));
        bundle.putString("iconurl", map.get("iconurl"));
        // Request code 666 matches the setResult(666) in BindingActivity.bindingSuccess, which
        // onActivityResult checks for. The four profile fields come from the map the presenter
        // kept from authorization.
        Router.build("wblogin_binding").anim(R.anim.open_next, R.anim.close_main).skipInterceptors().with(bundle).requestCode(666).go(this);
    }

    @Override
    public void loginSuccess(UserInfoBean bean) {
        builder.dismiss();
        Toasty.normal(getContext(), "登录成功", Toast.LENGTH_SHORT).show();
        LoginUtils.setloginSuccess(bean, "accountLogin");
        getActivity().finish();
    }

    @Override
    public void onResume() {
        // Any loading dialog still showing when the fragment resumes, for example on return from
        // the binding screen, is closed here. builder is null only before the first inflation.
        if (builder != null) {
            builder.dismiss();
        }
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must be 666: the request from wxRegister and the result set by a successful
        // binding. Any other result, such as leaving with the back button, keeps this screen open.
        if (requestCode == 666 && resultCode == 666) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached view is detached from its container before the reference is dropped.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
