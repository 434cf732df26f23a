/*
 * Declares the three roles of the standard article screen. The presenter takes each request, hands
 * it to the model, and relays the outcome to the view. Detail, comments, adverts, collect, like
 * and sending a comment each end in a success call or an error call. count has none.
 */
package com.ixnevex.cloud.webtv.yunshang.news.normal;

import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NormalNewsBean;

import java.util.List;

/**
 * Standard article: the screen, the model and the presenter between them.
 */
public interface NormalNewsContract {

    /**
     * Callbacks the presenter makes on the screen, one per outcome.
     */
    interface NormalView {
        void commentSuccess(List<NormalNewsBean.ArticleComment> beanList);

        /**
         * The presenter passes this code through unchanged.
         */
        void commentError(int code, String errorInfo);

        void setDetail(NormalNewsBean bean);

        void detailError(String errorInfo);

        void showEmpty(String errorInfo);

        void collectSuccess(String errorInfo);

        void collectError(String errorInfo);

        void cancelCollectSuccess();

        void cancelCollectError(String errorInfo);

        void likeSuccess();

        void likeError(String errorInfo);

        void cancelLikeSuccess();

        void cancelLikeError(String errorInfo);

        void sendSuccess(String errorInfo);

        void sendError(String errorInfo);

        void setAdv(List<AdvHomeBean> beanList);

        void advError();

        /**
         * Takes no ID or message, unlike cancelCollectSuccess; the presenter's cancelCollect()
         * calls it.
         */
        void cancelCollect();
    }

    interface NormalModel {
        void getDetail(String newsId);

        void getComment(String newsId);

        void getAdv(String catalogId);

        /**
         * No role declares a result callback for count.
         */
        void count(String newsId);

        void collect(String newsId);

        void cancelCollect(String newsId);

        void like(String newsId);

        void cancelLike(String newsId);

        /**
         * The article's title and catalog data travel with the comment, together with its author
         * and text.
         */
        void sendComment(String title, String catalogId, String catalogType,
                         String articleId, String commentUser, String content);
    }

    interface NormalPresenter {
        void getDetail(String newsId);

        void getComment(String newsId);

        void getAdv(String catalogId);

        void count(String newsId);

        void collect(String newsId);

        void cancelCollect(String newsId);

        void like(String newsId);

        void cancelLike(String newsId);

        void sendComment(String title, String catalogId, String catalogType,
                         String articleId, String commentUser, String content);

        void setDetail(NormalNewsBean bean);

        /**
         * Carries a code that the view's detailError lacks; the presenter turns it into one of two
         * view calls.
         */
        void detailError(int code, String errorInfo);

        void commentSuccess(List<NormalNewsBean.ArticleComment> beanList);

        void commentError(int code, String errorInfo);

        void setAdv(List<AdvHomeBean> beanList);

        void advError();

        void collectSuccess(String msg);

        void collectError(String msg);

        void cancelCollect();

        void cancelCollectSuccess();

        void cancelCollectError(String msg);

        void likeSuccess();

        void likeError(String msg);

        void cancelLikeSuccess();

        void cancelLikeError(String msg);

        void sendSuccess(String msg);

        void sendError(String msg);
    }
}
