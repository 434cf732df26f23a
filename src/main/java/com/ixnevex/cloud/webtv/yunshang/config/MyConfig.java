package com.ixnevex.cloud.webtv.yunshang.config;

/**
 * Fixed values of the encrypted APIs: the API version and the key of the requests that have no
 * timestamp key.
 */
public class MyConfig {
    public static final String version = "1";
    public static final String codeKey = "KEY_PREFIXcodeKEY_SUFFIX";
}
