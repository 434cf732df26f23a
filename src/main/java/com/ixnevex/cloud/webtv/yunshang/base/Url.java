package com.ixnevex.cloud.webtv.yunshang.base;

/**
 * Server addresses read through constants by the news screens (coupon shop, invoice lottery and
 * news complaints).
 */
public class Url {
    /** Coupon shop: the tag list of the shop home. */
    public static final String TAG_URL = "http://coupon.example/App_Config/coupon/tagList";
    /** Coupon shop: one item's coupon details (item_id). */
    public static final String QUAN_DETAILS = "http://coupon.example/App_Config/coupon/quanDetails";
    /** Coupon shop: the goods of one album (a tag of the shop home), paged (albumId, page). */
    public static final String ALBUM_SHOP = "http://coupon.example/App_Config/coupon/albumShop";
    /** Coupon shop: the goods of a main tag and sub tag, sorted and paged (mainTag, subTag, sort, page). */
    public static final String TAG_SHOP = "http://coupon.example/App_Config/coupon/tagShop";
    /** Invoice lottery: the current phase (siteId). */
    public static final String LUCK_DRAW_PHASE = "http://conf.example/App_Config/luckDraw/phase";
    /** Invoice lottery: winners for a phone number (siteId, phoneNum, lastId). */
    public static final String QUERY_LUCK_DRAW_INFO = "http://conf.example/App_Config/luckDraw/queryInfo";
    /** Invoice lottery: the invoices of a phone number (siteId, phoneNum, lastId). */
    public static final String QUERY_LUCK_DRAW_TICKETS = "http://conf.example/App_Config/luckDraw/queryTickets";
    /** Invoice lottery: submit an invoice. */
    public static final String LUCK_DRAW_ADD = "http://conf.example/App_Config/luckDraw/add";
    /** Error report on a news item. */
    public static final String NEWS_COMPLAIN_URL = "http://conf.example/App_Config/news/complain";
}
