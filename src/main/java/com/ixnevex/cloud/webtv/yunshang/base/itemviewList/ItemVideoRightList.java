/*
 * Claims type "3" items with style 2 that have a picture. It draws them with ItemCommonRightList's
 * convert and then makes the video tag visible.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemviewList;

import android.content.Context;
import android.view.View;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.zhy.adapter.abslistview.ViewHolder;

/**
 * Delegate for type "3" video items with style 2: the right-cover row of ItemCommonRightList,
 * with the video tag shown.
 */
public class ItemVideoRightList extends ItemCommonRightList {

    public ItemVideoRightList(Context context) {
        super(context);
    }

    @Override
    public boolean isForViewType(GlobalNewsBean info, int position) {
        return "3".equals(info.getType()) && info.getNewsStyle() == 2 && info.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean info, final int position) {
        // The parent binds first, so the tag visibility set afterwards is the one that stays,
        // whatever the parent set.
        super.convert(holder, info, position);
        holder.getView(R.id.video_tag).setVisibility(View.VISIBLE);
    }
}
