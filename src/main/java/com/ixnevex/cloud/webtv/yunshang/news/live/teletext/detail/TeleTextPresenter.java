/*
 * Relays the video live detail both ways. Each request goes to a TeleTextModel, which the
 * constructor builds with this presenter as callback. Each model outcome is handed on to the view.
 * Only setError does more than forward.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextBean;

public class TeleTextPresenter implements TeleTextContract.TeleTextPresenter {
    private TeleTextContract.TeleTextView mView;
    private TeleTextModel mModel;

    public TeleTextPresenter(TeleTextContract.TeleTextView view) {
        mView = view;
        mModel = new TeleTextModel(this);
    }

    @Override
    public void getDetail(String id) {
        mModel.getDetail(id);
    }

    @Override
    public void getPraise(String id) {
        mModel.getPraise(id);
    }

    @Override
    public void addClick(String id) {
        // Nothing is reported back for this call; neither the presenter nor the view has a result
        // method for it.
        mModel.addClick(id);
    }

    @Override
    public void dofollow(String sceneId) {
        mModel.dofollow(sceneId);
    }

    @Override
    public void unfollow(String sceneId) {
        mModel.unfollow(sceneId);
    }

    @Override
    public void setError(int code, String msg) {
        // 0 goes to setNetError and 2 to setEmpty; 1 and any unlisted code go to setError.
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

    @Override
    public void setDetail(TeleTextBean bean) {
        mView.setDetail(bean);
    }

    @Override
    public void praiseSuccess(String count) {
        mView.praiseSuccess(count);
    }

    @Override
    public void praiseError(String msg) {
        mView.praiseError(msg);
    }

    @Override
    public void followSuccess(String msg, String sceneId) {
        // The scene id passes through to the view untouched, as does the message.
        mView.followSuccess(msg, sceneId);
    }

    @Override
    public void followError(String msg) {
        mView.followError(msg);
    }

    @Override
    public void unfollowSuccess(String msg, String sceneId) {
        // As with follow, the scene id goes to the view unchanged along with the message.
        mView.unfollowSuccess(msg, sceneId);
    }

    @Override
    public void unfollowError(String msg) {
        mView.unfollowError(msg);
    }
}
