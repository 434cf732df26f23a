package com.ixnevex.cloud.webtv.yunshang.common;

import android.app.Application;

import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.orhanobut.hawk.Hawk;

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
