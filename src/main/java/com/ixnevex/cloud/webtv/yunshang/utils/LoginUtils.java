/*
 * Checks whether the stored login token is still accepted by the server, maps server error codes
 * to user-facing messages, and records a logged-in user's profile. The synchronous check blocks
 * the caller for up to 50 seconds. The asynchronous check queues each caller's activity and
 * callback, sends one request while none is pending, and answers every queued caller from that
 * single response through loginSuccess or loginError. When the server does not answer with code
 * 200, the push account is unbound. setloginSuccess writes profile fields to app config and Hawk,
 * posts a sticky login event, binds push to the phone number, and rebinds saved scene tags two
 * seconds later.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.common.push.PushTools;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUser;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 登录状态相关
 */
public class LoginUtils {
    /**
     * Static holders that the worker thread in isTokenValid fills and the calling thread reads
     * after the pool has terminated; because they are static, every call shares them.
     */
    private static Response response = null;
    private static String result = null;
    // 登陆队列
    private static ArrayBlockingQueue<Map<String, Object>> loginQueue = new ArrayBlockingQueue<>(5);
    // 登陆状态--用来管理登陆队列----防抖
    private static boolean checking = true;

    /**
     * login receives true only when the server answered with code 200; error receives a network
     * failure text or a queue-full notice. Neither method runs for a caller whose activity is
     * destroyed or finishing by the time the answer arrives.
     */
    public interface LoginCallBack {
        void login(boolean isLogin);

        void error(String message);
    }

    /**
     * 同步校验登录token，最多等待50秒
     */
    public static boolean isTokenValid(final Context context) {
        // The blocking request runs on a single worker thread so the caller can wait with a
        // bounded timeout instead of blocking without limit.
        ExecutorService cachedThreadPool = Executors.newFixedThreadPool(1);
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                String token = (String) AppContext.getApp().getConValue("loginToken");
                try {
                    response = OkHttpUtils.get()
                            .url("http://conf.example/App_Config/user/decodeUserInfo")
                            .tag(context)
                            .addParams("token", token)//
                            .build()
                            .execute();
                    result = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // shutdown lets the submitted task finish but accepts no new work; without it
        // awaitTermination would always wait the full 50 seconds, because the pool would never
        // terminate.
        cachedThreadPool.shutdown();
        try {
            // An interrupt ends the wait early, and parsing then goes on with whatever result
            // currently holds.
            cachedThreadPool.awaitTermination(50, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Gson returns null for a null string, so a request that produced no body is treated as
        // not logged in.
        JsonUser bean = new Gson().fromJson(result, JsonUser.class);
        boolean isLogin = true;
        // Only code 200 counts as valid; a null bean or any other code unbinds the push account
        // and yields false.
        if (bean != null && bean.getCode() == 200) {

        } else {
            PushTools.unBindAccount();
            isLogin = false;
        }

        return isLogin;
    }

    /**
     * 检测登陆
     */
    public static void checkLogin(final Activity activity, final LoginCallBack callBack) {
        // At most five callers can wait at once; a sixth gets error immediately and is not queued.
        if (loginQueue.size() < 5) {
            Map<String, Object> checklogin = new HashMap<>(2);
            checklogin.put("a", activity);
            checklogin.put("l", callBack);
            loginQueue.offer(checklogin);
            // checking is true only while no request is in flight. The first caller clears it and
            // sends the request, and later callers only enqueue. For example, three activities
            // calling during one request produce one request and three callbacks.
            if (checking) {
                checking = false;
                String token = (String) AppContext.getApp().getConValue("loginToken");
                OkHttpUtils.get()
                        .url("http://conf.example/App_Config/user/decodeUserInfo")
                        .addParams("token", token)
                        .tag("checkLogin")
                        .build()
                        .execute(new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // The queue is drained before checking is reset, so a caller that
                                // arrives during the drain does not start a second request.
                                loginError("网络异常 " + e.toString());
                                checking = true;
                            }

                            @Override
                            public void onResponse(String result, int id) {
                                // The bean may be null for an empty or non-JSON body; loginSuccess
                                // then reports false to every caller.
                                loginSuccess(new Gson().fromJson(result, JsonUser.class));
                                checking = true;
                            }
                        });
            }
        } else {
            callBack.error("卡住了...");
        }
    }

    /**
     * 登陆检测返回---回调所有排队请求
     */
    @SuppressWarnings("unchecked")
    private static void loginSuccess(JsonUser bean) {
        Thread cThread = Looper.getMainLooper().getThread();
        // Empties the whole queue. Each live caller gets the same verdict, and entries whose
        // activity is gone are dropped without a callback.
        while (!loginQueue.isEmpty()) {
            Map<String, Object> infromer = loginQueue.poll();
            Activity activity = (Activity) infromer.get("a");
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                LoginCallBack callBack = (LoginCallBack) infromer.get("l");
                if (bean != null && bean.getCode() == 200) {
                    callBack.login(true);
                } else {
                    // On a negative verdict, unBindAccount runs once for each live queued caller,
                    // not once per check.
                    callBack.login(false);
                    PushTools.unBindAccount();
                }
            }
        }
    }

    /**
     * 请求出错---回调所有排队请求
     */
    @SuppressWarnings("unchecked")
    private static void loginError(String msg) {
        // Uses the same draining as loginSuccess, but passes the error text to each live caller.
        while (!loginQueue.isEmpty()) {
            Map<String, Object> infromer = loginQueue.poll();
            Activity activity = (Activity) infromer.get("a");
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                LoginCallBack callBack = (LoginCallBack) infromer.get("l");
                callBack.error(msg);
            }
        }
    }

    /**
     * 登录相关错误码对应的提示
     */
    public static String getMessage(int code) {
        // Codes 202, 205 and 209 share the verification-code message; any code not listed gives
        // the unknown-error text.
        String msg;
        switch (code) {
            case 201:
                msg = "参数异常！";
                break;
            case 202:
            case 205:
            case 209:
                msg = "验证码错误";
                break;
            case 206:
                msg = "系统发送短信验证码出错！";
                break;
            case 207:
                msg = "对不起,今日验证码发送次数已超过系统最大限制！";
                break;
            case 208:
                msg = "验证码已经失效,请重新获取验证码！";
                break;
            case 210:
                msg = "该手机号已经被注册！";
                break;
            case 211:
                msg = "该账号未注册";
                break;
            case 212:
                msg = "密码错误！";
                break;
            case 213:
                msg = "您的登录已失效！";
                break;
            case 214:
                msg = "该昵称已被注册！";
                break;
            case 215:
                msg = "邀请码不存在！";
                break;
            default:
                msg = "未知错误！";
                break;
        }
        return msg;
    }

    /**
     * Code 200 returns an empty string, meaning success with nothing to show. Codes 1, 11 and 13
     * and every unlisted code share the generic retry text; only 12 reports a timeout.
     */
    public static String getCircleMessage(int code) {
        String msg = "";
        switch (code) {

            case 1:
                msg = "请求失败，请稍后再试！";
                break;

            case 11:
                msg = "请求失败，请稍后再试！";
                break;
            case 12:
                msg = "请求超时，请稍后再试！";
                break;
            case 13:
                msg = "请求失败，请稍后再试！";
                break;

            case 99://文字包含敏感字或无意义内容
                msg = "文字包含敏感字或无意义内容！";
                break;

            case 101://关注用户相关错误码
                msg = "已关注，无法重复关注";
                break;
            case 102:
                msg = "未关注，无法取消关注";
                break;
            case 103://屏蔽错误码
                msg = "已屏蔽，无法再次屏蔽";
                break;
            case 104:
                msg = "未屏蔽，无法取消屏蔽";
                break;

            case 111://喜欢错误码
                msg = "已喜欢，无法再次喜欢";
                break;
            case 112:
                msg = "未喜欢，无法取消喜欢";
                break;
            case 113:
                msg = "该主题不存在！";
                break;
            case 121://评论相关错误码
                msg = "该评论不存在！";
                break;
            case 131://主题相关错误码
                msg = "无效的主题类型";
                break;
            case 132:
                msg = "标签无效";
                break;
            case 133:
                msg = "站点不存在";
                break;

            case 141://内容过少错误码
                msg = "内容过少";
                break;

            case 151://拉黑错误码
                msg = "对方已拉黑你";
                break;
            case 155:
                msg = "您被禁言了";
                break;
            case 161://举报错误码
                msg = "无效的举报";
                break;
            case 171:
                msg = "无法删除";
                break;
            case 200:
                break;
            default:
                msg = "请求失败，请稍后再试！";
                break;
        }
        return msg;
    }

    /**
     * 钱包（金币、提现）相关错误码对应的提示
     */
    public static String getScoreMessage(int code) {
        // Wallet codes run from 20 to 24. Codes 201 and 213 reuse the texts from getMessage, and
        // every other code gives the generic retry text.
        String msg;
        switch (code) {
            case 20:
                msg = "余额不足！";
                break;
            case 21:
                msg = "尚未绑定微信账号！";
                break;
            case 22:
                msg = "兑换金币数量不足";
                break;
            case 23:
                msg = "今日提现次数已达上限！";
                break;
            case 24:
                msg = "提现金额不在可选范围内！";
                break;
            case 201:
                msg = "参数异常！";
                break;
            case 213:
                msg = "您的登录已失效！";
                break;
            default:
                msg = "请求失败，请稍后再试！";
                break;
        }
        return msg;
    }

    /**
     * 成功保存user data
     */
    public static void setloginSuccess(UserInfoBean data, String baiYingTrackingId) {
        ActionLogUtils.getInstance().onEvent(baiYingTrackingId);
        // With no nickname, the characters at indices 3 to 6 of the username are masked, for
        // example "13812345678" becomes "138****5678". A username shorter than 7 characters makes
        // substring throw StringIndexOutOfBoundsException.
        if (StringUtils.isEmpty(data.getNickName())) {
            // 无昵称时用打码的用户名（第4到7位替换为****）
            AppContext.getApp().getConfData().put("nickName", data.getUsername().substring(0, 3) + "****" + data.getUsername().substring(7));
        } else {
            AppContext.getApp().getConfData().put("nickName", data.getNickName());
        }
        AppContext.getApp().getConfData().put("userName", data.getUsername());
        AppContext.getApp().getConfData().put("headicon", data.getLogo());
        AppContext.getApp().getConfData().put("email", data.getEmail());
        AppContext.getApp().getConfData().put("code", data.getCode());
        AppContext.getApp().getConfData().put("inviteCode", data.getInviteCode());
        // An empty sex value is stored as "C", so readers of "sex" never see an empty string.
        String sex = "";
        if (StringUtils.isEmpty(data.getSex())) {
            sex = "C";
        } else {
            sex = data.getSex();
        }
        AppContext.getApp().getConfData().put("sex", sex);
        AppContext.getApp().getConfData().put("phoneNum", data.getTelphone());
        Hawk.put("login", data);
        // The event is posted as sticky, so subscribers that register after login still receive
        // it.
        BusFactory.getBus().postSticky(new Event.LoginMessage(true));
        PushTools.BindAccount(data.getTelphone());
        // The Runnable runs on the main looper after 2000 ms. For each scene id saved under
        // "scene_list", it drops the device-level tag, binds the tag again, and reports an
        // attention reminder to the server. userName comes from config written earlier in this
        // method.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ArrayList<Integer> scenes = Hawk.get("scene_list");
                if (scenes != null) {
                    for (int i = 0; i < scenes.size(); i++) {
                        PushTools.unBindTagByDevice("Scene_202_" + String.valueOf(scenes.get(i)));
                        PushTools.BindTag("Scene_202_" + String.valueOf(scenes.get(i)));
                        String userName = (String) AppContext.getApp().getConValue("userName");
                        OkHttpUtils.get()
                                .url("http://livenewsapi.example/attention/remind")
                                .addParams("userName", userName).addParams("sceneId", "" + String.valueOf(scenes.get(i)))
                                .build()
                                .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {

                                    }

                                    @Override
                                    public void onResponse(JsonString response, int id) {
                                        if (response.getCode() == 200) {

                                        }
                                    }
                                });
                    }
                }
                // The saved list is deleted whether or not it existed, so each saved list is
                // processed at most once.
                Hawk.delete("scene_list");
            }
        }, 2000);
    }

}
