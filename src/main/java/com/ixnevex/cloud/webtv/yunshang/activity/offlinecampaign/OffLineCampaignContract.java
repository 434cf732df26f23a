/*
 * Declares the offline campaign MVP pair: a presenter that takes requests keyed by string ids, and
 * a view with separate error and success callbacks for the detail, comment, album and
 * comment-sending requests.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.offlinecampaign;

import com.ixnevex.cloud.webtv.yunshang.entity.CampaignCommentBean;
import com.ixnevex.cloud.webtv.yunshang.entity.OffLineCampaignAlbumsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.OffLineCampaignDetailBean;

import java.util.List;

/**
 * MVP contract of the legacy offline campaign (its screen is not in the tree).
 */
public interface OffLineCampaignContract {
    interface OffLineCampaignPresenter {
        void start();

        void detailHttpInvoke(String id);

        /**
         * The ids and the page number all travel as strings, so callers convert numbers before
         * calling.
         */
        void commentHttpInvoke(String activityId, String page, String commentId, String type);

        void albumsHttpInvoke(String id);

        void sendComment(String username, String comment, String activityId, String type);

        /**
         * scanActivity has no matching callback in the view.
         */
        void scanActivity(String id);
    }

    /**
     * The detail request can end three ways here: showError, showEmpty or showSuccess with a bean.
     */
    interface OffLineCampaignView {
        void init();

        void showLog(String log);

        void showError();

        void showEmpty();

        void showSuccess(OffLineCampaignDetailBean bean);

        void showCommentError();

        void showCommentSuccess(List<CampaignCommentBean> list);

        void showAlbumsError();

        void showAlbums(List<OffLineCampaignAlbumsBean> list);

        void sendCommentError();

        void sendCommentSuccess();
    }
}
