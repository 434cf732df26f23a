/*
 * Declares the vote campaign MVP pair. The presenter asks for the detail, the catalog and the
 * player list of an id and sends votes. The view has an error and a success callback for each of
 * those three loads, plus an empty state and a vote info display.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.votecampaign;

import com.ixnevex.cloud.webtv.yunshang.entity.OffLineCampaignDetailBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VoteCampaignCatalogBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VoteInfoBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VotePlayerBean;

import java.util.List;

/**
 * MVP contract of the legacy vote campaign (its screen is not in the tree).
 */
public interface VoteCampaignContract {
    interface VoteCampaignPresenter {
        void start();

        void getDetailHttpInvoke(String id);

        void getCatalogHttpInvoke(String id);

        void getPlayerListHttpInvoke(String id);

        /**
         * All ids, playerId included, are strings. The view's only vote-related callback is
         * showVoteInfo; it has no vote error callback.
         */
        void voteForPlayer(String activityId, String playerName, String playerId);

        /**
         * scanActivity has no callback in the view.
         */
        void scanActivity(String id);
    }

    interface VoteCampaignView {
        void init();

        void detailError();

        void showEmpty();

        void detailSuccess(OffLineCampaignDetailBean bean);

        void catalogError();

        void showCatalog(List<VoteCampaignCatalogBean> list);

        void playerListError();

        void showPlayerList(List<VotePlayerBean> list);

        void showVoteInfo(VoteInfoBean bean);
    }
}
