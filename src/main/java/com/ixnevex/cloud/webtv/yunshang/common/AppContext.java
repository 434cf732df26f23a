package com.ixnevex.cloud.webtv.yunshang.common;

import android.app.Application;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The application: holds the shared conf map that the server config and the login fill, and sets
 * up what the code's static getters need.
 */
public class AppContext extends Application {
    private static AppContext app;
    private final Map<String, Object> confData = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        ContextUtilts.getInstance().setmContext(this);
        Hawk.init(this).build();
        // Images go through the app's HTTP client, so they follow the api.server setting too.
        Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(OkHttpUtils.getInstance().getOkHttpClient()));
        // Values read before the server config arrives.
        confData.put("globalStyle", false);
        confData.put("bannerNum", 0);
        confData.put("commentNum", 0);
        confData.put("minPlay", 0);
        confData.put("userName", "");
        confData.put("nickName", "");
        confData.put("loginToken", "");
    }

    public static AppContext getApp() {
        return app;
    }

    public Map<String, Object> getConfData() {
        return confData;
    }

    public Object getConValue(String key) {
        return confData.get(key);
    }
}
