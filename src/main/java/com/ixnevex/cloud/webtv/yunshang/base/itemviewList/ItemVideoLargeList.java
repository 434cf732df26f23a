/*
 * Binds video items to a wide-cover row. isForViewType claims items of type "3" with news style 3
 * and the picture flag set. convert always shows the video tag, then fills the title, the cover,
 * the origin line, and the view and comment counters. Each counter appears only when its
 * AppContext threshold is non-zero and the item's count reaches it, and any exception hides it.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemviewList;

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
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

/**
 * 图文模式的视频Item，图片为横屏形式
 *
 */
public class ItemVideoLargeList implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Context used by Glide.with for the cover load.
     */
    private Context context;

    public ItemVideoLargeList(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonlarge;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // All three conditions must hold; a type "3" item with another style or without a picture
        // is not claimed here.
        return "3".equals(item.getType()) && item.getNewsStyle() == 3 && item.isHasPicture();
    }

    @Override
    public void convert(com.zhy.adapter.abslistview.ViewHolder holder, GlobalNewsBean item, int position) {
        ImageView video_stag = holder.getView(R.id.video_tag);
        // The video tag is made visible on every bind, because this layout only ever shows video
        // items.
        video_stag.setVisibility(View.VISIBLE);

        TextView title = holder.getView(R.id.title);
        title.setText(item.getTitle());

        TextView scan = holder.getView(R.id.scan);
        try {
            // A minPlay of 0 hides the view counter, and a failed read or conversion is caught and
            // hides it as well.
            int minPlay = (int) AppContext.getApp().getConValue("minPlay");
            if (0 == minPlay) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(item.getScanNum() + "")) {
                    scan.setVisibility(View.GONE);
                } else {
                    // The threshold is inclusive: with minPlay 30, 30 views show 阅 after the
                    // transformNum text, while 29 hide the counter.
                    if (item.getScanNum() >= minPlay) {
                        scan.setText(StringUtils.transformNum(item.getScanNum() + "") + "阅");
                        scan.setVisibility(View.VISIBLE);
                    } else {
                        scan.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            scan.setVisibility(View.GONE);
        }

        ImageView cover = holder.getView(R.id.cover);
        // Unlike the other delegates, the cover URL is passed to Glide as is, without CutImageUrl.
        Glide.with(context).load(item.getCover()).apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default,R.drawable.cover_large_default,4)).into(cover);

        TextView origin = holder.getView(R.id.gather_txt);
        // An empty origin collapses its line; a non-empty one is re-shown, which matters for
        // reused rows.
        if (StringUtils.isNotEmpty(item.getOrigin())){
            origin.setVisibility(View.VISIBLE);
            origin.setText(item.getOrigin());
        } else {
            origin.setVisibility(View.GONE);
        }

        TextView comment = holder.getView(R.id.comment);
        try {
            // Same rule as the view counter, keyed on "commentNum": with a threshold of 2, 2 or
            // more comments show the count followed by 评.
            int commentNum = (int) AppContext.getApp().getConValue("commentNum");
            if (0 == commentNum) {
                comment.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(item.getCommentNum() + "")) {
                    comment.setVisibility(View.GONE);
                } else {
                    if (item.getCommentNum() >= commentNum) {
                        comment.setText(StringUtils.transformNum(item.getCommentNum() + "") + "评");
                        comment.setVisibility(View.VISIBLE);
                    } else {
                        comment.setVisibility(View.GONE);
                    }
                }
            }
        }catch (Exception e) {
            comment.setVisibility(View.GONE);
        }

    }

}
