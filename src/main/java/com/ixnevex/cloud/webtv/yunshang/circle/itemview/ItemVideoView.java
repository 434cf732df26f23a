/*
 * Binds circle feed rows for video posts (getType() == 3). CircleItemHelper.bind fills the shared
 * parts, then the item's video thumbnail is loaded into the cover ImageView of the
 * item_circle_video layout, using the activity given to the constructor.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.itemview;

import android.app.Activity;
import android.widget.ImageView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Circle feed row of a video post (type 3): the video's cover with a play mark.
 */
public class ItemVideoView implements ItemViewDelegate<CircleHomeBean> {
    private Activity activity;
    private boolean isShowFollow;

    public ItemVideoView(Activity activity, boolean isShowFollow) {
        this.activity = activity;
        this.isShowFollow = isShowFollow;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_circle_video;
    }

    @Override
    public boolean isForViewType(CircleHomeBean item, int position) {
        return item.getType() == 3;
    }

    @Override
    public void convert(ViewHolder holder, CircleHomeBean bean, int position) {
        CircleItemHelper.bind(activity, isShowFollow, holder, bean, position);
        // convert runs for every bound position, so a recycled row gets the new item's cover here
        // after the shared fields are set.
        CircleItemHelper.loadImage(activity, bean.getVideoThumb(), (ImageView) holder.getView(R.id.circle_video_cover));
    }
}
