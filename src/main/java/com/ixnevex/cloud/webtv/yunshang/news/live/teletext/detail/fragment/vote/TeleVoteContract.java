/*
 * MVP contract of the live page's vote tab. The view receives either an error message or a
 * TeleVoteBean. The presenter's setError and setDetail match the view's methods of the same names,
 * and onDestroy ends its use.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.vote;

import android.app.Activity;

import com.ixnevex.cloud.webtv.yunshang.entity.TeleVoteBean;

public interface TeleVoteContract {

    interface TeleVoteView {
        void setError(String msg);

        void setDetail(TeleVoteBean data);
    }

    interface TeleVotePresenter {
        void getData(Activity activity, String actId, String linkId);

        void setError(String msg);

        void setDetail(TeleVoteBean data);

        void onDestroy();
    }

    interface TeleVoteModel {
        void getData(String actId, String linkId, String userName);
    }
}
