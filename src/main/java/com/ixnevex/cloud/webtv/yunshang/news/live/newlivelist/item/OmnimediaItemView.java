/*
 * Binds LiveRoomBean rows whose livetype is "liveNews" into the item_teletext_list layout for a
 * multi-type RecyclerView adapter. Once isForViewType selects this delegate, convert fills the
 * title, participant count and cover, hides the type tag, and drives the status badge from the
 * item's numeric status string. InteractionItemView shares this layout and hides the status badge,
 * so every branch here sets the badge's visibility explicitly.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.LiveRoomBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class OmnimediaItemView implements ItemViewDelegate<LiveRoomBean> {

    private Context context;

    public OmnimediaItemView(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_teletext_list;
    }

    @Override
    public boolean isForViewType(LiveRoomBean item, int position) {
        // Matches only the exact, case-sensitive value "liveNews", and a null livetype throws
        // NullPointerException.
        return item.getLivetype().equals("liveNews");
    }


    @Override
    public void convert(ViewHolder holder, LiveRoomBean liveRoomBean, int position) {
        //直播标题
        holder.setText(R.id.item_live_title, liveRoomBean.getTitle());
        //参与人数
        String hitCount = liveRoomBean.getHitcount();
        // A count that StringUtils.isEmpty treats as empty is shown as 0 participants, so the
        // label is never blank.
        if (!StringUtils.isEmpty(hitCount)) {
            holder.setText(R.id.item_live_friends, hitCount + "人参与");
        } else {
            holder.setText(R.id.item_live_friends, "0人参与");
        }
        //封面
        ImageView bg = holder.getView(R.id.item_live_logo);
        //类型标签
        holder.setVisible(R.id.item_live_tagtype,false);
        //状态标签
        ImageView review = holder.getView(R.id.live_status);

        // The cover loads through the application context, and the large default cover replaces it
        // if the load fails.
        Glide.with(context.getApplicationContext())
                .load(liveRoomBean.getLogo())
                .apply(new RequestOptions().error(R.drawable.cover_large_default))
                .into(bg);

        //根据直播状态显示状态标签
        int status = Integer.parseInt(liveRoomBean.getStatus());
        // Status arrives as a string and must parse as an int, or NumberFormatException is thrown
        // during binding. Statuses 2 and 6 share the live icon, 3 shows ended and 7 shows replay.
        // Any other value hides the badge.
        switch (status) {
            case 2:
                review.setVisibility(View.VISIBLE);
                review.setImageResource(R.drawable.icon_lives_live);
                break;
            case 3:
                review.setVisibility(View.VISIBLE);
                review.setImageResource(R.drawable.icon_lives_end);
                break;
            case 6:
                review.setVisibility(View.VISIBLE);
                review.setImageResource(R.drawable.icon_lives_live);
                break;
            case 7:
                review.setVisibility(View.VISIBLE);
                review.setImageResource(R.drawable.icon_lives_review);
                break;
            default:
                // GONE also removes the badge's space, while TeleTextFragment uses INVISIBLE on
                // the same layout and keeps the space.
                review.setVisibility(View.GONE);
                break;
        }

    }
}
