/*
 * The model's getSections takes the same catalog and type ids as the presenter's. The presenter's
 * setError carries a numeric code with the message, while the view offers separate error,
 * network-error and empty states.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw;

import com.ixnevex.cloud.webtv.yunshang.entity.SectionBean;

import java.util.List;

/**
 * MVP contract of the lottery page's section tabs (LuckDrawActivity and LuckDrawHomeFragment).
 */
public interface LuckDrawContract {
    interface LuckDrawView {
        void setDatas(List<SectionBean> beanList);

        void setError(String msg);

        void setNetError(String msg);

        void setEmpty();
    }

    interface LuckDrawPresenter {
        void getSections(String catalogId, String typeId);

        void setDatas(List<SectionBean> beanList);

        void setError(int code, String msg);
    }

    interface LuckDrawModel {
        void getSections(String catalogId, String typeId);
    }
}
