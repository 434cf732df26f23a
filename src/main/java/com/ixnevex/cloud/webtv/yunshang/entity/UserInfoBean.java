/*
 * Plain getter and setter holder for a user profile: a numeric id, account name, nickname, avatar
 * address, two code fields, sex, email, phone and last-modified time. Every field except id is a
 * string. The class has no logic, so any checks or formatting happen in the code that uses it.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * A user's profile as the server returns it.
 */
public class UserInfoBean implements Serializable {
    /**
     * An int, so an absent id reads 0.
     */
    private int id;
    private String username;
    private String nickName;
    private String logo;
    private String code;
    /**
     * code and inviteCode are separate fields; setting one does not touch the other.
     */
    private String inviteCode;
    /**
     * A String, so compare it with equals against the values the data sends.
     */
    private String sex;
    private String email;
    private String telphone;
    /**
     * The modification time is kept as unparsed text.
     */
    private String gmtModified;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }
}
