/*
 * Holds a live page's vote: a list of items and a SurveyActBean whose start and end times are
 * plain strings. Each EntityListBean item carries its labels, its support and oppose counts and
 * percentages, the voter's own choice and a canVote flag. The counts, percentages, choice flags
 * and canVote have setters, so an item can be changed in place. Its id and labels are read-only.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A support/oppose vote inside a live page: its items and its running time.
 */
public class TeleVoteBean implements Serializable {
    private List<EntityListBean> entityList;
    private SurveyActBean surveyAct;

    public List<EntityListBean> getEntityList() {
        return entityList;
    }

    public void setEntityList(List<EntityListBean> entityList) {
        this.entityList = entityList;
    }

    public SurveyActBean getSurveyAct() {
        return surveyAct;
    }

    public void setSurveyAct(SurveyActBean surveyAct) {
        this.surveyAct = surveyAct;
    }

    public static class SurveyActBean implements Serializable {
        /**
         * Start and end stay raw strings with no parsing here; convert them to times before any
         * comparison.
         */
        private String startTime;
        private String endTime;

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }

    /**
     * One vote item. userSupport/userOppose are 1 when the voter has voted that way.
     */
    public static class EntityListBean implements Serializable {
        private int id;
        private String name;
        private String supportName;
        private String opposeName;
        /**
         * The percentages are separate fields and are not recomputed when a count setter runs, so
         * set them along with the counts. For example, support 3 and oppose 1 give shares of 3/4
         * and 1/4, in whatever scale the data uses.
         */
        private double supportPer;
        private double opposePer;
        /**
         * 0 means the voter has not chosen that side; both flags read 0 when the data omits them.
         */
        private int userSupport;
        private int userOppose;
        private int support;
        private int oppose;
        /**
         * A new item starts with true, unlike the other fields, which start at 0 or null.
         */
        private boolean canVote = true;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSupportName() {
            return supportName;
        }

        public String getOpposeName() {
            return opposeName;
        }

        public double getSupportPer() {
            return supportPer;
        }

        public void setSupportPer(double supportPer) {
            this.supportPer = supportPer;
        }

        public double getOpposePer() {
            return opposePer;
        }

        public void setOpposePer(double opposePer) {
            this.opposePer = opposePer;
        }

        public int getUserSupport() {
            return userSupport;
        }

        public void setUserSupport(int userSupport) {
            this.userSupport = userSupport;
        }

        public int getUserOppose() {
            return userOppose;
        }

        public void setUserOppose(int userOppose) {
            this.userOppose = userOppose;
        }

        public int getSupport() {
            return support;
        }

        public void setSupport(int support) {
            this.support = support;
        }

        public int getOppose() {
            return oppose;
        }

        public void setOppose(int oppose) {
            this.oppose = oppose;
        }

        public boolean isCanVote() {
            return canVote;
        }

        public void setCanVote(boolean canVote) {
            this.canVote = canVote;
        }
    }
}
