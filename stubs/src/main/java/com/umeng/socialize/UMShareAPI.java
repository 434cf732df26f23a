/*
 * Stand-in for Umeng share (com.umeng.socialize.UMShareAPI), a sign-in service that is not
 * rebuilt. Sign-in (doOauthVerify, getPlatformInfo) answers with the WeChat identity given by the
 * system properties wechat.openid, wechat.unionid, wechat.name, wechat.iconurl (and
 * wechat.gender) when wechat.openid is set, and reports onCancel otherwise. The listener is
 * called on the main thread after the call returns, as a real sign-in would.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    static final int ACTION_AUTHORIZE = 0;
    static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /** Authorizes the app with the platform; the data holds the account's ids. */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        signIn(platform, ACTION_AUTHORIZE, listener);
    }

    /** Signs in and reads the account's profile (ids, name, gender, picture). */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        signIn(platform, ACTION_GET_PROFILE, listener);
    }

    private void signIn(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                Map<String, String> identity = platform == SHARE_MEDIA.WEIXIN ? wechatIdentity() : null;
                if (identity == null) {
                    listener.onCancel(platform, action);
                } else {
                    listener.onComplete(platform, action, identity);
                }
            }
        });
    }

    /** The WeChat account of the system properties, or null when wechat.openid is not set. */
    private static Map<String, String> wechatIdentity() {
        String openid = System.getProperty("wechat.openid");
        if (openid == null || openid.isEmpty()) {
            return null;
        }
        String unionid = System.getProperty("wechat.unionid", "");
        String name = System.getProperty("wechat.name", "");
        String iconurl = System.getProperty("wechat.iconurl", "");
        String gender = System.getProperty("wechat.gender", "");
        Map<String, String> map = new HashMap<>();
        map.put("openid", openid);
        map.put("unionid", unionid);
        // The platform's user id: the union id where there is one, else the open id.
        map.put("uid", unionid.isEmpty() ? openid : unionid);
        map.put("name", name);
        map.put("iconurl", iconurl);
        map.put("gender", gender);
        return map;
    }
}
