/*
 * Records user-behaviour events as ActionLogBean entries in one list that Hawk persists under
 * ACTION_KEY. Each event method gets a bean from getAction, which stamps the time, user, device
 * and network details. The method then sets its own event fields and passes the bean to saveData,
 * which reads the stored list, appends to it and writes it back. onResume and onPause are meant to
 * be called as a pair with the same scene name, so that onPause can measure time spent on the
 * page. getActionData reads the stored list and clearData empties it.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.action;

import android.app.Activity;
import android.os.Build;

import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.ActionLogBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActionLogUtils {

    private SimpleDateFormat simpleDateFormat;
    public static String ACTION_KEY = "ACTION_KEY";
    /**
     * Created once, when the class loads; the private constructor means getInstance always returns
     * this object, so every caller shares the date formatter and the page-timing fields.
     */
    private static ActionLogUtils actionLogUtils = new ActionLogUtils();
    /**
     * Read by getAction for every event; it must be set before logging, or the bean's device id
     * stays null.
     */
    public static String deviceId;
    /**
     * getAction records 1 as WIFI and 0 as 4G; any other value leaves the network state unset.
     */
    public static int netWork;

    private ActionLogUtils() {
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    public static ActionLogUtils getInstance() {
        return actionLogUtils;
    }

    /**
     * 事件分析
     */
    public void onEvent(String baseName) {
        ActionLogBean action = getAction();
        action.setAction(baseName);
        saveData(action);
    }


    /**
     * 跳转界面 事件分析
     */
    public void onEvent(String actionName, String fromName, String toName) {
        ActionLogBean action = getAction();
        action.setAction(actionName);
        action.setNowScene(fromName);
        action.setToScene(toName);
        saveData(action);
    }


    /**
     * share event
     */
    public void doShare(String shareName, String type, String id) {
        ActionLogBean action = getAction();
        action.setAction("share");
        action.setTitle(shareName);
        action.setProId(id);
        action.setType(type);
        saveData(action);
    }

    /**
     * Page-timing state: onResume writes it and onPause compares against it. Only one page is
     * timed at a time, so a second onResume replaces the first.
     */
    private String mNowScene;
    private long sTime;
    private String mActName;

    public void onResume(Activity activity, String nowScene) {
        sTime = System.currentTimeMillis();
        mNowScene = nowScene;
    }

    public void onPause(Activity activity, String nowScene) {
        long time = System.currentTimeMillis();
        // Logs only when the paused scene matches the last onResume scene and the elapsed time is
        // strictly between 1 s and 120 s. For example, resume at t=0 and pause at t=30000 ms
        // records a duration of 30000, while 800 ms or 150000 ms records nothing.
        if (nowScene.equals(mNowScene)) {
            //观看时长的判断
            if ((time - sTime) > 1000 && (time - sTime) < 120 * 1000) {
                ActionLogBean action = getAction();
                action.setNowScene(nowScene);
                action.setAction("visitPage");
                action.setDuration((int) (time - sTime));
                saveData(action);
            }
        }
    }

    /**
     * Read-modify-write of the whole stored list: each event is appended to everything saved so
     * far, and the full list is written back under ACTION_KEY.
     */
    public void saveData(ActionLogBean actionLogBean) {
        List<ActionLogBean> actions = null;
        if (Hawk.contains(ACTION_KEY)) {
            actions = Hawk.get(ACTION_KEY);
        } else {
            actions = new ArrayList<>();
        }

        actions.add(actionLogBean);

        Hawk.put(ACTION_KEY, actions);

    }

    /**
     * 清理数据
     */
    public void clearData() {
        if (Hawk.contains(ACTION_KEY)) {
            Hawk.delete(ACTION_KEY);
        }
    }

    /**
     * Returns null, not an empty list, when nothing has been saved or after clearData.
     */
    public List<ActionLogBean> getActionData() {
        if (Hawk.contains(ACTION_KEY)) {
            List<ActionLogBean> data = Hawk.get(ACTION_KEY);
            return data;
        }
        return null;
    }


    /**
     * Builds the fields shared by every event: a formatted timestamp, a fixed site id and app
     * version, the userName config value, OS release, brand plus model, and the static deviceId
     * and netWork.
     */
    private ActionLogBean getAction() {
        ActionLogBean actionLogBean = new ActionLogBean();
        actionLogBean.setStartTime(simpleDateFormat.format(new Date()));
        actionLogBean.setSiteId(202);
        actionLogBean.setUserName((String) AppContext.getApp().getConValue("userName"));
        actionLogBean.setSystemVersion(getSystemVersion());
        actionLogBean.setPhoneBrand((getDeviceBrand() + " " + getSystemModel()));
        actionLogBean.setPhoneType("Android");
        actionLogBean.setDeviceId(deviceId);
        if (netWork == 1) {
            actionLogBean.setNetWorkState("WIFI");
        } else if (netWork == 0) {
            actionLogBean.setNetWorkState("4G");
        }
        actionLogBean.setAppVersion("5.2.0");
        return actionLogBean;
    }


    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getSystemModel() {
        return Build.MODEL;
    }

    public String getDeviceBrand() {
        return Build.BRAND;
    }
}
