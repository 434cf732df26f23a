/*
 * Carries one action-log record as a mutable serializable value. It holds what was done (the
 * action, a title, the scene left and the scene entered), how long it took and when it started,
 * and the site, user, device, system, network and app it happened on. Every member is a private
 * field with a plain getter and setter, with no checks, defaults or derived values, so a caller
 * fills in the fields it knows before handing the record on.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * One user action for the action log.
 */
public class ActionLogBean implements Serializable {
    private String action;
    private String nowScene;
    private String toScene;
    private String title;
    private String proId;
    private String type;
    /**
     * Primitive, so it reads 0 both when never set and when set to zero, and the two cases cannot
     * be told apart here; this class does not fix its unit.
     */
    private int duration;
    /**
     * Held as text exactly as set; nothing here parses or checks its format, so the caller must
     * choose one format and keep to it.
     */
    private String startTime;
    /**
     * Primitive like duration, so it reads 0 when never set.
     */
    private int siteId;
    private String userName;
    private String systemVersion;
    private String phoneBrand;
    private String phoneType;
    private String deviceId;
    /**
     * Free text like the device fields around it; no value set here is checked.
     */
    private String netWorkState;
    private String appVersion;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getNowScene() {
        return nowScene;
    }

    public void setNowScene(String nowScene) {
        this.nowScene = nowScene;
    }

    public String getToScene() {
        return toScene;
    }

    public void setToScene(String toScene) {
        this.toScene = toScene;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getPhoneBrand() {
        return phoneBrand;
    }

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getNetWorkState() {
        return netWorkState;
    }

    public void setNetWorkState(String netWorkState) {
        this.netWorkState = netWorkState;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
