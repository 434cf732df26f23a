/*
 * Mediates between the view and WXLoginModel. It obtains the WeChat profile through UMShareAPI,
 * keeps that profile map, and starts the model with the map's "uid" as the openid. The model's
 * outcomes are forwarded to the view unchanged, except that wxRegister adds the stored map so the
 * view can prefill registration.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.wxlogin;

import android.app.Activity;

import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class WXLoginPresenter implements WXLoginContract.WXLoginPresenter {

    private WXLoginContract.WXLoginModel model;
    private WXLoginContract.WXLoginView view;
    /**
     * Filled in onComplete before the model is started, so it is set by the time the model can
     * call wxRegister.
     */
    private Map<String, String> map;

    public WXLoginPresenter(WXLoginContract.WXLoginView view) {
        this.view = view;
        model = new WXLoginModel(this);
    }

    @Override
    public void wxLogin(Activity activity) {
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                WXLoginPresenter.this.map = map;
                model.wxLogin(map.get("uid"));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                view.wxLoginError("微信授权失败");
            }

            // A cancelled authorization calls nothing on the view, so the loading dialog stays
            // until the fragment's onResume closes it.
            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    @Override
    public void wxLoginError(String msg) {
        view.wxLoginError(msg);
    }

    @Override
    public void wxRegister(String openid) {
        view.wxRegister(map, openid);
    }

    @Override
    public void loginSuccess(UserInfoBean data) {
        view.loginSuccess(data);
    }
}
