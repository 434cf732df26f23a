/*
 * Carries the coupon detail of one goods item. The nested Article holds the title, cover, coupon
 * link, the two prices and the sales volume. Beside it sit a list of ShopDetailsBean rows bought
 * today and a page address. Field and accessor names keep the same underscored spellings.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The coupon details of one goods item: the item (article), the items bought today and the
 * address of its picture page.
 */
public class QuanDetailsBean implements Serializable {
    private Article article;
    /**
     * Elements are ShopDetailsBean, whose prices are Strings, unlike the double prices of Article,
     * so the two kinds of price are handled differently.
     */
    private List<ShopDetailsBean> today_buy;
    private String imgurl;

    public Article getArticle() {
        return article;
    }

    public void setArticle(Article article) {
        this.article = article;
    }

    public List<ShopDetailsBean> getToday_buy() {
        return today_buy;
    }

    public void setToday_buy(List<ShopDetailsBean> today_buy) {
        this.today_buy = today_buy;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    /** The goods item; the prices are numbers, as the coupon value is their difference. */
    public static class Article implements Serializable {
        private String title;
        private String cover;
        private String url_quan;
        /**
         * A missing price reads 0.0. Subtracting doubles, as in 39.9 minus 29.9, can leave a small
         * binary tail instead of exactly 10, so round to cents before showing the result.
         */
        private double price_pre;
        private double price_behind;
        /**
         * Kept as a String, so the sales figure must be parsed before any arithmetic or numeric
         * comparison.
         */
        private String volume;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getUrl_quan() {
            return url_quan;
        }

        public void setUrl_quan(String url_quan) {
            this.url_quan = url_quan;
        }

        public double getPrice_pre() {
            return price_pre;
        }

        public void setPrice_pre(double price_pre) {
            this.price_pre = price_pre;
        }

        public double getPrice_behind() {
            return price_behind;
        }

        public void setPrice_behind(double price_behind) {
            this.price_behind = price_behind;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }
    }
}
