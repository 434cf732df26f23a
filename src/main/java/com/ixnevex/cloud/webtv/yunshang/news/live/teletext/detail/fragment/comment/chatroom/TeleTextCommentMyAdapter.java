/*
 * Draws chat rows written by the current user and is one of the two delegates the chat list's
 * MultiItemTypeAdapter chooses between. A row belongs here when its username equals the stored
 * userName, ignoring case. convert then fills in the text and nickname and loads the head icon as
 * a circle.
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

public class TeleTextCommentMyAdapter implements ItemViewDelegate<TeleTextMessageBean> {

    private Context context;

    public TeleTextCommentMyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_teletext_comment_me;
    }

    @Override
    public boolean isForViewType(TeleTextMessageBean item, int position) {
        String userName = (String) AppContext.getApp().getConValue("userName");
        // If no user name is stored, equalsIgnoreCase(null) returns false, so every row goes to
        // the other delegate.
        return item.getUsername().equalsIgnoreCase(userName);
    }

    @Override
    public void convert(ViewHolder holder, TeleTextMessageBean teleTextMessageBean, int position) {
        holder.setText(R.id.item_content,teleTextMessageBean.getMessage());
        holder.setText(R.id.nickName,teleTextMessageBean.getNickname());
        // The default head drawable shows while the image loads and when the logo cannot be
        // loaded.
        Glide.with(context).load(teleTextMessageBean.getLogo())
                .apply(new RequestOptions()
                        .transform(new GlideCircleTransform(context))
                        .placeholder(R.drawable.comment_head_default)
                        .error(R.drawable.comment_head_default))
                .into((ImageView) holder.getView(R.id.my_icon));
    }
}
