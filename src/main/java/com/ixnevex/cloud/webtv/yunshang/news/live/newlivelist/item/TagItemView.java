/*
 * Renders section header rows (livetype "tag") in the live list, titled by the item's type, with a
 * "more" link. Type "1" gives the all-media heading and the teletext_list route, and every other
 * type gives the interactive heading and the room_list route. The link is visible only when
 * isLimited() is true.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist.item;

import android.content.Context;
import android.view.View;

import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.LiveRoomBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class TagItemView implements ItemViewDelegate<LiveRoomBean> {

    private Context context;

    public TagItemView(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newlive_list_tag;
    }

    @Override
    public boolean isForViewType(LiveRoomBean item, int position) {
        return item.getLivetype().equals("tag");
    }


    @Override
    public void convert(ViewHolder holder, final LiveRoomBean liveRoomBean, int position) {
        // A null type throws here, because equals is called on getType().
        if (liveRoomBean.getType().equals("1")) {
            holder.setText(R.id.live_tag_title, "全媒体直播");
        } else {
            holder.setText(R.id.live_tag_title, "互动直播");
        }

        // The listener is replaced on each bind, so the captured final liveRoomBean always belongs
        // to the row that is currently shown.
        holder.getView(R.id.live_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the type at click time, so the route always agrees with the heading set
                // above for the same bean.
                if (liveRoomBean.getType().equals("1")) {
                    Router.build("teletext_list").with("title", "全媒体直播").go(context);
                } else {
                    Router.build("room_list").with("title", "互动直播").go(context);
                }


            }
        });
        if (liveRoomBean.isLimited()) {
            holder.setVisible(R.id.live_more, true);
        } else {
            holder.setVisible(R.id.live_more, false);

        }
    }
}
