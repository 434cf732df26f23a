/*
 * Read-only wrapper shared by the winner and invoice queries: a status code, a message and a list
 * of LuckDrawInfoBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the invoice lottery's winner and invoice queries.
 */
public class JsonLuckDrawQueryInfo implements Serializable {
    private int code;
    private String msg;
    /**
     * Null until filled.
     */
    private List<LuckDrawInfoBean> data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<LuckDrawInfoBean> getData() { return data; }
}
