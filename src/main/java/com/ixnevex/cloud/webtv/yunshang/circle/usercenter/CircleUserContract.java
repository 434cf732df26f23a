/*
 * Declares both sides of a user's circle page: the view callbacks that receive the page data,
 * further items, and the outcome of each follow, block and shield-check request, and the model
 * requests that start them. CircleUserPresenter sits between, passing each request and each
 * callback on under the same name.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.usercenter;

import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleUCenter;

import java.util.List;

/**
 * A user's circle page: its view and its model (CircleUserModel).
 */
public interface CircleUserContract {

    interface CircleUserView {
        void getError(int kind, String msg);

        void getSuccess(JsonCircleUCenter.UCenter data);

        /**
         * Raw List: the element type is not fixed by this contract.
         */
        void setMoreInfo(List list);

        void followError(String msg);

        void followSuccess(String msg);

        void unFollowError(String msg);

        void unFollowSuccess(String msg);

        void blockError(String msg);

        void blockSuccess(String msg);

        void unBlockError(String msg);

        /**
         * Spelled this way in the presenter too, so a rename must change both.
         */
        void unBlockSuceess(String msg);

        void checkResult(int result, String msg);
    }

    interface CircleUserModel {
        void getCenterInfo(String userName, String dstUserName, String lastTopicId);

        void getMoreInfo(String userName, String dstUserName, String lastTopicId);

        void doFollow(String dstUserName);

        void undoFollow(String dstUserName);

        void doBlock(String dstUserName);

        void undoBlock(String dstUserName);

        void checkShield(String dstUsername);
    }
}
