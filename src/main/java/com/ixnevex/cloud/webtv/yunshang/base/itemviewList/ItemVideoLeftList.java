/*
 * Renders a feed row with the image on the left for items of type "3" with newsStyle 0 or 1, type
 * "5" or type "9", each only when it has a picture. convert fills the title, cover, origin label
 * and two counters. The read and comment counts are shown only when the matching threshold in
 * AppContext's conf map ("minPlay", "commentNum") is non-zero and the item's count reaches it.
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
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.ImageUrlUtils;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;
import com.zhy.adapter.abslistview.ViewHolder;

public class ItemVideoLeftList implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;
    /**
     * Set only by the two-argument constructor; when true, every row hides the video tag icon.
     */
    private boolean isHideTag = false;

    public ItemVideoLeftList(Context context) {
        this.context = context;
    }

    public ItemVideoLeftList(Context context, boolean isHideTag) {
        this.context = context;
        this.isHideTag = isHideTag;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonleft;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean info, int position) {
        // Example: a type "3" item with newsStyle 2 is not taken here, and neither is a type "5"
        // item whose hasPicture is false.
        return
                (
                        ("3".equals(info.getType()) && (info.getNewsStyle() == 1 || info.getNewsStyle() == 0))
                                || ("5".equals(info.getType()))
                                || ("9".equals(info.getType()))
                ) && info.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean info, final int position) {
        ImageView videotag = (ImageView) holder.getView(R.id.video_tag_icon);
        // Rows are recycled, so each branch sets the visibility explicitly rather than relying on
        // the inflated default.
        if (isHideTag) {
            videotag.setVisibility(View.GONE);
        } else {
            videotag.setVisibility(View.VISIBLE);
        }

        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(info.getTitle());

        TextView scan = (TextView) holder.getView(R.id.scan);
        try {
            // AppContext seeds "minPlay" with 0, so the count stays hidden until the server config
            // stores a non-zero value. A missing or non-Integer value makes the cast or unboxing
            // throw, and the catch below then hides the count.
            int minPlay = (Integer) AppContext.getApp().getConValue("minPlay");
            if (minPlay == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(info.getScanNum() + "")) {
                    scan.setVisibility(View.GONE);
                } else {
                    // Example: with minPlay 100, a scanNum of 250 shows the formatted count
                    // followed by "阅", while 99 hides it.
                    if (info.getScanNum() >= minPlay) {
                        scan.setText(StringUtils.transformNum(info.getScanNum() + "") + "阅");
                        scan.setVisibility(View.VISIBLE);
                    } else {
                        scan.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            scan.setVisibility(View.GONE);
        }
        ImageView cover = (ImageView) holder.getView(R.id.cover);
        // The same default drawable is used as both the placeholder and the error image.
        Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(info.getCover())).apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default, 4)).into(cover);

        TextView origin = holder.getView(R.id.gather_txt);
        if (StringUtils.isNotEmpty(info.getOrigin())) {
            origin.setVisibility(View.VISIBLE);
            origin.setText(info.getOrigin());
        } else {
            origin.setVisibility(View.GONE);
        }

        TextView comment = holder.getView(R.id.comment);
        try {
            // Follows the same threshold rule as the read count, using the "commentNum" key and
            // the "评" suffix.
            int commentNum = (Integer) AppContext.getApp().getConValue("commentNum");
            if (commentNum == 0) {
                comment.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(info.getCommentNum() + "")) {
                    comment.setVisibility(View.GONE);
                } else {
                    if (info.getCommentNum() >= commentNum) {
                        comment.setText(StringUtils.transformNum(info.getCommentNum() + "") + "评");
                        comment.setVisibility(View.VISIBLE);
                    } else {
                        comment.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            comment.setVisibility(View.GONE);
        }

    }
}
