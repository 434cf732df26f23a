/*
 * getMine takes a brokeId and an isPrivate flag. The list arrives as setData with an isMore flag,
 * and the presenter's setError keeps an int code, which the view's setError, setNetError and
 * setEmpty do not take.
 */
package com.ixnevex.cloud.webtv.yunshang.user.scoop.mine;

import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;

import java.util.List;

/**
 * My posts, public (isPrivate "0") or private ("1").
 */
public interface ScoopMineContract {

    interface ScoopMineView {
        void setData(List<ScoopListBean> beanList, boolean isMore);

        void setError(String msg);

        void setNetError(String msg);

        void setEmpty(String msg);

        void showMessage(String msg);

        void showLog(String msg);
    }

    interface ScoopMinePresenter {
        void getMine(String brokeId, String isPrivate);

        void setData(List<ScoopListBean> beanList, boolean isMore);

        void setError(int code, String msg);
    }

    interface ScoopMineModel {
        void getMine(String brokeId, String isPrivate);
    }
}
