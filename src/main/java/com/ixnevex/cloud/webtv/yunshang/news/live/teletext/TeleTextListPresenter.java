/*
 * Relays the all-media list: getDatas goes to a TeleTextListModel created with this presenter as
 * callback, and results come back through here to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext;

import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextBean;

import java.util.List;

/**
 * Shared by the all-media list activity and its home-tab fragment.
 */
public class TeleTextListPresenter implements TeleTextListContract.TeleTextListPresenter {
    private TeleTextListContract.TeleTextListView mView;
    private TeleTextListModel mModel;

    public TeleTextListPresenter(TeleTextListContract.TeleTextListView view) {
        mView = view;
        mModel = new TeleTextListModel(this);
    }

    @Override
    public void getDatas() {
        mModel.getDatas();
    }

    @Override
    public void setDatas(List<TeleTextBean> beanList) {
        mView.setDatas(beanList);
    }

    @Override
    public void setError(int code, String msg) {
        // Code 0 shows the no-network state and 2 the empty state; 1 and any unlisted code fall
        // through to the generic setError.
        switch (code) {
            case 0:
                mView.setNetError(msg);
                break;
            case 2:
                mView.setEmpty(msg);
                break;
            default:
                mView.setError(msg);
                break;
        }
    }
}
