/*
 * Draws chat rows from everyone except the current user. Its match is the exact negation of
 * TeleTextCommentMyAdapter's check against the stored userName, so each row fits exactly one of
 * the two delegates. convert fills in the content and nickname and loads a circular head icon.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.comment.chatroom;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextMessageBean;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class TeleTextCommentOtherAdapter implements ItemViewDelegate<TeleTextMessageBean> {

    private Context context;

    public TeleTextCommentOtherAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_teletext_comment_other;
    }

    @Override
    public boolean isForViewType(TeleTextMessageBean item, int position) {
        String userName = (String) AppContext.getApp().getConValue("userName");
        // With no stored user name the comparison is false, so this delegate takes every row.
        return !item.getUsername().equalsIgnoreCase(userName);
    }

    @Override
    public void convert(ViewHolder holder, TeleTextMessageBean teleTextMessageBean, int position) {
        holder.setText(R.id.item_content,teleTextMessageBean.getMessage());
        holder.setText(R.id.item_nickname,teleTextMessageBean.getNickname());
        // Uses the same circle transform and default head drawable as the current user's rows;
        // only the nickname view id differs.
        Glide.with(context).load(teleTextMessageBean.getLogo())
                .apply(new RequestOptions()
                        .transform(new GlideCircleTransform(context))
                        .placeholder(R.drawable.comment_head_default)
                        .error(R.drawable.comment_head_default))
                .into((ImageView) holder.getView(R.id.my_icon));
    }
}
