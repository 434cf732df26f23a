package com.ixnevex.cloud.webtv.yunshang.entity.json;

import java.io.Serializable;

/**
 * A user's wallet: coins (absent for a new wallet), coins per yuan, cash balance in yuan, and the
 * WeChat account bound for payouts (empty when none is bound).
 */
public class IntegralUserInfoBean implements Serializable {
    private Integer currCoin;
    private int coinRate;
    private double currMoney;
    private String realname;

    public Integer getCurrCoin() {
        return currCoin;
    }

    public int getCoinRate() {
        return coinRate;
    }

    public double getCurrMoney() {
        return currMoney;
    }

    public String getRealname() {
        return realname;
    }
}
