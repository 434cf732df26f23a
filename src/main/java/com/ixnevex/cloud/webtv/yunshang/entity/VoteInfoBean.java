package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * The reply to a legacy vote (CMS voteActivityPlayer); read only through Gson.
 */
public class VoteInfoBean implements Serializable {
}
