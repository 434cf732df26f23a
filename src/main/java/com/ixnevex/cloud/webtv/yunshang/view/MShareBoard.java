/*
 * Bottom popup panel that offers share targets, optional tool buttons (text size, collect) and an
 * optional feedback entry for one piece of content. Each constructor stores the content's id,
 * title, image, description and type, then calls bindEvent. bindEvent sets onClick as every
 * button's listener and shows or hides the tool and feedback rows. The constructors differ only in
 * which rows they enable. onClick dismisses the panel first, then sends share taps to ShareUtils
 * with a target name, passes text-size and collect taps to the ShareToolListener, and routes
 * feedback taps through a login check.
 */
package com.ixnevex.cloud.webtv.yunshang.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.ShareUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;

import razerdp.basepopup.BasePopupWindow;

public class MShareBoard extends BasePopupWindow implements View.OnClickListener {
    /**
     * Assigned only in onCreatePopupView; bindEvent and the view lookups below all depend on it.
     */
    private View popupView;//内容视图
    private String mNewsId;
    private String mTitle;
    private String mImg;
    private String mDes;
    private int mType;
    /**
     * hasCollection decides whether the collect button is shown, and isCollected picks its label
     * and icon and is passed back to collectChange.
     */
    private boolean hasCollection = false;
    private boolean isCollected = false;
    /**
     * Must be set through setToolListener before the text-size or collect buttons are tapped,
     * because onClick calls it directly.
     */
    private ShareToolListener toolListener;
    private Activity activity;

    /**
     * Plain share panel: the tool row and feedback row are both hidden.
     */
    public MShareBoard(Activity context, String newsId, String title, String img, String description, int type) {
        super(context);
        activity = context;
        mNewsId = newsId;
        mTitle = title;
        mImg = img;
        mDes = description;
        mType = type;
        bindEvent(false, false);
    }

    /**
     * Share panel whose feedback row is shown when hasFeedback is true; the tool row stays hidden.
     */
    public MShareBoard(Activity context, String newsId, String title, String img, String description, int type, boolean hasFeedback) {
        super(context);
        activity = context;
        mNewsId = newsId;
        mTitle = title;
        mImg = img;
        mDes = description;
        mType = type;
        bindEvent(false, hasFeedback);
    }

    /**
     * Share panel with the tool row shown; the two flags decide the collect button's visibility
     * and state.
     */
    public MShareBoard(Activity context, String newsId, String title, String img, String description, int type, boolean hasCollect, boolean isCollect) {
        super(context);
        activity = context;
        mNewsId = newsId;
        mTitle = title;
        mImg = img;
        mDes = description;
        mType = type;
        hasCollection = hasCollect;
        isCollected = isCollect;
        bindEvent(true, false);
    }

    public void setToolListener(ShareToolListener toolListener) {
        this.toolListener = toolListener;
    }

    public interface ShareToolListener {

        void textSizeChange();

        /**
         * Receives the collect state from before the tap, so the listener decides whether to
         * collect or uncollect and must update the panel itself.
         */
        void collectChange(boolean isCollected);
    }

    @Override
    protected Animation initShowAnimation() {
        // Slides up from one parent height below into place over 500 ms; the exit animation runs
        // the same move in reverse.
        return getTranslateVerticalAnimation(1f, 0, 500);
    }

    @Override
    protected Animation initExitAnimation() {
        return getTranslateVerticalAnimation(0, 1f, 500);
    }

    @Override
    public View getClickToDismissView() {
        return popupView.findViewById(R.id.click_to_dismiss);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreatePopupView() {
        // Inflated without a parent, so the popup library attaches the view itself.
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.shareboard_popup, null);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.popup_anima);
    }

    private void bindEvent(boolean isTop, boolean hasFeedback) {
        // If onCreatePopupView has not run yet, nothing is bound and every row keeps its layout
        // default.
        if (popupView == null) return;
        popupView.findViewById(R.id.share_qq).setOnClickListener(this);
        popupView.findViewById(R.id.share_wechat).setOnClickListener(this);
        popupView.findViewById(R.id.share_circle).setOnClickListener(this);
        popupView.findViewById(R.id.share_link).setOnClickListener(this);
        popupView.findViewById(R.id.share_text).setOnClickListener(this);
        popupView.findViewById(R.id.share_collect).setOnClickListener(this);
        popupView.findViewById(R.id.share_feedback).setOnClickListener(this);
        popupView.findViewById(R.id.share_feedback_two).setOnClickListener(this);
        popupView.findViewById(R.id.cancel).setOnClickListener(this);

        if (isTop) {
            popupView.findViewById(R.id.tool_layout).setVisibility(View.VISIBLE);
            TextView collect = popupView.findViewById(R.id.share_collect);
            // With collection support, the button shows 已收藏 or 收藏 with the matching icon and
            // index_tv is hidden; without it, the button is hidden and index_tv is shown.
            if (hasCollection) {
                if (isCollected) {
                    collect.setText("已收藏");
                    collect.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), R.drawable.share_collect_on_icon), null, null);
                } else {
                    collect.setText("收藏");
                    collect.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), R.drawable.share_collect_off_icon), null, null);
                }
                collect.setVisibility(View.VISIBLE);
                popupView.findViewById(R.id.index_tv).setVisibility(View.GONE);
            } else {
                collect.setVisibility(View.GONE);
                popupView.findViewById(R.id.index_tv).setVisibility(View.VISIBLE);
            }
        } else {
            popupView.findViewById(R.id.tool_layout).setVisibility(View.GONE);
        }

        if (hasFeedback) {
            popupView.findViewById(R.id.feedback_layout).setVisibility(View.VISIBLE);
        } else {
            popupView.findViewById(R.id.feedback_layout).setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // Runs for every tap, so the panel closes before any share, tool or feedback action
        // starts.
        dismiss();
        switch (v.getId()) {
            //微信分享
            case R.id.share_wechat:
                // ShareUtils receives a target name (WeiXin, Circle, QQ or Link) plus the stored
                // content fields and the host activity.
                ShareUtils.getInstance().goSingleShare("WeiXin", mNewsId, mType, mDes, mTitle, mImg, activity);
                break;
            //微信朋友圈
            case R.id.share_circle:
                ShareUtils.getInstance().goSingleShare("Circle", mNewsId, mType, mDes, mTitle, mImg, activity);
                break;
            //qq分享
            case R.id.share_qq:
                ShareUtils.getInstance().goSingleShare("QQ", mNewsId, mType, mDes, mTitle, mImg, activity);
                break;
            //取消按钮
            case R.id.cancel:
                dismiss();
                break;
            case R.id.share_link:
                ShareUtils.getInstance().goSingleShare("Link", mNewsId, mType, mDes, mTitle, mImg, activity);
                break;
            case R.id.share_text:
                toolListener.textSizeChange();
                break;
            case R.id.share_collect:
                // Collecting needs a non-empty userName config value; otherwise the login screen
                // opens instead.
                if (StringUtils.isNotEmpty((String) AppContext.getApp().getConValue("userName"))) {
                    toolListener.collectChange(isCollected);
                } else {
                    RouterManager.routerLogin(getContext(), 0);
                }
                break;

            case R.id.share_feedback:
                // Both feedback buttons behave the same way. Once LoginUtils reports a login, they
                // open the news_complain route with the title, id and type; otherwise they open
                // the login screen.
                LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin) {
                            Router.build("news_complain").with("title", mTitle).with("id", mNewsId).with("type", mType).go(activity);
                        } else {
                            RouterManager.routerLogin(activity, 0);
                        }
                    }

                    @Override
                    public void error(String msg) {

                    }
                });
                break;
            case R.id.share_feedback_two:
                LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin) {
                            Router.build("news_complain").with("title", mTitle).with("id", mNewsId).with("type", mType).go(activity);
                        } else {
                            RouterManager.routerLogin(activity, 0);
                        }
                    }

                    @Override
                    public void error(String msg) {

                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Moves on the Y axis only, with offsets as fractions of the parent's size; start 1f and end 0
     * move from one full parent height below to the resting position.
     */
    private static Animation getTranslateVerticalAnimation(float start, float end, int duration) {
        Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT,
                0, Animation.RELATIVE_TO_PARENT, start,
                Animation.RELATIVE_TO_PARENT, end);
        translateAnimation.setDuration(duration);
        return translateAnimation;
    }
}
