/*
 * Declares the photo article screen's view, model and presenter roles. Requests for the detail,
 * the view count and collecting go from presenter to model. Outcomes come back through the
 * presenter to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.picturenews;

import com.ixnevex.cloud.webtv.yunshang.entity.PictureBean;

/**
 * Photo article: the screen, the model and the presenter between them.
 */
public interface PictureNewsContract {

    interface PictureNewsView {
        void setDetail(PictureBean bean);

        void setError(String msg);

        void setEmpty(String msg);

        void setNetError(String msg);

        void collectSuccess(String msg);

        void collectError(String msg);

        void cancelCollectSuccess();

        void cancelCollectError(String msg);

        void cancelCollect();
    }

    interface PictureNewsModel {
        void getDetail(String newsId);

        /**
         * Neither the presenter nor the view declares a result for count.
         */
        void count(String newsId);

        void collect(String newsId);

        void cancelCollect(String newsId);
    }

    interface PictureNewsPresenter {
        void getDetail(String newsId);

        void count(String newsId);

        void collect(String newsId);

        void cancelCollect(String newsId);

        void setDetail(PictureBean bean);

        /**
         * This single coded error fans out to three view calls: setNetError, setEmpty and
         * setError.
         */
        void setError(int code, String msg);

        void collectSuccess(String msg);

        void collectError(String msg);

        void cancelCollect();

        void cancelCollectSuccess();

        void cancelCollectError(String msg);
    }
}
