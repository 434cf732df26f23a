/*
 * Normal live detail roles: the presenter fetches by news id through the model, which reports a
 * bean, a network failure or another error back through the presenter to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.normal;

import com.ixnevex.cloud.webtv.yunshang.entity.LiveNormalBean;

public interface LiveNormalContract {

    interface LiveNormalView {
        void setNetError(String msg);

        void setError(String msg);

        void setData(LiveNormalBean bean);
    }

    interface LiveNormalPresenter {
        void getData(String newsId);

        void setNetError(String msg);

        void setError(String msg);

        void setData(LiveNormalBean bean);
    }

    interface LiveNormalModel {
        void getData(String newsId);
    }
}
