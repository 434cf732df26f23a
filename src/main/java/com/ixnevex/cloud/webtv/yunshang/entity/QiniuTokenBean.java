package com.ixnevex.cloud.webtv.yunshang.entity;

/**
 * An upload token and the host that serves the uploaded files.
 */
public class QiniuTokenBean {
    private String token;
    private String host;

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getHost() { return host; }
    public void setHost(String host) { this.host = host; }
}
