package com.ixnevex.cloud.webtv.yunshang.base.itemviewList;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.zhy.adapter.abslistview.ViewHolder;

/**
 * Small-video item in a feed (type "7"): the good-life row with the video tag and its own label;
 * a tap opens the small-video list.
 */
public class ItemSmallVideoList extends ItemGoodLifeList {

    public ItemSmallVideoList(Context context) {
        super(context);
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        return "7".equals(item.getType()) && item.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        super.convert(holder, bean, position);
        holder.getView(R.id.video_tag_icon).setVisibility(View.VISIBLE);
        ((TextView) holder.getView(R.id.gather_txt)).setText("小视频");
    }
}
