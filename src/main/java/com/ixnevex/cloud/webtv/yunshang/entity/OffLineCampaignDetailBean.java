package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * The detail of a legacy campaign (CMS getActivityDetails); read only through Gson.
 */
public class OffLineCampaignDetailBean implements Serializable {
}
