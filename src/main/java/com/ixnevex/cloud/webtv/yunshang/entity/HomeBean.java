/*
 * Holds the classic home's server configuration as two lists: TopNews items for the banner and
 * SecMenus items for the grid. Each nested type is read-only through getters, apart from TopNews's
 * article id.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The classic home's configuration (app/home): the top-news banner and the navigation grid.
 */
public class HomeBean implements Serializable {
    private List<TopNews> topNews;
    private List<SecMenus> secMenus;

    public List<TopNews> getTopNews() { return topNews; }
    public List<SecMenus> getSecMenus() { return secMenus; }

    /**
     * This type is shared with the home feed, where a GatherBean's top field is a TopNews.
     * setArticleID is its only setter, so the id is the one value code may rewrite after loading.
     */
    public static class TopNews implements Serializable {
        private String type;
        private String articleID;
        private String articleTitle;
        private String articleURL;
        private String articleImg;
        private String catalogID;
        private String livetype;
        private String roomId;
        /**
         * activityJson is a nested object that stays null when never filled, so check it before
         * reading its type.
         */
        private ActivityJson activityJson;

        public String getType() { return type; }
        public String getArticleID() { return articleID; }
        public void setArticleID(String articleID) { this.articleID = articleID; }
        public String getArticleTitle() { return articleTitle; }
        public String getArticleURL() { return articleURL; }
        public String getArticleImg() { return articleImg; }
        public String getCatalogID() { return catalogID; }
        public String getLivetype() { return livetype; }
        public String getRoomId() { return roomId; }
        public ActivityJson getActivityJson() { return activityJson; }
    }

    /** The activity a topic top news points at; type "1" is a vote, anything else offline. */
    public static class ActivityJson implements Serializable {
        private String type;

        public String getType() { return type; }
    }

    /**
     * typeId and styleId are ints, so a missing value reads as 0. secondId, url and the other
     * strings stay null when missing.
     */
    public static class SecMenus implements Serializable {
        private String menuName;
        private String menuImg;
        private int typeId;
        private int styleId;
        private String secondId;
        private String url;

        public String getMenuName() { return menuName; }
        public String getMenuImg() { return menuImg; }
        public int getTypeId() { return typeId; }
        public int getStyleId() { return styleId; }
        public String getSecondId() { return secondId; }
        public String getUrl() { return url; }
    }
}
