/*
 * Splits an activity's comment tab into view, presenter and model for two requests: fetching
 * comments and sending a comment.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.comment;

import com.ixnevex.cloud.webtv.yunshang.entity.ActCommentBean;

import java.util.List;

/**
 * MVP contract of an activity's comment tab.
 */
public interface CommentListContract {
    interface CommentListView {
        void commentError(String msg);

        /**
         * isHead is passed along with a fetch error, a success and an empty result alike, so the
         * view can act on it in each case.
         */
        void getCommentError(String msg, boolean isHead);

        void onSuccess(List<ActCommentBean> data, boolean isHead);

        void commentSuccess(boolean isshow, String msg);

        void onEmpty(boolean isHead);
    }

    /**
     * The view has onEmpty, but the presenter has no matching callback.
     */
    interface CommentListPresenter {
        void commentError(String msg);

        void commentSuccess(boolean isshow, String msg);

        void getCommentError(String msg, boolean isHead);

        void onSuccess(List<ActCommentBean> data, boolean isHead);

        /**
         * The fetch is keyed by actId and commentId; it takes no page argument.
         */
        void getComment(int actId, int commentId);

        void sendComment(int actId, String content);
    }

    interface CommentListModel {
        void getComment(int actId, int commentId);

        void sendComment(int actId, String content);
    }
}
