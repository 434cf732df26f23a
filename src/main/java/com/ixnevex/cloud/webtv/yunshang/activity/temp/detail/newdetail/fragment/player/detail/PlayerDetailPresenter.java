/*
 * Relays player detail and vote requests from the view to PlayerDetailModel, and routes the
 * model's callbacks back to the view. The model is built with this presenter as its callback
 * target, so results come back through onSuccess, onVoteSuccess and onError.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.PlayerVOBean;

public class PlayerDetailPresenter implements PlayerDetailContract.PlayerDetailPresenter {

    private final PlayerDetailContract.PlayerDetailView mView;
    private final PlayerDetailModel model;

    PlayerDetailPresenter(PlayerDetailContract.PlayerDetailView playerDetailView) {
        this.mView = playerDetailView;
        model = new PlayerDetailModel(this);
    }

    @Override
    public void onError(int flag, String error) {
        // Only flag 1 reaches the view's onError. Every other value, including 0 and negatives, is
        // treated as a vote error.
        if (flag == 1) {
            mView.onError(error);
        } else {
            mView.onVoteError(error);
        }
    }

    @Override
    public void onSuccess(PlayerVOBean playerVOBean) {
        mView.onSuccess(playerVOBean);
    }

    @Override
    public void getPlayerDeatil(String playerId) {
        model.getPlayerDetail(playerId);
    }

    @Override
    public void vote(Integer actId, String sub, Integer subjectId) {
        model.vote(actId, sub, subjectId);
    }

    @Override
    public void onVoteSuccess() {
        mView.voteSuccess();
    }
}
