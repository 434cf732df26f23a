/*
 * Checks the stored login token by sending it to a remote decode endpoint on a one-thread pool.
 * The caller is blocked until that request ends or 50 seconds pass. The worker stores the response
 * and its body text in static fields. After the pool shuts down, isTokenValid parses the body as
 * JsonToken and returns true only when the parsed code is 200.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.cache;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

public class TokenUtils {

    public static final String TAG = "TOKEN";
    private static Response response = null;
    private static String result = null;

    public static boolean isTokenValid() {
        //创建固定数目线程的线程池。
        ExecutorService threadPool = Executors.newFixedThreadPool(1);
        // The token is read on the calling thread and captured as final so the worker can send it
        // as the token query parameter.
        final String loginToken = (String) AppContext.getApp().getConValue("loginToken");
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    response = OkHttpUtils.get()
                            .url("https://conf.appconfig.example/App_Config/user/decodeUserInfo")
                            .tag(TAG)
                            .addParams("token", loginToken)
                            .build()
                            .execute();
                    result = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // shutdown lets the one queued request finish, and awaitTermination blocks this thread for
        // up to 50 s, so result is read only after the request ends or the wait runs out.
        threadPool.shutdown();
        try {
            threadPool.awaitTermination(50, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // A body that parses to null, or to a code other than 200, makes the method return false.
        JsonToken jsonToken = new Gson().fromJson(result, JsonToken.class);
        if (jsonToken != null && jsonToken.getCode() == 200) {
            return true;
        }
        return false;
    }
}
