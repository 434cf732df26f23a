/*
 * Binds scoop posts in a RecyclerView feed using the shared small-cover layout. The class holds no
 * state, so convert takes its Glide context from the holder's view. Each view's visibility follows
 * the item's data: the video icon follows style 3, the cover follows whether any image URL exists,
 * and the column label follows origin.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideOptionsUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.ImageUrlUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Scoop (爆料) post in a feed (type "18"): title, first picture (or cover) and column name.
 */
public class ItemScoop implements ItemViewDelegate<GlobalNewsBean> {


    public ItemScoop() {

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonleft;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Every type-18 item is claimed, with or without a picture, which is why convert decides
        // the cover's visibility itself.
        return "18".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        Context context = holder.getConvertView().getContext();
        // Only style 3 shows the video icon. Both outcomes are set so that a recycled holder never
        // keeps a stale icon.
        holder.getView(R.id.video_tag_icon).setVisibility(bean.getNewsStyle() == 3 ? View.VISIBLE : View.GONE);
        ((TextView) holder.getView(R.id.title)).setText(bean.getTitle());
        TextView scan = holder.getView(R.id.scan);
        try {
            int minPlay = (int) AppContext.getApp().getConValue("minPlay");
            // The read count follows the same rule as ItemGoodLife: minPlay 0, or a scan number
            // below minPlay, hides it.
            if (minPlay != 0 && bean.getScanNum() >= minPlay) {
                scan.setText(StringUtils.transformNum(bean.getScanNum() + "") + "阅");
                scan.setVisibility(View.VISIBLE);
            } else {
                scan.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            scan.setVisibility(View.GONE);
        }
        holder.getView(R.id.comment).setVisibility(View.GONE);
        ImageView cover = holder.getView(R.id.cover);
        // pictureOne is preferred. When isNotEmpty rejects it, the cover is used; for example, an
        // empty pictureOne with cover a.jpg loads a.jpg.
        String image = StringUtils.isNotEmpty(bean.getPictureOne()) ? bean.getPictureOne() : bean.getCover();
        // When neither URL passes isNotEmpty, the image view is hidden, although the Glide load
        // below still runs with that value.
        cover.setVisibility(StringUtils.isNotEmpty(image) ? View.VISIBLE : View.GONE);
        Glide.with(context).load(image)
                .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_normal_default, R.drawable.cover_normal_default))
                .into(cover);
        TextView origin = holder.getView(R.id.gather_txt);
        // The label is the column name from origin and is hidden when isNotEmpty rejects it.
        // setText still runs in that case.
        origin.setVisibility(StringUtils.isNotEmpty(bean.getOrigin()) ? View.VISIBLE : View.GONE);
        origin.setText(bean.getOrigin());
    }
}
