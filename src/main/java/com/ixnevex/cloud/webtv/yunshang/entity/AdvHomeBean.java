package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A group of adverts at one position (home advert strip, list and detail adverts).
 */
public class AdvHomeBean implements Serializable {
    private String position;
    private List<AdvertiseBean> advertise;

    public String getPosition() { return position; }
    public List<AdvertiseBean> getAdvertise() { return advertise; }
}
