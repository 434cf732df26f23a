/*
 * Splits the voting tab into view, presenter and model for four requests: a page of players,
 * players by time, a vote and a search. List results, votes and searches each have their own
 * success and error callbacks in the view.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.list;

import com.ixnevex.cloud.webtv.yunshang.entity.PlayerVOBean;

import java.util.List;

/**
 * MVP contract of the voting tab (player list).
 */
public interface PlayerListContract {
    interface PlayerListView {
        void onError(String errorMsg);

        void onSuccess(List<PlayerVOBean> players);

        void onEmpty();

        void notData();

        void onVoteError(String message);

        void onVoteSuccess();

        void onSearchError(String message);

        void onSearchSuccess(List<PlayerVOBean> players);
    }

    interface PlayerListPresenter {
        void onError(int type, String error);

        /**
         * The page string comes back with the data. For list outcomes the view offers onSuccess,
         * onEmpty and notData.
         */
        void onSuccess(List<PlayerVOBean> data, String page);

        void getData(String actId, String page, String type);

        /**
         * Takes a playerId in the place where getData takes a page.
         */
        void getPlayerListByTime(String actId, String playerId, String type);

        /**
         * Vote ids are typed int and Integer, while the list requests pass actId as a String.
         */
        void vote(int actId, String userName, Integer playerId);

        void onVoteSuccess();

        void searchData(String actId, String text);

        void onSearchSuccess(List<PlayerVOBean> data);
    }

    interface PlayerListModel {
        void getPlayerLiset(String actId, String page, String type);

        void getPlayerListByTime(String actId, String playerId, String type);

        void vote(int actId, String userName, Integer playerId);

        void searchData(String actId, String text);
    }
}
