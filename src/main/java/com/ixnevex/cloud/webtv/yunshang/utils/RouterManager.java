/*
 * Navigates to named routes with a shared open and close animation, with an optional bundle,
 * request code or delay. The public helpers all call skipInterceptors. intercepterRouter puts a
 * login gate in front of navigation: it queues up to five requests and starts one
 * LoginUtils.checkLogin when none is pending. On a positive answer it opens every queued route
 * whose activity is still alive. On a negative answer it shows a toast, opens the login route and
 * discards the queue. On an error it discards the queue silently.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.R;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * 路由功能汇总
 */

public class RouterManager {


    /**
     * delay is in milliseconds. new Handler() binds to the calling thread's looper, so this must
     * be called from a thread that has one, and the runnable runs on that thread.
     */
    public static void routerLogin(Context context, int delay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Router.build("newlogin_code").anim(R.anim.open_next, R.anim.close_main).skipInterceptors().go(context);

            }
        }, delay);
    }

    public static void router(String  route, Context context) {
        Router.build(route).anim(R.anim.open_next, R.anim.close_main).skipInterceptors().go(context);
    }

    public static void router(String  route, Fragment fragment) {
        Router.build(route).anim(R.anim.open_next, R.anim.close_main).skipInterceptors().go(fragment);
    }

    /**
     * Same as the plain context variant, but forwards requestCode to the router builder.
     */
    public static void router(String  route, Context context, int requestCode) {
        Router.build(route).anim(R.anim.open_next, R.anim.close_main).skipInterceptors().requestCode(requestCode).go(context);
    }

    public static void router(String  route, Fragment fragment, int requestCode) {
        Router.build(route).anim(R.anim.open_next, R.anim.close_main).skipInterceptors().requestCode(requestCode).go(fragment);
    }

    /**
     * The route and context are captured by the Runnable, so the context is held until the delay
     * elapses.
     */
    public static void routerDelay(String  route, Context context, int delay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Router.build(route).anim(R.anim.open_next, R.anim.close_main).skipInterceptors().go(context);
            }
        }, delay);
    }

    public static void routerDelay(String  route, Fragment fragment, int delay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Router.build(route).anim(R.anim.open_next, R.anim.close_main).skipInterceptors().go(fragment);
            }
        }, delay);
    }

    public static void bundleRouter(String  route, Bundle bundle, Context context) {
        Router.build(route).anim(R.anim.open_next, R.anim.close_main).skipInterceptors().with(bundle).go(context);
    }

    /**
     * Uses the fade animation pair instead of the slide pair used by the other helpers.
     */
    public static void alphaRouter(String  route, Context context) {
        Router.build(route).anim(R.anim.alpha_open, R.anim.alpha_colse).skipInterceptors().go(context);
    }


    //登录才能进入的入口
    private static ArrayBlockingQueue<Map<String, Object>> loginQueue = new ArrayBlockingQueue<>(5);
    /**
     * This queue and flag are separate from the ones in LoginUtils. This queue holds route
     * requests, while the LoginUtils queue receives only the single callback registered here.
     */
    private static boolean checking = true;

    /**
     * When five requests are already waiting, the call returns without queuing and without any
     * feedback.
     */
    public static void intercepterRouter(String  route, Bundle bundle, int requestCode, Activity activity) {
        if (loginQueue.size() < 5) {
            Map<String, Object> checklogin = new HashMap<>(4);
            checklogin.put("a", activity);
            checklogin.put("b", bundle);
            checklogin.put("c", requestCode);
            checklogin.put("t", route);
            loginQueue.offer(checklogin);
            // Only the caller that finds checking true starts the login check. Its activity is the
            // one used for the toast and the login route if the check fails.
            if (checking) {
                checking = false;
                final Activity activity1 = activity;
                LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin) {
                            loginSuccess();
                            checking = true;
                        } else {
                            if (activity1 != null && !activity1.isDestroyed() && !activity1.isFinishing()) {
                                Toasty.normal(activity1, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                                routerLogin(activity1, 0);
                            }
                            // Every queued route is abandoned, so callers must try again after
                            // logging in.
                            loginQueue.clear();
                            checking = true;
                        }
                    }

                    @Override
                    public void error(String message) {
                        // A network error or a full LoginUtils queue also discards every pending
                        // route, without showing a message.
                        loginQueue.clear();
                        checking = true;

                    }
                });
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void loginSuccess() {
        while (!loginQueue.isEmpty()) {
            Map<String, Object> infromer = loginQueue.poll();
            Activity activity = (Activity) infromer.get("a");
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                // The request code was stored as an Integer and is unboxed here, and the bundle
                // may be null. Unlike the public helpers, this build does not call
                // skipInterceptors.
                Router.build((String) infromer.get("t")).anim(R.anim.open_next, R.anim.close_main).with((Bundle) infromer.get("b")).requestCode((Integer) infromer.get("c")).go(activity);
            }
        }
    }

}
