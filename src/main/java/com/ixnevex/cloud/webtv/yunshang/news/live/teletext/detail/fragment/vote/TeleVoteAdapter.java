/*
 * Lists the vote topics of a teletext live page, each with support and oppose buttons, and submits
 * the user's vote. What convert shows depends on the static TeleVotePresenter.STATUS (1 not logged
 * in, 2 voting open, 3 ended) and on each bean's userSupport and userOppose flags. Percentages and
 * bars appear only once a vote exists. A click goes through clickListener, which checks status,
 * blocks repeat taps with the bean's canVote flag and confirms login. It then calls vote, which
 * encrypts and posts the request and, on success, updates that bean's counts and ratios locally
 * and redraws its row. Every path except a cancelled request sets canVote back to true.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.vote;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleVoteBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.NetUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class TeleVoteAdapter extends CommonAdapter<TeleVoteBean.EntityListBean> {

    /**
     * The three vote states double as button image states and match the 0 none, 1 support, 2
     * oppose flags described in convert.
     */
    private final int SUPPORT = 1;
    private final int OPPOSE = 2;
    private final int NO = 0;
    private String linkId;//内容页 ID
    private String actId;//投票 ID
    private Activity activity;

    public TeleVoteAdapter(Activity activity, List<TeleVoteBean.EntityListBean> datas, String actId, String linkId) {
        super(activity, R.layout.televote_view, datas);
        this.activity = activity;
        this.linkId = linkId;
        this.actId = actId;
    }

    @Override
    protected void convert(ViewHolder holder, TeleVoteBean.EntityListBean bean, int position) {
        //是否支持（0：无，1：支持，2：反对）
        holder.setText(R.id.title, bean.getName());
        holder.setText(R.id.approve_text, bean.getSupportName());
        holder.setText(R.id.oppose_text, bean.getOpposeName());
        holder.setText(R.id.approve_button, bean.getSupportName());
        holder.setText(R.id.oppose_button, bean.getOpposeName());
        // Runs after the texts are set, since it measures the current text, so both labels end up
        // the same width and their bars line up.
        changeWidth((TextView) holder.getView(R.id.approve_text), (TextView) holder.getView(R.id.oppose_text));

        // Not logged in and ended look the same: results hidden and default button images.
        if (TeleVotePresenter.STATUS == 1) {//未登录
            setVisibleStatus(holder, false);
            setButtonImg(holder, NO);

        } else if (TeleVotePresenter.STATUS == 3) {//活动已结束
            setVisibleStatus(holder, false);
            setButtonImg(holder, NO);

        } else if (TeleVotePresenter.STATUS == 2) {//可投票
            //投票情况
            int voteStatus = getVoteStatus(bean);
            if (voteStatus == NO) {
                //没投票
                setVisibleStatus(holder, false);
            } else {
                //已投票
                setVisibleStatus(holder, true);
                // Ratios in 0..1 become whole percents. Example: 2 supports and 1 oppose give
                // 0.667 and 0.333, shown as 67% and 33% and used as bar progress.
                int approvePer = (int) Math.round(bean.getSupportPer() * 100);
                int opposePer = (int) Math.round(bean.getOpposePer() * 100);
                holder.setText(R.id.approve_progress, approvePer + "%");
                holder.setText(R.id.oppose_progress, opposePer + "%");
                changeWidth((TextView) holder.getView(R.id.approve_progress), (TextView) holder.getView(R.id.oppose_progress));
                ((ProgressBar) holder.getView(R.id.approve_probar)).setProgress(approvePer);
                ((ProgressBar) holder.getView(R.id.oppose_probar)).setProgress(opposePer);
            }
            // Images follow the user's own vote even while results are hidden.
            setButtonImg(holder, voteStatus);
        }

        // Every row shares one listener, so the row position is stored on each button for the
        // listener to look up its bean.
        holder.setTag(R.id.approve_button, position);
        holder.setTag(R.id.oppose_button, position);
        holder.setOnClickListener(R.id.approve_button, clickListener);
        holder.setOnClickListener(R.id.oppose_button, clickListener);
    }

    private void changeWidth(TextView approve, TextView oppose) {
        // Measures each text in pixels with its own paint and gives both views the larger width,
        // with padding not included. Example: labels measuring 40 and 80 pixels both become 80
        // wide.
        int width = (int) Math.max(approve.getPaint().measureText(approve.getText().toString()), oppose.getPaint().measureText(oppose.getText().toString()));
        approve.getLayoutParams().width = width;
        oppose.getLayoutParams().width = width;
    }

    //判断是否已经投票 （0：无，1：支持，2：反对）
    private int getVoteStatus(TeleVoteBean.EntityListBean bean) {
        // Only both flags at 0 counts as not voted; otherwise userSupport of 1 means support, and
        // any other value means oppose.
        if (bean.getUserSupport() == 0 && bean.getUserOppose() == 0) {
            return NO;
        }
        return bean.getUserSupport() == 1 ? SUPPORT : OPPOSE;
    }

    //按钮图片状态显示  0.没投票 1.表示支持  2.表示反对
    private void setButtonImg(ViewHolder holder, int voteStatus) {
        TextView approveButton = (TextView) holder.getView(R.id.approve_button);
        TextView opposeButton = (TextView) holder.getView(R.id.oppose_button);
        // A status outside 0 to 2 leaves the drawables as they are.
        switch (voteStatus) {
            case NO:
                approveButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(activity, R.drawable.def_approve_img), null, null);
                opposeButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(activity, R.drawable.def_oppose_img), null, null);
                break;
            case SUPPORT:
                approveButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(activity, R.drawable.approve_img), null, null);
                opposeButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(activity, R.drawable.no_oppose_img), null, null);
                break;
            case OPPOSE:
                approveButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(activity, R.drawable.no_approve_img), null, null);
                opposeButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(activity, R.drawable.oppose_img), null, null);
                break;
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // When not logged in, a tap opens login; when the activity has ended, it shows a
            // toast; other status values do nothing.
            if (TeleVotePresenter.STATUS == 1) {//未登录
                RouterManager.routerLogin(activity, 0);
            } else if (TeleVotePresenter.STATUS == 3) {//活动已结束
                Toasty.normal(activity, "活动已结束", Toast.LENGTH_SHORT).show();
            } else if (TeleVotePresenter.STATUS == 2) {//可投票
                final int position = (int) v.getTag();
                final TeleVoteBean.EntityListBean bean = getDatas().get(position);
                if (getVoteStatus(bean) == NO) {
                    // canVote stays false until the login check or request finishes, so a second
                    // quick tap on the same row is ignored.
                    if (bean.isCanVote()) {//防止快速点击
                        bean.setCanVote(false);
                        LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                            @Override
                            public void login(boolean isLogin) {
                                if (isLogin) {
                                    if (v.getId() == R.id.approve_button) {
                                        vote(SUPPORT, position);
                                    } else if (v.getId() == R.id.oppose_button) {
                                        // The oppose button sends 0 as isSupport; vote's success
                                        // branch counts any value other than SUPPORT as an oppose.
                                        vote(0, position);
                                    }
                                } else {
                                    // A failed login check sets the shared status to logged out
                                    // and redraws all rows in that state before opening login.
                                    TeleVotePresenter.STATUS = 1;
                                    TeleVoteAdapter.this.notifyDataSetChanged();
                                    Toasty.normal(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                                    RouterManager.routerLogin(activity, 0);
                                    bean.setCanVote(true);
                                }
                            }

                            @Override
                            public void error(String s) {
                                TeleVoteBean.EntityListBean entityListBean = getDatas().get(position);
                                entityListBean.setCanVote(true);
                            }
                        });
                    }
                } else {
                    Toasty.normal(activity, "您已投票", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * The two bars and two percentage labels always show or hide together.
     */
    private void setVisibleStatus(ViewHolder holder, boolean visibleStatus) {
        holder.setVisible(R.id.oppose_probar, visibleStatus);
        holder.setVisible(R.id.approve_probar, visibleStatus);
        holder.setVisible(R.id.approve_progress, visibleStatus);
        holder.setVisible(R.id.oppose_progress, visibleStatus);
    }

    //点赞或者反对
    private void vote(final int isSupport, final int position) {
        if (NetUtil.isNetworkAvalible(activity)) {
            // The timestamp has millisecond precision and is used both inside the key and in the
            // request's query.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            String dataStr = simpleDateFormat.format(new Date());
            // The key embeds the timestamp, so it differs per call, and the same key is also
            // handed to the response callback.
            String key = "XX" + dataStr + "XXXXX";
            final String url = "http://actapi.example/sAct/vote/addEncrypt?timestamp=" + dataStr;
            // The query-style parameter string is encrypted with DESedeUtil. linkType is fixed at
            // 0, and voter is the stored userName value.
            byte[] cert = DESedeUtil.encryptMode(key, "sActId=" + actId + "&linkId=" + linkId + "&linkType=0&sActEntId=" + getDatas().get(position).getId() + "&isSupport=" + isSupport + "&voter=" + AppContext.getApp().getConValue("userName"));
            //需要解密
            OkHttpUtils
                    .postByte().url(url).content(cert).mediaType(MediaType.parse("application/json;charset=utf-8")).build()
                    .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), key) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A cancelled call shows nothing and does not reset canVote.
                            if (!call.isCanceled()) {
                                Toasty.normal(activity, "网络异常，加载失败！").show();
                                TeleVoteBean.EntityListBean entityListBean = getDatas().get(position);
                                entityListBean.setCanVote(true);
                            }
                        }

                        @Override
                        public void onResponse(BaseBean response, int id) {
                            // Both 200 and 202 count as a successful vote.
                            if (response.getCode() == 200 || response.getCode() == 202) {//投票成功
                                TeleVoteBean.EntityListBean entityListBean = getDatas().get(position);
                                if (isSupport == SUPPORT) {//点赞
                                    entityListBean.setUserSupport(1);
                                    entityListBean.setSupport(entityListBean.getSupport() + 1);
                                } else {//反对
                                    entityListBean.setUserOppose(1);
                                    entityListBean.setOppose(entityListBean.getOppose() + 1);
                                }

                                // Because total is a double, the divisions are floating point.
                                // Example: 3 supports and 1 oppose give 0.75 and 0.25.
                                double total = entityListBean.getSupport() + entityListBean.getOppose();
                                entityListBean.setSupportPer((entityListBean.getSupport() / total));
                                entityListBean.setOpposePer((entityListBean.getOppose() / total));
                                // Redraws only this row, which now shows results because a user
                                // flag is set.
                                notifyItemChanged(position);
                            } else {
                                Toasty.normal(activity, response.getCode() + response.getMessage()).show();
                            }
                            // Runs after both success and a server error code, re-enabling the
                            // row.
                            TeleVoteBean.EntityListBean entityListBean = getDatas().get(position);
                            entityListBean.setCanVote(true);
                        }
                    });
        } else {
            // Without a network, no request is sent; the user gets a toast and the row is
            // re-enabled at once.
            Toasty.normal(activity, "请检查网络...").show();
            TeleVoteBean.EntityListBean entityListBean = getDatas().get(position);
            entityListBean.setCanVote(true);
        }
    }
}
