/*
 * Declares the three roles of a video article: a model that fetches, bookmarks, counts and
 * comments on an article by id, a presenter that receives the model's results, and a view that
 * shows them. Requests go from view to presenter to model. Results come back from model to
 * presenter to view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.video;

import com.ixnevex.cloud.webtv.yunshang.entity.NormalNewsBean;

/**
 * Video article: the model and the presenter that receives its results. The screen that shows a
 * video article (route news_video) is not in the app.
 */
public interface VideoNewsContract {

    interface VideoNewsView {
        void setDetail(NormalNewsBean bean);

        void setError(String msg);

        void setEmpty(String msg);

        void setNetError(String msg);

        void collectSuccess(String msg);

        void collectError(String msg);

        void cancelCollect();

        void cancelCollectSuccess();

        void cancelCollectError(String msg);

        void sendSuccess(String msg);

        void sendError(String msg);
    }

    interface VideoNewsModel {
        void getDetail(String newsId);

        void collect(String newsId);

        void cancelCollect(String newsId);

        void count(String newsId);

        void sendComment(String title, String catalogId, String type, String id, String commentUser, String content);
    }

    interface VideoNewsPresenter {
        /**
         * Takes a numeric error code with its message, and the presenter picks from the code which
         * of the view's error methods to call.
         */
        void setError(int code, String msg);

        void setDetail(NormalNewsBean bean);

        void collectSuccess(String msg);

        void collectError(String msg);

        void cancelCollect();

        void cancelCollectSuccess();

        void cancelCollectError(String msg);

        void sendSuccess(String msg);

        void sendError(String msg);
    }
}
