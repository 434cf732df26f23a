/*
 * Wraps a campaign with three state codes, an optional voting period and an image list, as a plain
 * serializable value with getters and setters only. The states are stored as given and are not
 * computed from the times here, so nothing checks them against the campaign's times or the vote
 * period.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A campaign with its computed states: actStatus (ActivityConstant.STATUS_*), applyStatus
 * (0 not started, 1 open, 2 ended) and voteStatus (ActivityConstant.VOTE_*), plus its voting period.
 */
public class ActivityListTempBean implements Serializable {
    private ActivityBean activity;
    /**
     * The three state codes are boxed Integers and are null when unset; a switch on a null Integer
     * throws a NullPointerException, so check for null before switching or unboxing.
     */
    private Integer actStatus;
    private Integer applyStatus;
    private Integer voteStatus;
    /**
     * Null when no voting period was set.
     */
    private VoteBean vote;
    private List<ActivityImageBean> images;

    public ActivityBean getActivity() { return activity; }
    public void setActivity(ActivityBean activity) { this.activity = activity; }
    public Integer getActStatus() { return actStatus; }
    public void setActStatus(Integer actStatus) { this.actStatus = actStatus; }
    public Integer getApplyStatus() { return applyStatus; }
    public void setApplyStatus(Integer applyStatus) { this.applyStatus = applyStatus; }
    public Integer getVoteStatus() { return voteStatus; }
    public void setVoteStatus(Integer voteStatus) { this.voteStatus = voteStatus; }
    public VoteBean getVote() { return vote; }
    public void setVote(VoteBean vote) { this.vote = vote; }
    public List<ActivityImageBean> getImages() { return images; }
    public void setImages(List<ActivityImageBean> images) { this.images = images; }

    /** The voting period of a campaign. */
    public static class VoteBean implements Serializable {
        private String startTime;
        private String endTime;

        public String getStartTime() { return startTime; }
        public void setStartTime(String startTime) { this.startTime = startTime; }
        public String getEndTime() { return endTime; }
        public void setEndTime(String endTime) { this.endTime = endTime; }
    }
}
