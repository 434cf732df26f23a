package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * A comment of a legacy campaign (CMS getCommentList); read only through Gson.
 */
public class CampaignCommentBean implements Serializable {
}
