/*
 * Declares the self-media article's three roles. The view shows detail, comments, comment sending
 * and their error states. The model fetches detail and comments, counts a click and sends a
 * comment. The presenter forwards requests and maps the model's coded failures to view calls.
 */
package com.ixnevex.cloud.webtv.yunshang.news.catchnews;

import com.ixnevex.cloud.webtv.yunshang.entity.CatchSmallBean;

import java.util.List;

/**
 * Self-media article: the screen, the model and the presenter between them.
 */
public interface CatchNewsContract {

    interface CatchNewsView {
        void setDetail(CatchSmallBean bean);

        void setEmpty(String msg);

        void setError(String msg);

        void setNetError(String msg);

        /**
         * isMore marks a page after the first; isSelf is a flag the presenter's setComment does
         * not carry, so the presenter must supply it.
         */
        void setComment(List<CatchSmallBean.Comments> beanList, boolean isMore, boolean isSelf);

        void setCommentError(String msg);

        void setCommentEmpty(String msg);

        void setCommentMessage(String msg);

        void setLog(String msg);

        void sendSuccess(String msg);

        void sendError(String msg);
    }

    interface CatchNewsModel {
        void count(String newsId);

        void getDetail(String newsId);

        void getComment(String page, String size, String newsId);

        void sendComment(String newsId, String content, String userName, String nickName, String headicon);
    }

    interface CatchNewsPresenter {
        void count(String newsId);

        void getDetail(String newsId);

        void getComment(String page, String size, String newsId);

        void sendComment(String newsId, String content, String userName, String nickName, String headicon);

        void setDetail(CatchSmallBean bean);

        void setDetailError(int code, String msg);

        void setComment(List<CatchSmallBean.Comments> beanList, boolean isMore);

        /**
         * Also takes the page flag, so a failure on a later page can be reported differently from
         * one on the first.
         */
        void setCommentError(int code, boolean isMore, String msg);

        void sendSuccess(String msg);

        void sendError(String msg);
    }
}
