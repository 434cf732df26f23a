/*
 * Routes the player-list view's requests to a PlayerListModel it owns and turns the model's
 * callbacks into view updates. Error categories pick which view error method runs, and empty lists
 * are told apart from real data before the view sees them.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.list;

import com.ixnevex.cloud.webtv.yunshang.entity.PlayerVOBean;

import java.util.List;

public class PlayerListPresenter implements PlayerListContract.PlayerListPresenter {

    private final PlayerListContract.PlayerListView mView;
    private final PlayerListModel mModel;

    public PlayerListPresenter(PlayerListContract.PlayerListView info) {
        this.mView = info;
        mModel = new PlayerListModel(this);
    }

    // type: 1 列表, 2 投票, 3 搜索
    @Override
    public void onError(int type, String error) {
        // Any category other than 1, 2 or 3 is dropped without notifying the view.
        if (type == 1)
            mView.onError(error);
        else if (type == 2)
            mView.onVoteError(error);
        else if (type == 3)
            mView.onSearchError(error);
    }

    @Override
    public void onSuccess(List<PlayerVOBean> data, String page) {
        // A null or empty list on page "1" means the activity has no players; on a later page it
        // means paging has ended; page must not be null here.
        if (data == null || data.size() == 0) {
            if (page.equals("1"))
                mView.onEmpty();
            else
                mView.notData();
        } else
            mView.onSuccess(data);
    }

    @Override
    public void getData(String actId, String page, String type) {
        mModel.getPlayerLiset(actId, page, type);
    }

    @Override
    public void getPlayerListByTime(String actId, String playerId, String type) {
        mModel.getPlayerListByTime(actId, playerId, type);
    }

    @Override
    public void vote(int actId, String userName, Integer playerId) {
        mModel.vote(actId, userName, playerId);
    }

    @Override
    public void onVoteSuccess() {
        mView.onVoteSuccess();
    }

    @Override
    public void searchData(String actId, String text) {
        mModel.searchData(actId, text);
    }

    @Override
    public void onSearchSuccess(List<PlayerVOBean> data) {
        // An empty search result is shown as a search error rather than as an empty list.
        if (data == null || data.size() == 0)
            mView.onSearchError("没有查询到相关信息");
        else
            mView.onSearchSuccess(data);

    }
}
