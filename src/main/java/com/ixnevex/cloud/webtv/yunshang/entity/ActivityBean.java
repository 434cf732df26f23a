/*
 * Holds one campaign as a flat serializable value. It carries the campaign's identity and texts,
 * its page-view count, its time windows (the campaign itself and the sign-up period) as text, and
 * a row of on/off flags and limits. Each member is a field with a plain getter and setter, with no
 * checks, parsing or derived values. The flags and limits are boxed Integers, so each may be null
 * as well as 0 or 1, and readers must handle the null case.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * One campaign (activity) as the activity api sends it. Flags are 1 = on, 0 = off.
 */
public class ActivityBean implements Serializable {
    /**
     * Primitive, so an unset id reads 0 rather than null.
     */
    private int id;
    private String posterUrl;
    private String actName;
    private String digest;
    /**
     * Boxed Long that is null when unset; unboxing it for arithmetic then throws a
     * NullPointerException.
     */
    private Long pageViews;
    private String address;
    private String detail;
    private String result;
    private String createTime;
    /**
     * All five times are held as the strings given; nothing here parses them or checks that a
     * start comes before its end, so any ordering check is left to the caller.
     */
    private String startTime;
    private String endTime;
    private String applyStartTime;
    private String applyEndTime;
    /**
     * Comparing two of these Integer flags with == compares references and can be false for equal
     * values outside the small-integer cache; use equals instead, for example
     * Integer.valueOf(1).equals(getIsApply()), which is also false rather than throwing when the
     * flag is null.
     */
    private Integer isApply;
    /**
     * A limit held as given; this class never compares it with any count, and null means it was
     * never set.
     */
    private Integer peopleNumber;
    private Integer isExcess;
    private Integer isComment;
    private Integer isVote;
    private Integer isAlbum;
    private Integer showResult;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getPosterUrl() { return posterUrl; }
    public void setPosterUrl(String posterUrl) { this.posterUrl = posterUrl; }
    public String getActName() { return actName; }
    public void setActName(String actName) { this.actName = actName; }
    public String getDigest() { return digest; }
    public void setDigest(String digest) { this.digest = digest; }
    public Long getPageViews() { return pageViews; }
    public void setPageViews(Long pageViews) { this.pageViews = pageViews; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getDetail() { return detail; }
    public void setDetail(String detail) { this.detail = detail; }
    public String getResult() { return result; }
    public void setResult(String result) { this.result = result; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public String getApplyStartTime() { return applyStartTime; }
    public void setApplyStartTime(String applyStartTime) { this.applyStartTime = applyStartTime; }
    public String getApplyEndTime() { return applyEndTime; }
    public void setApplyEndTime(String applyEndTime) { this.applyEndTime = applyEndTime; }
    public Integer getIsApply() { return isApply; }
    public void setIsApply(Integer isApply) { this.isApply = isApply; }
    public Integer getPeopleNumber() { return peopleNumber; }
    public void setPeopleNumber(Integer peopleNumber) { this.peopleNumber = peopleNumber; }
    public Integer getIsExcess() { return isExcess; }
    public void setIsExcess(Integer isExcess) { this.isExcess = isExcess; }
    public Integer getIsComment() { return isComment; }
    public void setIsComment(Integer isComment) { this.isComment = isComment; }
    public Integer getIsVote() { return isVote; }
    public void setIsVote(Integer isVote) { this.isVote = isVote; }
    public Integer getIsAlbum() { return isAlbum; }
    public void setIsAlbum(Integer isAlbum) { this.isAlbum = isAlbum; }
    public Integer getShowResult() { return showResult; }
    public void setShowResult(Integer showResult) { this.showResult = showResult; }
}
