/*
 * Binds items of type "0" that have a picture to a top-style row with a title, a cover image and a
 * video tag. The tag is shown only for certain topStyle values. This row has no counters, origin
 * line or AppContext lookups.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemviewList;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideOptionsUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.ImageUrlUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

/**
 * 顶部的图文样式的Item
 *
 */
public class ItemTopNewsList implements ItemViewDelegate<GlobalNewsBean> {


    /**
     * Context passed to Glide.with for the cover load.
     */
    private Context context;

    public ItemTopNewsList(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_topleft;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Only type "0" items with the picture flag set match here.
        return "0".equals(item.getType()) && item.isHasPicture();
    }

    @Override
    public void convert(com.zhy.adapter.abslistview.ViewHolder holder, GlobalNewsBean item, int position) {
        TextView title = holder.getView(R.id.title);
        title.setText(item.getTitle());

        ImageView video_stag = holder.getView(R.id.video_tag);
        try {
            // The video tag is shown only for top styles "3", "5", "7" and "9" when the item has a
            // picture, a condition isForViewType already requires. Every other case, including an
            // exception, hides the tag.
            if ("3".equals(item.getTopStyle()) || "5".equals(item.getTopStyle()) || "7".equals(item.getTopStyle()) || "9".equals(item.getTopStyle())) {
                if (item.isHasPicture()) {
                    video_stag.setVisibility(View.VISIBLE);
                } else {
                    video_stag.setVisibility(View.GONE);
                }
            } else {
                video_stag.setVisibility(View.GONE);
            }
        }catch (Exception e) {
            video_stag.setVisibility(View.GONE);
        }

        ImageView cover = holder.getView(R.id.cover);
        // The cover goes through CutImageUrl, with the large default cover as placeholder and
        // error image.
        Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(item.getCover())).apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default,R.drawable.cover_large_default,4)).into(cover);

    }

}
