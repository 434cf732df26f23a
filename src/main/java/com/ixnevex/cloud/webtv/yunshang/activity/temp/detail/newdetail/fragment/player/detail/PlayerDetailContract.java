/*
 * Splits the player detail screen into view, presenter and model for loading one player and voting
 * for that player.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.PlayerVOBean;

/**
 * MVP contract of the player detail screen.
 */
public interface PlayerDetailContract {
    interface PlayerDetailView {
        void onError(String msg);

        void onVoteError(String msg);

        void onSuccess(PlayerVOBean data);

        void voteSuccess();
    }

    interface PlayerDetailPresenter {
        /**
         * Errors reach the presenter with an int flag, while the view splits them into onError and
         * onVoteError.
         */
        void onError(int flag, String error);

        void onSuccess(PlayerVOBean playerVOBean);

        void getPlayerDeatil(String playerId);

        /**
         * The presenter's vote takes a String named sub and an Integer subjectId. The model's vote
         * takes phoneNum and playerId in the same positions.
         */
        void vote(Integer actId, String sub, Integer subjectId);

        void onVoteSuccess();
    }

    interface PlayerDetailModel {
        void getPlayerDetail(String playerId);

        void vote(Integer actId, String phoneNum, Integer playerId);
    }
}
