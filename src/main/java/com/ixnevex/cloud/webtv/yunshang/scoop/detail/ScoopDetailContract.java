/*
 * Declares the view, presenter and model for one scoop post. The view asks by int id, the model
 * fetches the post, and the presenter hands back either the post or an error message.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;

/**
 * One scoop post, opened from a list by its id.
 */
public interface ScoopDetailContract {

    interface ScoopDetailView {
        void setData(ScoopListBean bean);

        void setError(String msg);
    }

    interface ScoopDetailPresenter {
        void getData(int id);

        void setData(ScoopListBean bean);

        void setError(String msg);
    }

    interface ScoopDetailModel {
        void getData(int id);
    }
}
