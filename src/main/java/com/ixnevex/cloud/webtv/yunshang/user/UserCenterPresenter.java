/*
 * Relays between the user-centre fragment and its model: requests from the view go to the model,
 * and the model's results go back to the view unchanged.
 */
package com.ixnevex.cloud.webtv.yunshang.user;

import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawAdvBean;

import java.util.List;

public class UserCenterPresenter implements UserCenterContract.UserCenterPresenter {

    private UserCenterFragment mView;
    private UserCenterModel mModel;

    /**
     * Creating the model here and passing this makes the presenter the route by which the model's
     * callbacks reach the fragment.
     */
    UserCenterPresenter(UserCenterFragment mView) {
        this.mView = mView;
        mModel = new UserCenterModel(this);
    }

    /**
     * 提交邀请码
     *
     * @param code 邀请码
     */
    @Override
    public void sendCode(String code) {
        mModel.sendCode(code);
    }

    /**
     * 提交成功
     *
     * @param s 成功消息
     */
    @Override
    public void sendSuccess(String s) {
        mView.sendSuccess(s);
    }

    /**
     * 提交失败
     *
     * @param s 失败消息
     */
    @Override
    public void sendError(String s) {
        mView.sendError(s);
    }

    /**
     * 获取轮播广告
     */
    @Override
    public void getAdvData() {
        mModel.getAdvData();
    }

    /**
     * 设置轮播广告
     *
     * @param list 轮播广告List
     */
    @Override
    public void setAdvList(List<LuckDrawAdvBean> list) {
        mView.setAdvList(list);
    }

}
