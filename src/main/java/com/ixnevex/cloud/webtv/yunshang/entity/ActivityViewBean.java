/*
 * Describes one row of a sign-up form as a serializable value. typeName selects the kind of input,
 * the nested ActivityView holds the row's id, label, hint and flags, and viewOptions holds its
 * choices. All members are plain getters and setters with no checks.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One row of a campaign's sign-up form (act/playerView). typeName: radio, checkbox, input,
 * textarea, image, datetime, image_works or select.
 */
public class ActivityViewBean implements Serializable {
    /**
     * Matched as a plain string; an unknown or null value is stored here without complaint.
     */
    private String typeName;
    private ActivityView activityView;
    /**
     * Holds the choices of choice rows; it is null when unset, so readers should check it before
     * iterating.
     */
    private List<ActivityViewOptionBean> viewOptions;

    public String getTypeName() { return typeName; }
    public void setTypeName(String typeName) { this.typeName = typeName; }
    public ActivityView getActivityView() { return activityView; }
    public void setActivityView(ActivityView activityView) { this.activityView = activityView; }
    public List<ActivityViewOptionBean> getViewOptions() { return viewOptions; }
    public void setViewOptions(List<ActivityViewOptionBean> viewOptions) { this.viewOptions = viewOptions; }

    /** The row: its label, hint, whether it is required and how it is shown (isShow). */
    public static class ActivityView implements Serializable {
        private int id;
        /**
         * isShow is a primitive int that reads 0 when unset, while isRequired is a boxed Integer
         * that reads null, so the two absent cases must be handled differently.
         */
        private int isShow;
        private String viewText;
        private String description;
        private Integer isRequired;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public int getIsShow() { return isShow; }
        public void setIsShow(int isShow) { this.isShow = isShow; }
        public String getViewText() { return viewText; }
        public void setViewText(String viewText) { this.viewText = viewText; }
        public String getDescription() { return description; }
        public void setDescription(String description) { this.description = description; }
        public Integer getIsRequired() { return isRequired; }
        public void setIsRequired(Integer isRequired) { this.isRequired = isRequired; }
    }
}
