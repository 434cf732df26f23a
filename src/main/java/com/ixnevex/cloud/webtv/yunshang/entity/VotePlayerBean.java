package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * A player of a legacy vote campaign (CMS getActivityPlayerList); read only through Gson.
 */
public class VotePlayerBean implements Serializable {
}
