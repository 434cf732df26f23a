package com.ixnevex.cloud.webtv.yunshang.entity.json;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of cashLimit: the amounts (yuan) that may be withdrawn.
 */
public class JsonCashLimit implements Serializable {
    private int code;
    private String msg;
    private List<Integer> data;

    public int getCode() {
        return code;
    }

    public List<Integer> getData() {
        return data;
    }
}
