package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * An album image of a legacy campaign (CMS getActivityAlbums); read only through Gson.
 */
public class OffLineCampaignAlbumsBean implements Serializable {
}
