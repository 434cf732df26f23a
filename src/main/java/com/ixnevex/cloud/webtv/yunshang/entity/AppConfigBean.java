/*
 * Holds the app configuration as one serializable value: names, colours, logos and style strings,
 * several URLs, counts and thresholds, the splash advert and three menu lists. The outer class and
 * its four nested types are plain getter-and-setter holders with no checks, defaults or derived
 * values. SecMenus inherits every field of tabMenus, while ThreeMenus repeats those fields except
 * menuImg and stands alone, so a ThreeMenus cannot be passed where a tabMenus is expected.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The app configuration the server sends at start.
 */
public class AppConfigBean implements Serializable {
    private String appName;
    /**
     * Held as text exactly as given; nothing here parses it into a colour, so a bad value fails
     * only where something parses it.
     */
    private String appColor;
    private String tagName;
    private String advStyle;
    /**
     * The field shares its name with the nested type startAdvNew; Java tells the two apart by
     * context, so the declaration and the getter's return type both refer to the class.
     */
    private startAdvNew startAdvNew;
    private String newsStyle;
    private String ruralSection;
    private String receiptUrl;
    /**
     * Primitive, so an absent value reads 0; the int thresholds minComment and minPlay behave the
     * same way, while minLike is a String that must be parsed before any numeric comparison.
     */
    private int commentRule;
    private String cmsUrl;
    /**
     * A single String, not a list; any splitting into several sections is left to the reader.
     */
    private String sections;
    /**
     * sectionBannerNum and bannerNum are counts held as given; nothing here bounds them against
     * the length of any list.
     */
    private int sectionBannerNum;
    private int minComment;
    private int bannerNum;
    private String advUrl;
    private String minLike;
    private int minPlay;
    /**
     * actShareUrl, advUrl, cmsUrl and receiptUrl are plain strings; none is checked here to be a
     * well-formed URL.
     */
    private String actShareUrl;
    /**
     * homeStyle, newsStyle and advStyle are free-text style keys; an unknown value is stored
     * unchanged.
     */
    private String homeStyle;
    private String appLogo;
    private String appTitleLogo;
    /**
     * Three independent menu lists, each null when unset; nothing links an entry in one list to an
     * entry in another.
     */
    private List<tabMenus> tabMenus;
    /**
     * The name seconedMenus is used as it stands; its getter and setter carry the same spelling,
     * so a rename must change all three together.
     */
    private List<SecMenus> seconedMenus;
    private List<ThreeMenus> threeMenus;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppColor() {
        return appColor;
    }

    public void setAppColor(String appColor) {
        this.appColor = appColor;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getAdvStyle() {
        return advStyle;
    }

    public void setAdvStyle(String advStyle) {
        this.advStyle = advStyle;
    }

    public startAdvNew getStartAdvNew() {
        return startAdvNew;
    }

    public void setStartAdvNew(startAdvNew startAdvNew) {
        this.startAdvNew = startAdvNew;
    }

    public String getNewsStyle() {
        return newsStyle;
    }

    public void setNewsStyle(String newsStyle) {
        this.newsStyle = newsStyle;
    }

    public String getRuralSection() {
        return ruralSection;
    }

    public void setRuralSection(String ruralSection) {
        this.ruralSection = ruralSection;
    }

    public String getReceiptUrl() {
        return receiptUrl;
    }

    public void setReceiptUrl(String receiptUrl) {
        this.receiptUrl = receiptUrl;
    }

    public int getCommentRule() {
        return commentRule;
    }

    public void setCommentRule(int commentRule) {
        this.commentRule = commentRule;
    }

    public String getCmsUrl() {
        return cmsUrl;
    }

    public void setCmsUrl(String cmsUrl) {
        this.cmsUrl = cmsUrl;
    }

    public String getSections() {
        return sections;
    }

    public void setSections(String sections) {
        this.sections = sections;
    }

    public int getSectionBannerNum() {
        return sectionBannerNum;
    }

    public void setSectionBannerNum(int sectionBannerNum) {
        this.sectionBannerNum = sectionBannerNum;
    }

    public int getMinComment() {
        return minComment;
    }

    public void setMinComment(int minComment) {
        this.minComment = minComment;
    }

    public int getBannerNum() {
        return bannerNum;
    }

    public void setBannerNum(int bannerNum) {
        this.bannerNum = bannerNum;
    }

    public String getAdvUrl() {
        return advUrl;
    }

    public void setAdvUrl(String advUrl) {
        this.advUrl = advUrl;
    }

    public String getMinLike() {
        return minLike;
    }

    public void setMinLike(String minLike) {
        this.minLike = minLike;
    }

    public int getMinPlay() {
        return minPlay;
    }

    public void setMinPlay(int minPlay) {
        this.minPlay = minPlay;
    }

    public String getActShareUrl() {
        return actShareUrl;
    }

    public void setActShareUrl(String actShareUrl) {
        this.actShareUrl = actShareUrl;
    }

    public String getHomeStyle() {
        return homeStyle;
    }

    public void setHomeStyle(String homeStyle) {
        this.homeStyle = homeStyle;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public String getAppTitleLogo() {
        return appTitleLogo;
    }

    public void setAppTitleLogo(String appTitleLogo) {
        this.appTitleLogo = appTitleLogo;
    }

    public List<tabMenus> getTabMenus() {
        return tabMenus;
    }

    public void setTabMenus(List<tabMenus> tabMenus) {
        this.tabMenus = tabMenus;
    }

    public List<SecMenus> getSeconedMenus() {
        return seconedMenus;
    }

    public void setSeconedMenus(List<SecMenus> seconedMenus) {
        this.seconedMenus = seconedMenus;
    }

    public List<ThreeMenus> getThreeMenus() {
        return threeMenus;
    }

    public void setThreeMenus(List<ThreeMenus> threeMenus) {
        this.threeMenus = threeMenus;
    }

    /**
     * The splash advert: how long it shows, whether it may be skipped, and its adverts.
     */
    public static class startAdvNew implements Serializable {
        private int id;
        private String name;
        /**
         * A long, unlike the int fields of the outer class; this class does not fix its unit.
         */
        private long duration;
        /**
         * A String, not a boolean; which value allows a skip is decided by whatever reads it, not
         * here.
         */
        private String jumpover;
        /**
         * The splash adverts use the same AdvertiseBean as the rest of the app, and the list is
         * null when none were set.
         */
        private List<AdvertiseBean> advertise;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public String getJumpover() {
            return jumpover;
        }

        public void setJumpover(String jumpover) {
            this.jumpover = jumpover;
        }

        public List<AdvertiseBean> getAdvertise() {
            return advertise;
        }

        public void setAdvertise(List<AdvertiseBean> advertise) {
            this.advertise = advertise;
        }
    }

    /**
     * A bottom tab of the home screen; typeId tells which screen it holds.
     */
    public static class tabMenus implements Serializable {
        /**
         * typeId and styleId are primitives that read 0 when unset, so a stored 0 cannot be told
         * apart from an absent value.
         */
        private int typeId;
        private int styleId;
        private String menuName;
        private String menuImg;
        /**
         * secondId and url are strings held as given; nothing here checks which one a given typeId
         * needs.
         */
        private String secondId;
        private String url;

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public int getStyleId() {
            return styleId;
        }

        public void setStyleId(int styleId) {
            this.styleId = styleId;
        }

        public String getMenuName() {
            return menuName;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        public String getMenuImg() {
            return menuImg;
        }

        public void setMenuImg(String menuImg) {
            this.menuImg = menuImg;
        }

        public String getSecondId() {
            return secondId;
        }

        public void setSecondId(String secondId) {
            this.secondId = secondId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * A secondary (navigation) menu entry: the same fields as a tab menu.
     */
    public static class SecMenus extends tabMenus {
    }

    /**
     * A channel tab of the tabbed home.
     */
    public static class ThreeMenus implements Serializable {
        /**
         * Like tabMenus, a primitive that reads 0 when unset; a field added to tabMenus does not
         * appear here, since ThreeMenus does not extend it.
         */
        private int typeId;
        private int styleId;
        private String menuName;
        private String secondId;
        private String url;

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public int getStyleId() {
            return styleId;
        }

        public void setStyleId(int styleId) {
            this.styleId = styleId;
        }

        public String getMenuName() {
            return menuName;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        public String getSecondId() {
            return secondId;
        }

        public void setSecondId(String secondId) {
            this.secondId = secondId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
