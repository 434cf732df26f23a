package com.ixnevex.cloud.webtv.yunshang.config;

/**
 * Site values sent with requests. SITE_NAME and LUCK_DRAW_URL are replaced from the server config.
 */
public class ChannelConfig {
    public static String SITE_NAME = "yunshang";
    public static String LUCK_DRAW_URL = "";
    public static String COMPLAIN_URL = "http://conf.example/App_Config/complain/";
}
