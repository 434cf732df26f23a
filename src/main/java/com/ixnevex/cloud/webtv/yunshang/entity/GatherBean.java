package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * One entry of the home feed (app/polNews). {@code type} names the field that is filled:
 * 1 top, 2/3/4 news, 5 adv, 6/7/8 catalog, 9 liveNews, 10 topicInfo, 11 circleTag,
 * 12 brokeNewsPlate, 13 brokeNews, 14 activity.
 */
public class GatherBean implements Serializable {
    private String type;
    private HomeBean.TopNews top;
    private NewsBean news;
    private AdvertiseBean adv;
    private UnionBean catalog;
    private TeleTextBean liveNews;
    private CircleHomeBean topicInfo;
    private CircleHomeBean.TagList circleTag;
    private ScoopTopicBean brokeNewsPlate;
    private ScoopListBean brokeNews;
    private ActDetailsBean activity;

    public String getType() { return type; }
    public HomeBean.TopNews getTop() { return top; }
    public NewsBean getNews() { return news; }
    public AdvertiseBean getAdv() { return adv; }
    public UnionBean getCatalog() { return catalog; }
    public TeleTextBean getLiveNews() { return liveNews; }
    public CircleHomeBean getTopicInfo() { return topicInfo; }
    public CircleHomeBean.TagList getCircleTag() { return circleTag; }
    public ScoopTopicBean getBrokeNewsPlate() { return brokeNewsPlate; }
    public ScoopListBean getBrokeNews() { return brokeNews; }
    public ActDetailsBean getActivity() { return activity; }
}
