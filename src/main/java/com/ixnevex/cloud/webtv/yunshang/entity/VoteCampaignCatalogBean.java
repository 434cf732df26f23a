package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * A catalogue entry of a legacy vote campaign (CMS getActivityCatalog); read only through Gson.
 */
public class VoteCampaignCatalogBean implements Serializable {
}
