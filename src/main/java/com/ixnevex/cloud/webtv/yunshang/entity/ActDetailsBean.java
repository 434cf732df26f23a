/*
 * Holds the detail of one campaign as a plain serializable value. The campaign itself sits two
 * levels deep, from ActDetailsBean to ActivityListTempBean to ActivityBean, beside the per-user
 * flag, counts, an album list and two nested types for the linked live room and news column. Each
 * member is a field with a plain getter and setter, with no checks and no derived values, so each
 * getter returns exactly what was last set, or null. Because the class and both nested classes
 * implement Serializable, every object they hold must also be serializable for Java serialization
 * to succeed.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The detail of a campaign (act/actDetails): the campaign, the user's collection flag, counts,
 * its album, and the live room and news column linked to it.
 */
public class ActDetailsBean implements Serializable {
    /**
     * Wraps the campaign and its computed states, so the campaign id is read as
     * getActivity().getActivity().getId(); a null at either level makes that chain throw a
     * NullPointerException.
     */
    private ActivityListTempBean activity;
    /**
     * Boxed flag: it is null, not 0, when never set, so unboxing it into an int or comparing it
     * with an int literal throws a NullPointerException in that case.
     */
    private Integer isCollection;
    private Integer sumCollection;
    private Integer isFull;
    /**
     * The counts are boxed like the flag above and are stored as given; this class never
     * recomputes them from the lists it holds.
     */
    private Integer sumPlayer;
    private Integer sumVote;
    private Integer commentCount;
    /**
     * A separate list from ActivityListTempBean.getImages(); the two are held independently and
     * nothing here keeps them in step.
     */
    private List<ActivityImageBean> images;
    /**
     * Null when no live room was set, so callers must check it before reading its fields.
     */
    private ActivityLive activityLive;
    private Catalog catalog;

    public ActivityListTempBean getActivity() { return activity; }
    public void setActivity(ActivityListTempBean activity) { this.activity = activity; }
    public Integer getIsCollection() { return isCollection; }
    public void setIsCollection(Integer isCollection) { this.isCollection = isCollection; }
    public Integer getSumCollection() { return sumCollection; }
    public void setSumCollection(Integer sumCollection) { this.sumCollection = sumCollection; }
    public Integer getIsFull() { return isFull; }
    public void setIsFull(Integer isFull) { this.isFull = isFull; }
    public Integer getSumPlayer() { return sumPlayer; }
    public void setSumPlayer(Integer sumPlayer) { this.sumPlayer = sumPlayer; }
    public Integer getSumVote() { return sumVote; }
    public void setSumVote(Integer sumVote) { this.sumVote = sumVote; }
    public Integer getCommentCount() { return commentCount; }
    public void setCommentCount(Integer commentCount) { this.commentCount = commentCount; }
    public List<ActivityImageBean> getImages() { return images; }
    public void setImages(List<ActivityImageBean> images) { this.images = images; }
    public ActivityLive getActivityLive() { return activityLive; }
    public void setActivityLive(ActivityLive activityLive) { this.activityLive = activityLive; }
    public Catalog getCatalog() { return catalog; }
    public void setCatalog(Catalog catalog) { this.catalog = catalog; }

    /** The live room linked to a campaign. */
    public static class ActivityLive implements Serializable {
        private Integer id;
        private String coverPic;
        private String title;
        private String status;
        private String type;

        public Integer getId() { return id; }
        public void setId(Integer id) { this.id = id; }
        public String getCoverPic() { return coverPic; }
        public void setCoverPic(String coverPic) { this.coverPic = coverPic; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getStatus() { return status; }
        public void setStatus(String status) { this.status = status; }
        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
    }

    /** The news column linked to a campaign; its id is passed on as the String extra "id". */
    public static class Catalog implements Serializable {
        /**
         * A String, unlike the Integer id of ActivityLive, so code that needs it as a number must
         * parse it first.
         */
        private String id;
        private String name;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }
}
