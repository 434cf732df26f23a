/*
 * Recycler-list delegate for pinned items (type "0") that have a picture. It shows the title and
 * cover, plus a video badge when the top style is a video-like style. itemSkip sends the same
 * type-"0" items to itemTopSkip, which switches on the same top-style codes to choose the screen.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideOptionsUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.ImageUrlUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemTopNews implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public ItemTopNews(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_topleft;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Both checks must pass; pinned items without a picture need a different delegate.
        return "0".equals(item.getType()) && item.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean listBean, int position) {
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(listBean.getTitle());
        ImageView videoTag = (ImageView) holder.getView(R.id.video_tag);

        try {
            // Top styles "3", "5", "7" and "9" show the video badge when the picture flag is set,
            // and every other style hides it. A null top style makes the switch throw, and the
            // catch then hides the badge.
            switch (listBean.getTopStyle()) {
                case "3"://视频
                case "5"://微直播
                case "7"://小视频详情
                case "9"://直播
                    if (listBean.isHasPicture()){
                        videoTag.setVisibility(View.VISIBLE);
                    }else{
                        videoTag.setVisibility(View.GONE);
                    }
                    break;
                default:
                    videoTag.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
            videoTag.setVisibility(View.GONE);
        }
        RoundAngleImageView mIcon = (RoundAngleImageView) holder.getView(R.id.cover);

        // The cover URL goes through CutImageUrl, with the large default cover as both placeholder
        // and error image.
        Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(listBean.getCover()))
                .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default,R.drawable.cover_large_default))
                .into(mIcon);
    }
}
