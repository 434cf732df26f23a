/*
 * Binds LiveRoomBean rows whose livetype is "interactive" into the shared item_teletext_list
 * layout, as one delegate of a multi-type RecyclerView adapter. The adapter checks isForViewType
 * for each item, inflates the layout id for matching rows, and then calls convert to fill the
 * title, participant count and cover image, with both badges hidden.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist.item;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.LiveRoomBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class InteractionItemView implements ItemViewDelegate<LiveRoomBean> {

    private Context context;

    public InteractionItemView(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_teletext_list;
    }

    @Override
    public boolean isForViewType(LiveRoomBean item, int position) {
        // Calls equals on getLivetype(), so a row with a null livetype throws here.
        return item.getLivetype().equals("interactive");
    }


    @Override
    public void convert(ViewHolder holder, LiveRoomBean liveRoomBean, int position) {
        holder.setText(R.id.item_live_title, liveRoomBean.getTitle());
        String hitCount = liveRoomBean.getHitcount();
        // When StringUtils.isEmpty reports the count as empty, the label falls back to 0
        // participants rather than showing blank text.
        if (!StringUtils.isEmpty(hitCount)) {
            holder.setText(R.id.item_live_friends, hitCount + "人参与");
        } else {
            holder.setText(R.id.item_live_friends, "0人参与");
        }
        ImageView bg = holder.getView(R.id.item_live_logo);
        // Both badges are hidden on every bind, because OmnimediaItemView makes live_status
        // visible on the same layout and a recycled holder could keep it.
        holder.setVisible(R.id.item_live_tagtype,false);
        holder.setVisible(R.id.live_status,false);
        // The application context keeps the load independent of the caller's lifecycle, and a
        // failed load shows the large default cover.
        Glide.with(context.getApplicationContext())
                .load(liveRoomBean.getLogo())
                .apply(new RequestOptions().error(R.drawable.cover_large_default))
                .into(bg);

    }
}
