/*
 * Sits between LuckDrawFragment and LuckDrawFragmentModel. Request methods from the view are
 * forwarded unchanged to the model this presenter creates, and result callbacks from the model are
 * forwarded to the view. Besides setPhaseError dropping its code, only setLive, setQueryInfoError
 * and queryTicketInfoError change anything on the way: the first derives a visibility flag, and
 * the other two choose the text shown from an error code.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw.fragment;

import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawInfoBean;
import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawLiveBean;
import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawPhaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;

import java.util.List;

public class LuckDrawFragmentPresenter implements LuckDrawFragmentContract.LuckDrawPresenter {

    private LuckDrawFragment mView;
    private LuckDrawFragmentModel mModel;

    LuckDrawFragmentPresenter(LuckDrawFragment view) {
        this.mView = view;
        // The model gets this presenter so its network callbacks can report back here.
        mModel = new LuckDrawFragmentModel(this);
    }

    @Override
    public void getTop(String sections) {
        mModel.getTop(sections);
    }

    @Override
    public void getLive(String catalogId, String type) {
        mModel.getLive(catalogId, type);
    }

    @Override
    public void setTop(boolean isShow, List<NewsBean> beanList) {
        mView.setTop(isShow, beanList);
    }

    @Override
    public void setLive(List<LuckDrawLiveBean> beanList) {
        // The flag is true only when the list exists and its first element has a non-null live
        // entry. Since the model passes only null or a non-empty list, get(0) is reached only on a
        // list with at least one element. Example: if the first bean's getMenuLive returns null,
        // the flag is false but the list is still passed on.
        mView.setLive((beanList != null && beanList.get(0) != null && beanList.get(0).getMenuLive() != null), beanList);
    }

    @Override
    public void getPhase() {
        mModel.getPhase();
    }

    @Override
    public void queryInfo(String phoneNum) {
        mModel.queryInfo(phoneNum);
    }

    @Override
    public void queryTicketInfo(String phoneNum) {
        mModel.queryTicketInfo(phoneNum);
    }

    @Override
    public void setQueryInfoSuccess(boolean isWinner, List<LuckDrawInfoBean> beanList) {
        mView.setQueryInfoSuccess(isWinner, beanList);
    }

    @Override
    public void setQueryInfoError(int code, String msg) {
        // Codes 0 and 1 show the model's message unchanged. Any other code falls back to a generic
        // failure text.
        switch (code) {
            case 0:
                mView.setQueryInfoError(msg);
                break;
            case 1:
                mView.setQueryInfoError(msg);
                break;
            default:
                mView.setQueryInfoError("查询失败！");
                break;
        }
    }

    @Override
    public void queryTicketInfoSuccess(List<LuckDrawInfoBean> beanList) {
        mView.queryTicketInfoSuccess(beanList);
    }

    @Override
    public void queryTicketInfoError(int code, String msg) {
        // Uses the same code-to-text mapping as setQueryInfoError, here for the ticket query.
        switch (code) {
            case 0:
                mView.queryTicketInfoError(msg);
                break;
            case 1:
                mView.queryTicketInfoError(msg);
                break;
            default:
                mView.queryTicketInfoError("查询失败！");
                break;
        }
    }

    @Override
    public void setPhase(LuckDrawPhaseBean bean) {
        mView.setPhase(bean);
    }

    @Override
    public void setPhaseError(int code, String msg) {
        // The code is ignored, so the view shows the message for both the network case (0) and the
        // data case (1).
        mView.setPhaseError(msg);
    }

    @Override
    public void commitInfo(String code, String codeNum, String sum, String date, String phoneNum, String businessName) {
        mModel.commitInfo(code, codeNum, sum, date, phoneNum, businessName);
    }

    /**
     * Carries the outcome of commitInfo through to the view.
     */
    @Override
    public void commentResult(boolean isSuccess, String msg) {
        mView.commentResult(isSuccess, msg);
    }

}
