package com.ixnevex.cloud.webtv.yunshang.user;

import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawAdvBean;

import java.util.List;

/**
 * The user centre: submit an invite code, load the lucky-draw banners.
 */
public interface UserCenterContract {

    interface UserCenterView {
        void sendSuccess(String msg);

        void sendError(String msg);

        void setAdvList(List<LuckDrawAdvBean> list);
    }

    interface UserCenterPresenter {
        void sendCode(String code);

        void sendSuccess(String msg);

        void sendError(String msg);

        void getAdvData();

        void setAdvList(List<LuckDrawAdvBean> list);
    }

    interface UserCenterModel {
        void sendCode(String code);

        void getAdvData();
    }
}
