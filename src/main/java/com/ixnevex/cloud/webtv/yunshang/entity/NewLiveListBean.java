/*
 * Groups the live hub's rows into three LiveRoomBean lists, one per kind, each with a getter and a
 * setter. A list that was never set stays null rather than empty, so check it before iterating.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The live hub: traditional programs, all-media lives and interactive rooms.
 */
public class NewLiveListBean implements Serializable {
    private List<LiveRoomBean> programList;
    private List<LiveRoomBean> liveNewsList;
    private List<LiveRoomBean> liveList;

    public List<LiveRoomBean> getProgramList() {
        return programList;
    }

    public void setProgramList(List<LiveRoomBean> programList) {
        this.programList = programList;
    }

    public List<LiveRoomBean> getLiveNewsList() {
        return liveNewsList;
    }

    public void setLiveNewsList(List<LiveRoomBean> liveNewsList) {
        this.liveNewsList = liveNewsList;
    }

    public List<LiveRoomBean> getLiveList() {
        return liveList;
    }

    public void setLiveList(List<LiveRoomBean> liveList) {
        this.liveList = liveList;
    }
}
