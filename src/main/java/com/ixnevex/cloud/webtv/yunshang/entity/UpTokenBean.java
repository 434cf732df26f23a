package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * The scoop upload token: the Qiniu token and the prefix (host) the uploaded files are served
 * from.
 */
public class UpTokenBean implements Serializable {
    private String uptoken;
    private String prefix;

    public String getUptoken() { return uptoken; }
    public void setUptoken(String uptoken) { this.uptoken = uptoken; }
    public String getPrefix() { return prefix; }
    public void setPrefix(String prefix) { this.prefix = prefix; }
}
